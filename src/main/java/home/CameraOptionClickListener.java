/*
 * Closes the chooser and starts the camera app with an output file, so the full photo is written
 * there instead of coming back as a thumbnail.
 */
package home;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.IOException;

import photo.editor.scarycamera.activities.MainActivity;

/**
 * The chooser's Camera: the camera app writes into a new file of the app folder, shared through
 * the FileProvider; CameraResultCallback takes it from there.
 */
public class CameraOptionClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public CameraOptionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority must match the FileProvider declared for this package, or
            // getUriForFile throws.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", activity.createCaptureFile()));
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the camera is not started.
            return;
        }
        // Lets the camera app write through the content URI.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.cameraLauncher.launch(capture);
    }
}
