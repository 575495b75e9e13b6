package androidx.constraintlayout.core.state;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int picks the caller (7: a filter), none acts on it.
 */
public class e_2 implements OnStartOrResumeListener {

    public e_2(int action) {
    }

    @Override
    public void onStartOrResume() {
    }
}
