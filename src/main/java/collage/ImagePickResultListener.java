/*
 * Adapts the Activity Result API callback to the screen's older onActivityResult entry point, so
 * both paths share one handler.
 */
package collage;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * The system photo picker's answer (SDK 33 and later), handed on as request 2222.
 */
public class ImagePickResultListener implements ActivityResultCallback<ActivityResult> {

    private final CollageMakerActivity activity;

    public ImagePickResultListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code and intent go on unchanged, so a cancelled pick arrives as a cancel
        // result, usually with null data.
        activity.onActivityResult(2222, result.getResultCode(), result.getData());
    }
}
