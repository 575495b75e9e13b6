/*
 * Base view for stickers that owns the touch gestures. onTouchEvent picks a mode on the first
 * touch (drag, delete, edit, or scale-and-turn from the handles that onDraw paints) and applies it
 * on later moves and on lift. Subclasses supply drawContent, which paints into content, and
 * callbacks, which may return null. Size and position change only through place, setX and setY.
 * Touches are tracked in screen coordinates around the view's centre, and each stage is reported
 * to the listener.
 */
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * A view in a FrameLayout that the user drags, and scales and turns with the handle at its
 * bottom-right corner. While its border shows, the top-left handle deletes it, and the top-right
 * one (editable views only) asks to edit it. The content sits inside a margin that holds the
 * handles.
 */
public abstract class MovableView extends View {

    /**
     * The mode is set on ACTION_DOWN and then decides what MOVE and UP do for the rest of the
     * gesture.
     */
    private static final int DRAG = 0, SCALE = 1, DELETE = 2, EDIT = 3;

    /**
     * 12dp in pixels: both the handle circle's radius and the margin kept on every side of the
     * content. At density 3 this is 36 px.
     */
    public final int handle;
    /**
     * Recomputed at each draw as the view's bounds inset by handle. drawContent paints into it.
     */
    protected final RectF content = new RectF();
    protected boolean borderVisible;
    protected boolean editable;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    /**
     * lastX and lastY hold the previous event's screen position for drag deltas. The start values
     * are captured when a scale begins, and each move is measured against them.
     */
    private float lastX, lastY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    protected MovableView(Context context) {
        super(context);
        // The cast truncates, so at density 1.5 the handle is 18 px.
        handle = (int) (12 * context.getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One sixth of the handle: a 6 px stroke at density 3.
        borderPaint.setStrokeWidth(handle / 6f);
        borderPaint.setColor(context.getResources().getColor(R.color.text_light));
    }

    protected abstract StickerView.StickerListener callbacks();

    protected abstract void drawContent(Canvas canvas);

    /** Puts the content's top-left corner at (x, y) of the parent. */
    protected void place(int x, int y, int width, int height, float rotation) {
        // The view is the content plus a handle-wide margin on each side. At density 3, a 200×100
        // content gives a 272×172 view.
        setLayoutParams(new FrameLayout.LayoutParams(width + 2 * handle, height + 2 * handle));
        // The view is shifted up and left by the margin, so the content's corner, not the view's,
        // lands at (x, y).
        setX(x - handle);
        setY(y - handle);
        setRotation(rotation);
    }

    public int getContentX() {
        return (int) getX() + handle;
    }

    public int getContentY() {
        return (int) getY() + handle;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before drawContent, so subclasses always see the current content area, even after a
        // resize.
        content.set(handle, handle, getWidth() - handle, getHeight() - handle);
        drawContent(canvas);
        if (borderVisible) {
            canvas.drawRect(content, borderPaint);
            // Delete is drawn at the top-left, scale-and-turn at the bottom-right and edit at the
            // top-right, matching the corners tested in onTouchEvent.
            drawHandle(canvas, handle, handle, R.color.button_negative);
            drawHandle(canvas, getWidth() - handle, getHeight() - handle, R.color.accent);
            if (editable) {
                drawHandle(canvas, getWidth() - handle, handle, R.color.button_positive);
            }
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(getResources().getColor(color));
        canvas.drawCircle(x, y, handle, handlePaint);
    }

    private boolean near(MotionEvent e, float x, float y) {
        // The hit area is a square reaching 2×handle from the corner on each axis, in view-local
        // coordinates. Part of it lies outside the view's bounds.
        return Math.abs(e.getX() - x) <= 2 * handle && Math.abs(e.getY() - y) <= 2 * handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        StickerView.StickerListener listener = callbacks();
        // Screen coordinates are used because the view moves under the finger while dragging.
        // Local coordinates would shift with it and make the deltas drift.
        float x = e.getRawX(), y = e.getRawY();
        View parent = (View) getParent();
        int[] at = new int[2];
        parent.getLocationOnScreen(at);
        // The view's centre on screen: the parent's screen position plus the view's position
        // within the parent plus half its size.
        float cx = at[0] + getX() + getWidth() / 2f, cy = at[1] + getY() + getHeight() / 2f;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drag is the default. The handles count only while the border shows, and they are
                // tested in order: delete, edit, scale.
                mode = DRAG;
                if (borderVisible && near(e, 0, 0)) {
                    mode = DELETE;
                } else if (borderVisible && editable && near(e, getWidth(), 0)) {
                    mode = EDIT;
                } else if (borderVisible && near(e, getWidth(), getHeight())) {
                    mode = SCALE;
                    // The distance is clamped to at least 1 so that a touch at the exact centre
                    // can't cause a division by zero on later moves.
                    startDistance = Math.max(1, (float) Math.hypot(x - cx, y - cy));
                    startAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    startRotation = getRotation();
                    // The margins are removed, so the start size is the content size that place
                    // expects.
                    startWidth = getWidth() - 2 * handle;
                    startHeight = getHeight() - 2 * handle;
                }
                // Every touch-down selects the view, including touches on its handles.
                if (listener != null) {
                    listener.onSelected(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The view moves by the finger's change since the previous event, so it keeps
                    // its offset from the finger.
                    setX(getX() + x - lastX);
                    setY(getY() + y - lastY);
                } else if (mode == SCALE) {
                    // The scale is the finger's distance from the centre over the starting
                    // distance. Starting at 100 px and now at 150 px gives 1.5, so a 200×100
                    // content becomes 300×150.
                    float scale = (float) Math.hypot(x - cx, y - cy) / startDistance;
                    // The content never shrinks below 2×handle on either side.
                    int width = Math.max(2 * handle, (int) (startWidth * scale));
                    int height = Math.max(2 * handle, (int) (startHeight * scale));
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // The view is re-placed about its unchanged centre: the content's left edge is
                    // the centre in parent coordinates minus half the new width. The rotation is
                    // the starting rotation plus the angle the finger has turned around the
                    // centre.
                    place((int) (cx - at[0] - width / 2f), (int) (cy - at[1] - height / 2f), width, height,
                            startRotation + angle - startAngle);
                } else {
                    // Delete and edit gestures don't move the view, and onMoved is skipped for
                    // them.
                    break;
                }
                if (listener != null) {
                    listener.onMoved();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Delete happens only if the finger is still on the delete handle when lifted, so
                // sliding off cancels it. The parent was read before the view is removed.
                if (mode == DELETE && near(e, 0, 0)) {
                    ((ViewGroup) parent).removeView(this);
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else if (mode == EDIT && listener != null) {
                    listener.onEdit();
                } else if (listener != null) {
                    listener.onReleased();
                }
                break;
        }
        // Updated on every event, including the down, so the first move's delta is measured from
        // where the touch began.
        lastX = x;
        lastY = y;
        // Every event is consumed, so views underneath get no touches that start on this view.
        return true;
    }
}
