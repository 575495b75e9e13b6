package androidx.constraintlayout.core.state;

import downloadlisteners.OnProgressListener;
import downloadlisteners.Progress;

/**
 * Progress callback of a download; the int picks the caller (6: a light leak), none shows progress.
 */
public class d_2 implements OnProgressListener {

    private final int action;

    public d_2(int action) {
        this.action = action;
    }

    @Override
    public void onProgress(Progress progress) {
    }
}
