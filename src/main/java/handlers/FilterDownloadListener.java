/*
 * Serves as the callback of a download whose file lands at directory/fileName. On success it
 * decodes that file, passes the picture to store and redraws the editor. Subclasses change only
 * the field that receives the picture.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import downloadlisteners.OnDownloadListener;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * End of a filter download: the downloaded lookup table is drawn; a failure ends the wait.
 */
public class FilterDownloadListener implements OnDownloadListener {

    protected final ProPhotoEditing activity;
    private final File file;

    public FilterDownloadListener(ProPhotoEditing activity, File directory, String fileName) {
        this.activity = activity;
        this.file = new File(directory, fileName);
    }

    @Override
    public void onDownloadComplete() {
        // decodeFile returns null for a file it cannot decode, and that null is stored as it is.
        store(BitmapFactory.decodeFile(file.getPath()));
        activity.applyEffects();
    }

    /** Keeps the downloaded picture where the editor draws it from. */
    protected void store(Bitmap downloaded) {
        activity.filterBitmap = downloaded;
    }

    @Override
    public void onError() {
        // On failure no redraw follows, so the busy flag is cleared and the overlay hidden here.
        activity.isProcessing = false;
        activity.binding.progressLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
    }
}
