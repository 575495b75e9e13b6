package androidx.constraintlayout.core.state;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a light-leak download: nothing to do.
 */
public class b_2 implements OnPauseListener {

    @Override
    public void onPause() {
    }
}
