/*
 * Runnable whose action code selects what run does with the target. Only code 2 acts: it casts the
 * target to ScrapbookActivity and applies a new 1:1 AspectRatio. For code 2 the target must be a
 * ScrapbookActivity, or the cast throws; any other code is ignored.
 */
package scrapbookui;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import utils.AspectRatio;

/**
 * Runnable shared by call sites; the int picks the action.
 */
public class SquareCanvasRunnable implements Runnable {

    private final Object target;
    private final int action;

    public SquareCanvasRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 2:
                // Scrapbook, once the main area is laid out: the 1:1 canvas that onCreate
                // highlights, fitted into it.
                ((ScrapbookActivity) target).applyAspectRatio(new AspectRatio(1, 1));
                break;
            default:
                break;
        }
    }
}
