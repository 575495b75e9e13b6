/*
 * Closes the scrapbook activity when the save screen returns RESULT_OK. A cancelled or other
 * result leaves the scrapbook open, so editing can continue.
 */
package scrapbookui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * The save screen's result: OK closes the scrapbook too, as request 555 does.
 */
public class SaveResultCallback implements ActivityResultCallback<ActivityResult> {

    private final ScrapbookActivity activity;

    public SaveResultCallback(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.finish();
        }
    }
}
