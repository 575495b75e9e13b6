/*
 * On an OK result, builds a file URI from the capture path that MainActivity keeps and passes it
 * on.
 */
package home;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import photo.editor.scarycamera.activities.MainActivity;

/** The photo that the camera wrote into MainActivity.createCaptureFile's file goes to the tab's screen. */
public class CameraResultCallback implements ActivityResultCallback<ActivityResult> {

    private final MainActivity activity;

    public CameraResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result intent is not read; the image is taken from the saved path.
        if (result.getResultCode() == Activity.RESULT_OK) {
            FeatureTabs.handOff(activity, Uri.fromFile(new File(activity.getCurrentImagePath())));
        }
    }
}
