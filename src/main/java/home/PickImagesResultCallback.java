package home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.activities.MainActivity;

public class PickImagesResultCallback implements ActivityResultCallback<ActivityResult> {

    private final MainActivity activity;

    public PickImagesResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
