package actions;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ActionClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                // the collage's Save
                ((CollageMakerActivity) target).new SaveImageTask().execute();
                break;
            default:
                break;
        }
    }
}
