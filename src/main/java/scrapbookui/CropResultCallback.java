package scrapbookui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import utils.DefaultImages;

/**
 * The crop screen's result: the cropped photo, left in DefaultImages.bitmap, becomes a sticker.
 */
public class CropResultCallback implements ActivityResultCallback<ActivityResult> {

    private final ScrapbookActivity activity;

    public CropResultCallback(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && DefaultImages.bitmap != null) {
            activity.addSticker(DefaultImages.bitmap);
        }
    }
}
