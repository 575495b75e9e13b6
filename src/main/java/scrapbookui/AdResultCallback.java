/*
 * Accepts the result of an ad screen for the scrapbook and ignores it. The constructor keeps no
 * reference to the activity, and the callback has an empty body.
 */
package scrapbookui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * An ad screen's result. The ad service loads no ad (see base.BaseActivity), so no ad screen
 * opens and there is nothing to act on.
 */
public class AdResultCallback implements ActivityResultCallback<ActivityResult> {

    public AdResultCallback(ScrapbookActivity activity) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
