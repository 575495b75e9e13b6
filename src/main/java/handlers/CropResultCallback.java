package handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * The editor's crop result: the cropped photo, left in DefaultImages.bitmap by the crop screen,
 * becomes the photo being edited, with the current effects.
 */
public class CropResultCallback implements ActivityResultCallback<ActivityResult> {

    private final ProPhotoEditing activity;

    public CropResultCallback(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.loadImageBitmap();
            activity.fitImageLayout();
            activity.applyEffects();
        }
    }
}
