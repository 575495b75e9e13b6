/*
 * Turns the picker's result into a URI for FeatureTabs.handOff, using a file URI built from the
 * real path when one is found.
 */
package home;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import imaging.BitmapUtils;
import photo.editor.scarycamera.activities.MainActivity;

/**
 * The picked image goes to the tab's screen as a file, resolved as MainActivity.onActivityResult
 * resolves the collage's images; an image without a file path goes as it came.
 */
public class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {

    private final MainActivity activity;

    public GalleryResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A pick that did not end with OK, or a result without a URI, stops here and no screen
        // opens.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        String path;
        try {
            // If this lookup throws, BitmapUtils looks for the path another way.
            path = activity.getRealPathFromUri(uri);
        } catch (Exception e) {
            path = BitmapUtils.getPathFromUri(activity, uri);
        }
        // A null path from either lookup falls back to the content URI as it came.
        FeatureTabs.handOff(activity, path == null ? uri : Uri.fromFile(new File(path)));
    }
}
