/*
 * Handles the result for the square editor. It accepts only an OK result with a URI and decodes it
 * through BitmapLoader within the activity's maxWidth and maxHeight. On success it sets the bitmap
 * as backgroundImage; every failure ends at one toast.
 */
package squarepic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

import utils.BitmapLoader;

/**
 * The image picked by "add background" becomes the background of the square, without tint.
 */
public class ResultCallback implements ActivityResultCallback<ActivityResult> {

    private final SqurepicActivity activity;

    public ResultCallback(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancel, or a result without an intent or URI, returns with no toast.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        try {
            Bitmap picked = BitmapLoader.loadBitmap(activity, result.getData().getData(), activity.maxWidth, activity.maxHeight);
            // A null bitmap falls through to the toast, like a load error.
            if (picked != null) {
                // A filter colour of 0 keeps an earlier background tint from showing over the
                // picture.
                activity.backgroundImage.setColorFilter(0);
                activity.backgroundImage.setImageBitmap(picked);
                return;
            }
        } catch (IOException | OutOfMemoryError ignored) {
        }
        Toast.makeText(activity, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show();
    }
}
