package listeners;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a sticker pack download.
 */
public class StickerDownloadStartListener implements OnStartOrResumeListener {

    /** Start callback of a sticker pack download: nothing to do. */
    @Override
    public void onStartOrResume() {
    }
}
