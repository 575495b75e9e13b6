/*
 * Picks its action from the kind of screen it was given: the scrapbook, or otherwise the editor.
 */
package handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import utils.DefaultImages;

/**
 * The crop screen's result, left in DefaultImages.bitmap: in the editor the cropped photo becomes
 * the photo being edited, with the current effects; in the scrapbook it becomes a sticker.
 */
public class CropResultCallback implements ActivityResultCallback<ActivityResult> {

    private final Object screen;

    public CropResultCallback(Object screen) {
        this.screen = screen;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A crop that did not end with OK changes nothing on either screen.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (screen instanceof ScrapbookActivity) {
            // If the crop screen left no bitmap behind, no sticker is added.
            if (DefaultImages.bitmap != null) {
                ((ScrapbookActivity) screen).addSticker(DefaultImages.bitmap);
            }
            return;
        }
        // Any screen that is not the scrapbook is cast to the editor, so another screen type would
        // fail here.
        ProPhotoEditing activity = (ProPhotoEditing) screen;
        // The new bitmap is loaded first, so the layout is fitted and the effects are redrawn for
        // the cropped photo.
        activity.loadImageBitmap();
        activity.fitImageLayout();
        activity.applyEffects();
    }
}
