package collage;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Runnable shared by call sites; the int picks the action.
 */
public class HideLoadingRunnable implements Runnable {

    private final Object target;
    private final int action;

    public HideLoadingRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                // the collage has loaded: hide its "Loading..." overlay
                ((CollageMakerActivity) target).getProgressLayout().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
