package listeners;

import downloadlisteners.OnCancelListener;

/**
 * String concatenation helper, and the cancel callback of a sticker pack download.
 */
public class StickerDownloadCancelListener implements OnCancelListener {

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Cancel callback of a sticker pack download: nothing to do. */
    @Override
    public void onCancel() {
    }
}
