package androidx.concurrent.futures;

import downloadlisteners.OnCancelListener;

/**
 * String concatenation helper, and the cancel callback of a sticker pack download.
 */
public class a_2 implements OnCancelListener {

    public static String d(String first, String second) {
        return first + second;
    }

    /** Cancel callback of a sticker pack download: nothing to do. */
    @Override
    public void onCancel() {
    }
}
