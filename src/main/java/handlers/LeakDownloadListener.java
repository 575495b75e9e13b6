package handlers;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import downloadlisteners.OnDownloadListener;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * End of a light-leak download: the downloaded leak is drawn; a failure ends the wait.
 */
public class LeakDownloadListener implements OnDownloadListener {

    private final ProPhotoEditing activity;
    private final File file;

    public LeakDownloadListener(ProPhotoEditing activity, File directory, String fileName) {
        this.activity = activity;
        this.file = new File(directory, fileName);
    }

    @Override
    public void onDownloadComplete() {
        activity.leakBitmap = BitmapFactory.decodeFile(file.getPath());
        activity.applyEffects();
    }

    @Override
    public void onError() {
        activity.isProcessing = false;
        activity.binding.progressLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
    }
}
