/*
 * Implements both the progress and the start or resume interfaces, so one object can be registered
 * for both callbacks of a download; each returns at once and no state is kept.
 */
package download;

import downloadlisteners.OnProgressListener;
import downloadlisteners.OnStartOrResumeListener;
import downloadlisteners.Progress;

/**
 * Progress callback of a download; the int names the caller (6: a light leak), none shows progress.
 * Also the start callback of a face sticker pack's download (5), which has nothing to do.
 */
public class LeakProgressListener implements OnProgressListener, OnStartOrResumeListener {

    public LeakProgressListener(int caller) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onStartOrResume() {
    }
}
