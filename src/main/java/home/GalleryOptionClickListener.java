/*
 * Closes the chooser and opens a picker for any image type; GalleryResultCallback receives the
 * picked URI.
 */
package home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;

public class GalleryOptionClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public GalleryOptionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.galleryLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
    }
}
