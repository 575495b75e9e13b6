/*
 * Runs on every global layout pass, doing one of two jobs chosen by the constructor. The face job
 * runs once and then unregisters itself. The text job keeps running and remembers between passes
 * whether the keyboard was open, so it acts only when the keyboard goes from open to closed.
 */
package handlers;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.activities.FaceActivity;

/**
 * Keeps the text screen's bottom panel and the keyboard apart: while the keyboard takes more than
 * a quarter of the screen the panel is hidden, and when it closes the last tab opened comes back.
 * On the face screen, after the first layout pass, it gives the captured area and the sticker
 * container the size of the photo as shown, centred where the photo view shows it, so stickers sit
 * over the photo and a capture is the photo with no empty bands; the int goes to the sticker
 * container's params as their gravity, as in the editor.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TextActivity activity;
    private final FaceActivity face;
    private final int gravity;
    private boolean keyboardOpen;

    public LayoutReadyListener(TextActivity activity) {
        this.activity = activity;
        this.face = null;
        this.gravity = 0;
    }

    public LayoutReadyListener(FaceActivity face, int gravity) {
        this.activity = null;
        this.face = face;
        this.gravity = gravity;
    }

    @Override
    public void onGlobalLayout() {
        if (face != null) {
            // Removed first, because the new layout params cause another layout pass, which would
            // otherwise run this again.
            face.mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The drawable's bounds are in image pixels, and the image matrix maps them to the
            // area the photo fills on screen. A 1000×500 photo fitted at scale 0.6 maps to
            // 600×300.
            RectF shown = new RectF(face.mainImageView.getDrawable().getBounds());
            face.mainImageView.getImageMatrix().mapRect(shown);
            int width = Math.round(shown.width());
            int height = Math.round(shown.height());
            RelativeLayout.LayoutParams area = new RelativeLayout.LayoutParams(width, height);
            area.addRule(RelativeLayout.CENTER_IN_PARENT);
            face.mainFrameLayout.setLayoutParams(area);
            face.stickerViewContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
            return;
        }
        View root = activity.editText.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The keyboard counts as open when the part of the root below the visible frame is more
        // than a quarter of its height. On a 2000-pixel root, a visible bottom of 1200 leaves 800,
        // which is more than 500.
        boolean open = root.getHeight() - visible.bottom > root.getHeight() / 4;
        if (open) {
            keyboardOpen = true;
            activity.bottomLayout.setVisibility(View.GONE);
        } else if (keyboardOpen) {
            // keyboardShown is cleared before the click, so the tab's handler sees the keyboard as
            // closed.
            keyboardOpen = false;
            activity.keyboardShown = false;
            activity.lastClickedView.performClick();
        }
    }
}
