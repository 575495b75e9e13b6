/*
 * Takes every progress report of a filter download and drops it without changing any state.
 */
package download;

import downloadlisteners.OnProgressListener;
import downloadlisteners.Progress;

/**
 * Progress callback of a filter download: nothing is shown.
 */
public class FilterProgressListener implements OnProgressListener {

    @Override
    public void onProgress(Progress progress) {
    }
}
