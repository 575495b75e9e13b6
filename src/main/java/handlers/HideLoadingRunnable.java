/*
 * A screen posts this with a delay. When it runs, it casts the target to the screen class that
 * matches the action number and hides that screen's overlay. If the target does not match the
 * number, the cast fails with a ClassCastException.
 */
package handlers;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * Delayed task of a screen that hides its loading overlay; the int picks the screen.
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
        // Numbers other than 2, 3 and 4 do nothing.
        switch (action) {
            case 2:
                // The face screen's start-up wait is over: the loading overlay goes.
                ((FaceActivity) target).progressLayout.setVisibility(View.GONE);
                break;
            case 3:
                // the collage has loaded: hide its "Loading..." overlay
                ((CollageMakerActivity) target).getProgressLayout().setVisibility(View.GONE);
                break;
            case 4: {
                // The editor's start-up wait is over: lists and image are ready for taps.
                ProPhotoEditing editor = (ProPhotoEditing) target;
                // The editor's overlay becomes INVISIBLE, not GONE, so it still holds its space in
                // the layout.
                editor.binding.progressLayout.setVisibility(View.INVISIBLE);
                editor.isProcessing = false;
                break;
            }
            default:
                break;
        }
    }
}
