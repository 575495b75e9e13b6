/*
 * In IMAGE mode each event is reduced to a focal point and a span. The focal point is the mean of
 * the fingers still down, and the span is the sum of their distances from it. On every move,
 * zoomAndPan gets the ratio of the spans, the focal point and its shift since the last event. In
 * DRAW mode, events go to ZoomImageView's own handling.
 */
package photo.editor.scarycamera.imageblur.blurdrawing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import imageviews.ZoomImageView;

/**
 * The blur screen's image layer. In IMAGE mode one finger pans and two fingers pinch-zoom; in
 * DRAW mode touches are left to the screen, which paints the mask itself. Two stacked views fed
 * the same events keep the same matrix.
 */
public class ImageViewTouchAndDraw extends ZoomImageView {

    public enum DrawMode {
        IMAGE, DRAW
    }

    /**
     * Starts in DRAW, so panning and zooming need setDrawMode(IMAGE) first.
     */
    private DrawMode drawMode = DrawMode.DRAW;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode != DrawMode.IMAGE) {
            return super.onTouchEvent(event);
        }
        // The focal point and spread of the fingers that stay down; a lifting finger is left out.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still reported; leaving its index out keeps
        // the focal point from jumping on the next event.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count is at least 1, since ACTION_POINTER_UP only comes while two or more fingers are
        // down.
        x /= count;
        y /= count;
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            // With one finger the span stays 0.
            if (i != lifted && count > 1) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Example: a span going from 100 to 150 zooms by 1.5. When either span is 0 (one
            // finger, or a finger just added), the scale is 1 and only the pan applies.
            zoomAndPan(lastSpan > 0 && span > 0 ? span / lastSpan : 1f, x, y, x - lastX, y - lastY);
        }
        // Stored on every event, including ACTION_DOWN and changes in finger count, so the next
        // move is measured from the current fingers without a jump.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
