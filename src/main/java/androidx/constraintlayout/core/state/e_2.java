package androidx.constraintlayout.core.state;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int names the caller (7: a filter), none acts on it.
 */
public class e_2 implements OnStartOrResumeListener {

    public e_2(int caller) {
    }

    @Override
    public void onStartOrResume() {
    }
}
