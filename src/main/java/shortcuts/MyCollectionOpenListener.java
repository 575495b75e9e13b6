/*
 * Click listener whose action code picks the target type and the effect. Code 2 gives a
 * ScrapbookActivity a random gradient; code 3 selects the home screen's collection tab with a
 * PermissionCheckRunnable. Other codes do nothing, and a wrong target type makes the cast throw.
 */
package shortcuts;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionCheckRunnable;
import java.util.Random;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class MyCollectionOpenListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public MyCollectionOpenListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2: {
                // Scrapbook "random gradient": a random direction and two new colours
                ScrapbookActivity scrapbook = (ScrapbookActivity) target;
                // nextInt(8) yields 0..7, so gradientType lands in 1..8: a roll of 0 gives 1, a
                // roll of 7 gives 8.
                scrapbook.gradientType = new Random().nextInt(8) + 1;
                scrapbook.gradientColors[0] = scrapbook.randomColor();
                scrapbook.gradientColors[1] = scrapbook.randomColor();
                // Mode 1 is not 2, so a later ratio change (RedrawBackgroundRunnable) redraws this
                // gradient rather than a pattern.
                scrapbook.currentMode = 1;
                // Any tint left from an earlier background is cleared before the gradient is
                // drawn.
                scrapbook.backgroundImage.setColorFilter(0);
                scrapbook.applyGradient();
                break;
            }
            case 3:
                FeatureTabs.select(FeatureTabs.MY_COLLECTION, new PermissionCheckRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
