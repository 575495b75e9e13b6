/*
 * One handler serves either the text screen or the face screen, and the constructor used decides
 * which. Each constructor sets one screen field and leaves the other null. A non-null face field
 * sends every result down the face branch, so the font branch runs only for a text-screen handler.
 */
package handlers;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import api.AppConfig;
import adapters.FontAdapter;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.activities.FaceActivity;

/**
 * Back from the font download screen: after a download the font list is read again and the
 * first font is selected, as the positions have moved. Back from the purchase screen to the face
 * screen: a pro user no longer sees the Pro badge.
 */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    private final TextActivity activity;
    private final FaceActivity face;

    public ActivityResultHandler(TextActivity activity) {
        this.activity = activity;
        this.face = null;
    }

    public ActivityResultHandler(FaceActivity face) {
        this.activity = null;
        this.face = face;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (face != null) {
            // The badge hides only when the result is OK and the shared pro flag is already set;
            // any other result leaves it as it was.
            if (result.getResultCode() == Activity.RESULT_OK && AppConfig.isPro) {
                face.stickersCountView.setVisibility(View.INVISIBLE);
            }
        } else if (result.getResultCode() == Activity.RESULT_OK) {
            // The selection goes back to the first font before the list is reloaded.
            FontAdapter.selectedPosition = 0;
            activity.loadFonts();
        }
    }
}
