/*
 * Takes a download's cancel callback and returns without touching the screen.
 */
package download;

import downloadlisteners.OnCancelListener;

/**
 * Cancel callback of a light-leak download, and of the face screen's sticker pack download:
 * nothing to do.
 */
public class LeakCancelListener implements OnCancelListener {

    @Override
    public void onCancel() {
    }
}
