/*
 * Runnable whose action code selects what run does with the target. The target is cast according
 * to that code, so the code and the target type must match or the cast throws. Only code 3 acts:
 * on a ScrapbookActivity it redraws the pattern when currentMode is 2, redraws the gradient in
 * every other mode, then shows backgroundImage. Other codes do nothing.
 */
package scrapbookui;

import android.view.View;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Runnable shared by call sites; the int picks the action.
 */
public class RedrawBackgroundRunnable implements Runnable {

    private final Object target;
    private final int action;

    public RedrawBackgroundRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3: {
                // Scrapbook, after a ratio change: the pattern or gradient is drawn again for the
                // new canvas size, then the hidden background shows again.
                ScrapbookActivity scrapbook = (ScrapbookActivity) target;
                if (scrapbook.currentMode == 2) {
                    scrapbook.onPatternSelected(scrapbook.selectedIndex);
                } else {
                    scrapbook.applyGradient();
                }
                scrapbook.backgroundImage.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
