/*
 * Turns each progress report of a download into a whole percentage and writes it on the face
 * screen's progress text.
 */
package download;

import downloadlisteners.OnProgressListener;
import downloadlisteners.Progress;
import photo.editor.scarycamera.activities.FaceActivity;

/**
 * Shows how much of a sticker pack has been downloaded, in percent.
 */
public class DownloadProgressListener implements OnProgressListener {

    private final FaceActivity activity;

    public DownloadProgressListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        // A total of zero or below skips the update, so the divisor is always positive and the
        // text keeps its last value.
        if (progress.totalBytes > 0) {
            // Multiplying before dividing keeps small shares visible: 512 of 2048 bytes gives
            // 51200 / 2048, shown as 25.
            activity.progressText.setText(progress.currentBytes * 100 / progress.totalBytes + "%");
        }
    }
}
