/*
 * Receives the picker's result for the scrapbook. It accepts only an OK result that carries a URI,
 * then decodes it through BitmapLoader within the activity's maxWidth and maxHeight. On success it
 * switches the scrapbook to mode 3 and shows the bitmap in backgroundImage. A failed load shows a
 * toast and leaves the background as it was.
 */
package scrapbookui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import utils.BitmapLoader;

/**
 * "Add background": the picked picture, within the screen's size limits, becomes the canvas
 * background in place of the blurred photo.
 */
public class PickImageResultCallback implements ActivityResultCallback<ActivityResult> {

    private final ScrapbookActivity activity;

    public PickImageResultCallback(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick, or a result without an intent or URI, returns quietly without a toast.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapLoader.loadBitmap(activity, result.getData().getData(), activity.maxWidth, activity.maxHeight);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(activity, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 3 marks a picked picture, next to mode 1 for a random gradient and mode 2, which
        // RedrawBackgroundRunnable redraws as a pattern.
        activity.currentMode = 3;
        // A colour filter of 0 keeps an earlier tint from showing over the picture.
        activity.backgroundImage.setColorFilter(0);
        activity.backgroundImage.setImageBitmap(bitmap);
    }
}
