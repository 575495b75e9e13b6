package androidx.constraintlayout.core.state;

import downloadlisteners.OnProgressListener;
import downloadlisteners.Progress;

/**
 * Progress callback of a filter download: nothing is shown.
 */
public class h_2 implements OnProgressListener {

    @Override
    public void onProgress(Progress progress) {
    }
}
