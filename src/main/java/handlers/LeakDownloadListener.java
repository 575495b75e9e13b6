/*
 * Reuses the filter download's decode, redraw and failure handling, and changes only the editor
 * field that receives the decoded picture.
 */
package handlers;

import android.graphics.Bitmap;

import java.io.File;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * End of a light-leak download: the downloaded leak is drawn; a failure ends the wait.
 */
public class LeakDownloadListener extends FilterDownloadListener {

    public LeakDownloadListener(ProPhotoEditing activity, File directory, String fileName) {
        super(activity, directory, fileName);
    }

    @Override
    protected void store(Bitmap downloaded) {
        activity.leakBitmap = downloaded;
    }
}
