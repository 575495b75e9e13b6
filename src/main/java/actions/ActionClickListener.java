/*
 * Routes a tap to one of several screens by the action code fixed at construction. The target is
 * cast to the activity or dialog that code expects only when the tap happens, so a mismatched pair
 * builds fine and then throws ClassCastException on the first click. Codes without a case do
 * nothing.
 */
package actions;

import android.view.View;

import android.app.Dialog;

import home.FeatureTabs;
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionWaitRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ActionClickListener implements View.OnClickListener {

    /**
     * The screen or dialog the action works on, held as Object so one listener class can serve
     * unrelated screens.
     */
    private final Object target;
    private final int action;

    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Each case casts target anew; only case 2 keeps a local.
        switch (action) {
            case 1:
                // the collage's Save
                ((CollageMakerActivity) target).new SaveImageTask().execute();
                break;
            case 2: {
                // Scrapbook "new gradient": two new colours in the current direction
                ScrapbookActivity scrapbook = (ScrapbookActivity) target;
                scrapbook.gradientColors[0] = scrapbook.randomColor();
                scrapbook.gradientColors[1] = scrapbook.randomColor();
                // Marks the gradient as the current background; the original-image action sets 3
                // instead.
                scrapbook.currentMode = 1;
                // Colour 0 is fully transparent, so any earlier tint stops showing before the
                // gradient is drawn.
                scrapbook.backgroundImage.setColorFilter(0);
                scrapbook.applyGradient();
                break;
            }
            case 3:
                // FeatureTabs gets the status saver tab and a runnable bound to the main activity.
                FeatureTabs.select(FeatureTabs.STATUS_SAVER, new PermissionWaitRunnable((MainActivity) target));
                break;
            case 4:
                // the rate dialog's close icon
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
