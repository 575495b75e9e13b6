/*
 * Swaps the editor view's filter when the compare button is pressed and released.
 */
package handlers;

import android.view.MotionEvent;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * The editor's compare button: while it is held the photo shows without effects, and on release
 * the effects are drawn again.
 */
public class CompareTouchListener implements View.OnTouchListener {

    private final ProPhotoEditing activity;

    public CompareTouchListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.binding.editorImageView.setFilter(new GPUImageFilter());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cancel counts as a release, so a gesture taken away by a parent still brings the
            // effects back.
            activity.applyEffects();
        }
        // Returning true claims the gesture; otherwise the later UP event would not arrive here.
        return true;
    }
}
