/*
 * Base screen that routes banner and native ad requests through one AdManager. It also routes
 * screen navigation through one helper. Both ad kinds take the same path: the placeholder is
 * emptied and its parent is remembered, so hide() can later collapse that parent.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: the banner and native ad slots and the one way to open the next screen.
 * The ad service is not rebuilt: its stand-in loads no ad and leaves the placeholders empty.
 */
public class BaseActivity extends AppCompatActivity {

    public final AdManager adManager = new AdManager();

    /** Stand-in for the ad service: it remembers the slot it was given so hide() can close it. */
    public static class AdManager {
        /**
         * Only the most recent slot is kept, so hide() collapses just the parent passed in the
         * last call.
         */
        private View adParent;

        void show(FrameLayout placeholder, RelativeLayout parent) {
            // Clears any views from an earlier load so the placeholder never shows stale content.
            placeholder.removeAllViews();
            adParent = parent;
        }

        public void hide() {
            // Calling hide() before any show() does nothing, because no parent is known yet.
            if (adParent != null) {
                adParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Banner and native requests behave the same; each call replaces the slot that hide() will
     * close.
     */
    public void loadBannerAd(FrameLayout placeholder, RelativeLayout parent) {
        adManager.show(placeholder, parent);
    }

    public void loadNativeAd(FrameLayout placeholder, RelativeLayout parent) {
        adManager.show(placeholder, parent);
    }

    /**
     * Mode 2 closes the given screen (its result is already set); any other mode starts the
     * intent.
     */
    public void startActivityWithAnimation(int mode, Activity activity, Intent intent) {
        // In mode 2 the intent is never started and may be null; any other value, for example 0 or
        // 1, starts it without finishing the screen.
        if (mode == 2) {
            activity.finish();
            return;
        }
        activity.startActivity(intent);
    }
}
