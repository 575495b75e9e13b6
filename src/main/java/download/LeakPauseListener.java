package download;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a light-leak download: nothing to do.
 */
public class LeakPauseListener implements OnPauseListener {

    @Override
    public void onPause() {
    }
}
