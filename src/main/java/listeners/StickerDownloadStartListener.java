package listeners;

import downloadlisteners.OnStartOrResumeListener;

/**
 * String concatenation helper: appends both parts to the builder and returns its text. Also the
 * start callback of a sticker pack download.
 */
public class StickerDownloadStartListener implements OnStartOrResumeListener {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Start callback of a sticker pack download: nothing to do. */
    @Override
    public void onStartOrResume() {
    }
}
