/*
 * Routes a tap by its action code to the home screen, the blur screen or the scrapbook. The code
 * is fixed at construction and target is cast only on click, so a wrong pairing throws
 * ClassCastException when tapped. The codes here (3, 5, 7) are unrelated to the same numbers in
 * the sibling listeners.
 */
package actions;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionDelayRunnable;
import photo.editor.scarycamera.imageblur.BlurActivity;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class BlurBokehClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public BlurBokehClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                // FeatureTabs gets the blur/bokeh tab with a runnable bound to the main activity.
                FeatureTabs.select(FeatureTabs.BLUR_BOKEH, new PermissionDelayRunnable((MainActivity) target));
                break;
            case 7:
                // Blur screen: closes the options panel.
                ((BlurActivity) target).blurOptionsLayout.setVisibility(View.GONE);
                break;
            case 3:
                // Scrapbook options: pattern panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).patternLL);
                break;
            default:
                break;
        }
    }
}
