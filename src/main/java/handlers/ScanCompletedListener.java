/*
 * Serves wherever the media scanner needs a completion callback; the reported path and URI are
 * ignored.
 */
package handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The media scanner has indexed a saved file: nothing more to do.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
