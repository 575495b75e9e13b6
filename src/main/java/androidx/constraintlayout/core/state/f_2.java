package androidx.constraintlayout.core.state;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int picks the caller (5: a filter), none acts on it.
 */
public class f_2 implements OnPauseListener {

    public f_2(int action) {
    }

    @Override
    public void onPause() {
    }
}
