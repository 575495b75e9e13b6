/*
 * Opens the square editor's colour panel when built with code 4; any other code makes the tap do
 * nothing.
 */
package actions;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorOptionClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorOptionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).colorLayout);
                break;
            default:
                break;
        }
    }
}
