package handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import e7.FontAdapter;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;

/**
 * Back from the font download screen: after a download the font list is read again and the
 * first font is selected, as the positions have moved.
 */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    private final TextActivity activity;

    public ActivityResultHandler(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            FontAdapter.selectedPosition = 0;
            activity.loadFonts();
        }
    }
}
