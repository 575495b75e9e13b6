package androidx.constraintlayout.core.state;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int names the caller (5: a filter), none acts on it.
 */
public class f_2 implements OnPauseListener {

    public f_2(int caller) {
    }

    @Override
    public void onPause() {
    }
}
