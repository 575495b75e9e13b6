package listeners;

import downloadlisteners.OnCancelListener;

/**
 * Cancel callback of a sticker pack download.
 */
public class StickerDownloadCancelListener implements OnCancelListener {

    /** Cancel callback of a sticker pack download: nothing to do. */
    @Override
    public void onCancel() {
    }
}
