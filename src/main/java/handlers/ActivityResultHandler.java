package handlers;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import api.AppConfig;
import photo.editor.scarycamera.activities.FaceActivity;

/**
 * Back from the purchase screen: a pro user no longer sees the Pro badge.
 */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    private final FaceActivity activity;

    public ActivityResultHandler(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && AppConfig.isPro) {
            activity.stickersCountView.setVisibility(View.INVISIBLE);
        }
    }
}
