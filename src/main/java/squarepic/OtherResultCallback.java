/*
 * Subclass of ResultCallback with no overrides. The gallery's result gets the same URI check,
 * bounded load, untinted background swap and failure toast.
 */
package squarepic;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * The gallery's answer to "add background" below SDK 33: handled as the photo picker's.
 */
public class OtherResultCallback extends ResultCallback {

    public OtherResultCallback(SqurepicActivity activity) {
        super(activity);
    }
}
