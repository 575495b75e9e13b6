/*
 * Gives activities one entry point, showAd, which hands control back through
 * ActivityLaunchCallback when the caller may go on with its launch.
 */
package photo.editor.scarycamera;

import android.app.Activity;
import android.app.Application;

/**
 * The application class. The interstitial ad service is not rebuilt: showAd is a stand-in that has
 * no ad to show and lets the caller go on at once.
 */
public class MyApplication extends Application {

    public interface ActivityLaunchCallback {
        void onLaunch();
    }

    /**
     * The callback runs before showAd returns, so whatever the caller puts after the call runs
     * after the launch.
     */
    public void showAd(Activity activity, ActivityLaunchCallback callback) {
        callback.onLaunch();
    }
}
