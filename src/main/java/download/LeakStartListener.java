/*
 * Takes a download's start or resume callback and returns at once; the caller number is not
 * stored.
 */
package download;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int names the caller (5: a light leak), none acts on it.
 */
public class LeakStartListener implements OnStartOrResumeListener {

    public LeakStartListener(int caller) {
    }

    @Override
    public void onStartOrResume() {
    }
}
