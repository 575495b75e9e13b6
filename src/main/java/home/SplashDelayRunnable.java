/*
 * Undoes both effects of the loading overlay on MainActivity in one run. It touches the window and
 * a view, so it has to run on the UI thread.
 */
package home;

import android.view.View;
import android.view.WindowManager;

import photo.editor.scarycamera.activities.MainActivity;

/**
 * Ends the first start's loading overlay: the bar goes and touches reach the screen again.
 */
public class SplashDelayRunnable implements Runnable {

    private final MainActivity activity;

    public SplashDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While FLAG_NOT_TOUCHABLE is set, the window receives no touch events.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.loadingBar.setVisibility(View.GONE);
    }
}
