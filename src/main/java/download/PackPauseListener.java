/*
 * Takes a sticker pack download's pause callback and returns at once; the caller number is not
 * stored.
 */
package download;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int names the caller (5: a sticker pack), none acts on it.
 */
public class PackPauseListener implements OnPauseListener {

    public PackPauseListener(int caller) {
    }

    @Override
    public void onPause() {
    }
}
