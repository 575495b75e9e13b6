/*
 * Forwards the picker launcher's result code and data intent to MainActivity.onPickImagesResult.
 * Nothing is checked here, so a cancelled pick arrives there with its code and a possibly null
 * intent.
 */
package home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.activities.MainActivity;

/** The system photo picker's result (SDK 33 and up) goes to MainActivity.onActivityResult's clipData path. */
public class PickImagesResultCallback implements ActivityResultCallback<ActivityResult> {

    private final MainActivity activity;

    public PickImagesResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.onPickImagesResult(result.getResultCode(), result.getData());
    }
}
