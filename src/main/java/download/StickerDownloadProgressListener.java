/*
 * Writes each progress report of the editor's sticker pack download into its status text,
 * replacing the value shown before.
 */
package download;

import downloadlisteners.OnProgressListener;
import downloadlisteners.Progress;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * Progress of the editor's sticker pack download, shown as a percentage (or in KB while the size is
 * unknown).
 */
public class StickerDownloadProgressListener implements OnProgressListener {

    private final ProPhotoEditing activity;

    public StickerDownloadProgressListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        // A total of zero or below counts as unknown, so the bytes read so far are shown instead:
        // 3072 bytes gives 3 KB.
        activity.binding.downloadStatusText.setText(progress.totalBytes > 0
                ? progress.currentBytes * 100 / progress.totalBytes + "%"
                : progress.currentBytes / 1024 + " KB");
    }
}
