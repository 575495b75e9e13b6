package controls;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class PhotoEditorClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public PhotoEditorClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // the collage's back arrow
                ((CollageMakerActivity) target).onBackPressed();
                break;
            default:
                break;
        }
    }
}
