package handlers;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import photo.editor.scarycamera.activities.FaceActivity;

/**
 * After the first layout pass, gives the captured area and the sticker container the photo
 * view's size in pixels, so stickers sit over the photo and a capture has a real size. The int
 * goes to the sticker container's params as their gravity, as in the editor.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FaceActivity activity;
    private final int gravity;

    public LayoutReadyListener(FaceActivity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = activity.mainImageView.getWidth();
        int height = activity.mainImageView.getHeight();
        activity.mainFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        activity.stickerViewContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
    }
}
