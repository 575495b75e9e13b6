/*
 * Posts screen work as a Runnable; for action 3 it loads the chosen photos into the collage, and
 * other actions run nothing.
 */
package collage;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Runnable shared by call sites; the int picks the action.
 */
public class LoadThumbnailsRunnable implements Runnable {

    private final Object target;
    private final int action;

    public LoadThumbnailsRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                // the collage view is laid out: load the photos into it
                CollageMakerActivity.loadThumbnails((CollageMakerActivity) target);
                break;
            default:
                break;
        }
    }
}
