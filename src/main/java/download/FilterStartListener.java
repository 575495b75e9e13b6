/*
 * Takes a download's start or resume callback and returns at once; the caller number is not
 * stored.
 */
package download;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int names the caller (7: a filter), none acts on it.
 */
public class FilterStartListener implements OnStartOrResumeListener {

    public FilterStartListener(int caller) {
    }

    @Override
    public void onStartOrResume() {
    }
}
