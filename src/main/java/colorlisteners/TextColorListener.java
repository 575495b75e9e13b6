/*
 * Hands every text colour pick to the editor, which decides whether it colours the selected text
 * or its background.
 */
package colorlisteners;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The editor's text colour picker: the picked colour goes to the selected text or its background.
 */
public class TextColorListener implements OnColorChangedListener {

    /**
     * The editor screen that receives every pick.
     */
    private final ProPhotoEditing activity;

    public TextColorListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyTextColor(color);
    }
}
