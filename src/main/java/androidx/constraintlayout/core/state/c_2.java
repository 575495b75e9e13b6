package androidx.constraintlayout.core.state;

import downloadlisteners.OnCancelListener;

/**
 * Cancel callback of a light-leak download: nothing to do.
 */
public class c_2 implements OnCancelListener {

    @Override
    public void onCancel() {
    }
}
