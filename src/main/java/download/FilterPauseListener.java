/*
 * Takes a download's pause callback and returns at once, so pausing leaves the screen unchanged.
 */
package download;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int names the caller (5: a filter), none acts on it.
 */
public class FilterPauseListener implements OnPauseListener {

    public FilterPauseListener(int caller) {
    }

    @Override
    public void onPause() {
    }
}
