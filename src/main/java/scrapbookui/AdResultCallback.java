package scrapbookui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * An ad screen's result. Ads are not rebuilt (see base.BaseActivity): no ad screen opens, so
 * there is nothing to act on.
 */
public class AdResultCallback implements ActivityResultCallback<ActivityResult> {

    public AdResultCallback(ScrapbookActivity activity) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
