/*
 * Erases and restores parts of a bitmap through a per-pixel keep mask held beside the untouched
 * original. Every tool changes only the mask, and refresh then rebuilds the shown bitmap from the
 * original and the mask over the changed rectangle. Undo and redo swap whole masks, which saveStep
 * stores before each stroke, auto erase or lasso cut. setImageBitmap must run first; until then
 * drawing and touch do nothing. Touches go to the tools while touch is enabled, and to zoom
 * otherwise.
 */
package photo.editor.scarycamera.MagicEraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The background eraser's engine. It keeps a copy of the image and, per pixel, whether it is kept;
 * erased pixels are transparent. Modes: 0 zoom, 1 erase, 2 auto (erases the touched colour), 3
 * lasso, 4 restore. The brush works at the finger moved up by the offset. In zoom mode (touch
 * off) one finger moves and two fingers pinch the parent container, so whatever sits beside this
 * view in it (the restore overlay) stays lined up.
 */
public class EraserView extends View {

    /**
     * At most ten earlier masks are kept; each is a full width × height array.
     */
    private static final int MAX_HISTORY = 10;

    private int width, height;
    /**
     * Original ARGB pixels, never written after setImageBitmap. Both refresh and autoErase's
     * colour test read them, so auto erase always compares original colours.
     */
    private int[] source;
    /**
     * Working buffer that refresh fills and then copies into image.
     */
    private int[] pixels;
    /**
     * The keep mask indexed y * width + x; it is the only state the tools and history change.
     */
    private boolean[] kept;
    private Bitmap image;
    /**
     * Whole saved masks; the last element of each list is the most recent.
     */
    private final ArrayList<boolean[]> undoSteps = new ArrayList<>();
    private final ArrayList<boolean[]> redoSteps = new ArrayList<>();
    private EraserActionListener listener;
    private boolean touchEnabled;
    /**
     * offset shifts the brush up from the finger; radius is the brush radius in pixels; threshold
     * is the per-channel colour tolerance for auto erase.
     */
    private int mode, offset, radius = 18, threshold = 20;

    private final ArrayList<float[]> lasso = new ArrayList<>();
    private final Path lassoPath = new Path();
    private boolean lassoClosed, touching;
    /**
     * lastX, lastY are the previous brush point in bitmap coordinates. lastRawX of -1 means there
     * is no previous one-finger point; startDistance of 0 means no pinch is running.
     */
    private float lastX, lastY, lastRawX, lastRawY, startDistance, startScale;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.RED);
    }

    /** Works on a copy of the bitmap, so the caller may recycle it. */
    public void setImageBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        source = new int[width * height];
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        // Every pixel starts kept, so the shown pixels start equal to the original.
        pixels = source.clone();
        kept = new boolean[width * height];
        Arrays.fill(kept, true);
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        undoSteps.clear();
        redoSteps.clear();
        // onMeasure reports the bitmap size, so a new size needs a new layout pass.
        requestLayout();
        invalidate();
    }

    public void setActionListener(EraserActionListener listener) {
        this.listener = listener;
        notifyHistory();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** A copy of the image with the erased pixels transparent. */
    public Bitmap getFinalBitmap() {
        // A copy, so later edits to image do not change the returned bitmap.
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Erases inside (true) or outside (false) the closed lasso outline. */
    public void lassoCut(boolean inside) {
        // Fills by scanline with the even-odd rule, testing each pixel centre. The half-open test
        // on each edge counts a shared vertex once and skips horizontal edges, so the division
        // never hits zero. For the square (10,10),(20,10),(20,20),(10,20), row 15 gives the
        // crossings 10 and 20, so pixels 10 to 19 lie inside.
        if (!lassoClosed) {
            return;
        }
        saveStep();
        int n = lasso.size();
        // A row cannot cross more edges than the outline has points, so n slots are enough.
        float[] crossings = new float[n];
        for (int y = 0; y < height; y++) {
            float yc = y + 0.5f;
            int count = 0;
            for (int i = 0; i < n; i++) {
                float[] a = lasso.get(i), b = lasso.get((i + 1) % n);
                if ((a[1] <= yc) != (b[1] <= yc)) {
                    crossings[count++] = a[0] + (yc - a[1]) * (b[0] - a[0]) / (b[1] - a[1]);
                }
            }
            Arrays.sort(crossings, 0, count);
            boolean in = false;
            for (int x = 0, k = 0; x < width; x++) {
                while (k < count && crossings[k] <= x + 0.5f) {
                    in = !in;
                    k++;
                }
                if (in == inside) {
                    kept[y * width + x] = false;
                }
            }
        }
        // The outline is used up, so another cut needs a new lasso.
        clearLasso();
        refresh(0, 0, width - 1, height - 1);
    }

    public void undo() {
        if (!undoSteps.isEmpty()) {
            // The current mask moves to redo as it is; the array taken from undo replaces it, so
            // no list shares an array with kept.
            redoSteps.add(kept);
            kept = undoSteps.remove(undoSteps.size() - 1);
            refresh(0, 0, width - 1, height - 1);
            notifyHistory();
        }
    }

    public void redo() {
        if (!redoSteps.isEmpty()) {
            undoSteps.add(kept);
            kept = redoSteps.remove(redoSteps.size() - 1);
            refresh(0, 0, width - 1, height - 1);
            notifyHistory();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ignores the specs and takes the bitmap's pixel size, so touch coordinates map
        // directly to pixel indices; zooming is done by scaling the parent instead.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, 0, 0, null);
        if (mode == 3) {
            canvas.drawPath(lassoPath, linePaint);
        } else if (touching && mode != 0) {
            // Auto mode ignores radius, so a small fixed circle marks the point.
            canvas.drawCircle(lastX, lastY, mode == 2 ? 6 : radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        if (!touchEnabled) {
            zoom(event);
            return true;
        }
        // The brush acts offset pixels above the finger: with offset 100, a finger at y 500 edits
        // row 400.
        float x = event.getX(), y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (mode == 1 || mode == 4) {
                    // One step is saved per stroke, so a single undo reverts the whole stroke.
                    saveStep();
                    brush(x, y);
                } else if (mode == 3) {
                    // A new touch in lasso mode drops any earlier outline, closed or not.
                    clearLasso();
                    lassoPath.moveTo(x, y);
                    lasso.add(new float[]{x, y});
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 4) {
                    float dx = x - lastX, dy = y - lastY;
                    // Stamps are spaced at most radius/2 apart (at least 1 px), so fast moves
                    // leave no gaps: with radius 18 a 45 px move gives 6 stamps, 7.5 px apart.
                    // Stamping starts at i = 1 because lastX, lastY was already stamped.
                    int steps = (int) (Math.hypot(dx, dy) / Math.max(1, radius / 2f)) + 1;
                    for (int i = 1; i <= steps; i++) {
                        brush(lastX + dx * i / steps, lastY + dy * i / steps);
                    }
                } else if (mode == 3) {
                    lassoPath.lineTo(x, y);
                    lasso.add(new float[]{x, y});
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (mode == 2) {
                    autoErase((int) x, (int) y);
                } else if (mode == 3 && lasso.size() >= 3) {
                    lassoPath.close();
                    lassoClosed = true;
                    if (listener != null) {
                        listener.onLassoClosed();
                    }
                }
                break;
            default:
                // Cancel and extra-pointer events hide the brush circle.
                touching = false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** One finger moves the parent container, two fingers scale it (1x to 8x). */
    private void zoom(MotionEvent event) {
        View parent = (View) getParent();
        if (event.getPointerCount() >= 2) {
            // Event coordinates are in this view's own space, which shrinks as the parent grows.
            // Multiplying by the parent's scale gives a screen distance, so the ratio stays steady
            // while the scale changes mid-gesture.
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    * parent.getScaleX();
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || startDistance == 0) {
                // The minimum of 1 keeps the later division from using 0.
                startDistance = Math.max(1, distance);
                startScale = parent.getScaleX();
            } else {
                // Scale follows the change in finger distance from the pinch start, clamped to
                // 1–8: starting at 2x, fingers moving from 100 to 150 apart give 3x.
                float scale = Math.max(1f, Math.min(8f, startScale * distance / startDistance));
                parent.setScaleX(scale);
                parent.setScaleY(scale);
            }
            // After a pinch, the next one-finger move starts a new pan instead of jumping.
            lastRawX = -1;
            return;
        }
        startDistance = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastRawX >= 0) {
            // Raw coordinates are on screen and do not shift when the parent moves, unlike getX.
            parent.setTranslationX(parent.getTranslationX() + event.getRawX() - lastRawX);
            parent.setTranslationY(parent.getTranslationY() + event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
    }

    /** Erases (mode 1) or restores (mode 4) the pixels within the radius of (cx, cy). */
    private void brush(float cx, float cy) {
        // The square around the circle is clipped to the image, so stamps near an edge never index
        // outside the mask.
        int x0 = Math.max(0, (int) (cx - radius)), x1 = Math.min(width - 1, (int) (cx + radius));
        int y0 = Math.max(0, (int) (cy - radius)), y1 = Math.min(height - 1, (int) (cy + radius));
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius) {
                    // Mode 4 marks pixels kept and mode 1 erases them; only this square is
                    // rebuilt.
                    kept[y * width + x] = mode == 4;
                }
            }
        }
        refresh(x0, y0, x1, y1);
    }

    /** Erases the kept pixels joined to (px, py) whose colour is within the threshold of its. */
    private void autoErase(int px, int py) {
        if (px < 0 || py < 0 || px >= width || py >= height || !kept[py * width + px]) {
            return;
        }
        saveStep();
        int target = source[py * width + px];
        // Each pixel is marked erased when pushed, so it is pushed at most once and width × height
        // slots always suffice.
        int[] stack = new int[width * height];
        int top = 0;
        stack[top++] = py * width + px;
        kept[py * width + px] = false;
        while (top > 0) {
            int i = stack[--top], x = i % width;
            // Left and right neighbours are skipped at row ends to avoid wrapping to the next row;
            // up and down neighbours outside the image fall outside 0..length and are rejected
            // below.
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int j : next) {
                // Each pixel is compared with the seed's colour, not its neighbour's, so the fill
                // cannot drift through a gradual shade. Already-erased pixels stop the spread.
                if (j >= 0 && j < kept.length && kept[j] && close(source[j], target)) {
                    kept[j] = false;
                    stack[top++] = j;
                }
            }
        }
        refresh(0, 0, width - 1, height - 1);
    }

    private boolean close(int a, int b) {
        // Alpha is ignored. With threshold 20, (100,150,200) and (115,140,220) differ by 15, 10
        // and 20, so they count as close.
        return Math.abs(Color.red(a) - Color.red(b)) <= threshold
                && Math.abs(Color.green(a) - Color.green(b)) <= threshold
                && Math.abs(Color.blue(a) - Color.blue(b)) <= threshold;
    }

    /**
     * An empty rectangle is skipped. Otherwise the pixels are rebuilt from the original and the
     * mask, and only that rectangle is copied into image, with stride width.
     */
    private void refresh(int x0, int y0, int x1, int y1) {
        if (x1 < x0 || y1 < y0) {
            return;
        }
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                int i = y * width + x;
                pixels[i] = kept[i] ? source[i] : Color.TRANSPARENT;
            }
        }
        image.setPixels(pixels, y0 * width + x0, width, x0, y0, x1 - x0 + 1, y1 - y0 + 1);
        invalidate();
    }

    private void clearLasso() {
        lasso.clear();
        lassoPath.reset();
        lassoClosed = false;
    }

    /** Keeps the state before a change for undo; a new change drops what could be redone. */
    private void saveStep() {
        // Cloned because the tools then change kept in place; beyond ten steps the oldest is
        // dropped.
        undoSteps.add(kept.clone());
        if (undoSteps.size() > MAX_HISTORY) {
            undoSteps.remove(0);
        }
        redoSteps.clear();
        notifyHistory();
    }

    private void notifyHistory() {
        if (listener != null) {
            listener.onHistoryChanged(!undoSteps.isEmpty(), !redoSteps.isEmpty());
        }
    }
}
