/*
 * Takes a download's pause callback and returns without touching the screen.
 */
package download;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a light-leak download, and of the face screen's sticker pack download:
 * nothing to do.
 */
public class LeakPauseListener implements OnPauseListener {

    @Override
    public void onPause() {
    }
}
