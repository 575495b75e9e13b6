package download;

import downloadlisteners.OnCancelListener;

/**
 * Cancel callback of a light-leak download: nothing to do.
 */
public class LeakCancelListener implements OnCancelListener {

    @Override
    public void onCancel() {
    }
}
