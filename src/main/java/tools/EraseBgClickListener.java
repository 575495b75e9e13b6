package tools;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class EraseBgClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public EraseBgClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                ((SqurepicActivity) target).showPanel(null);
                break;
            default:
                break;
        }
    }
}
