/*
 * Concrete MovableView that draws one bitmap into the content area. setComponentInfo loads the
 * image, choosing the source by the static stickerType, then places the view. The hue, alpha and
 * colour filter setters only store values and request a redraw; drawContent builds the matching
 * Paint filter at each draw.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image sticker: drag, scale, turn and delete (see MovableView). The hue progress (0..360)
 * turns its colours round the colour wheel, the alpha progress (0..255) sets its opacity, and a
 * colour filter other than 0 paints it in that colour (turned by the hue too).
 */
public class StickerView extends MovableView {

    /** 1: the next sticker shows StickerInfo.bitmap; 0: it shows the image at StickerInfo.path. */
    public static int stickerType;

    /**
     * The methods are called by MovableView.onTouchEvent, always on the view that is being
     * touched.
     */
    public interface StickerListener {

        /** Touched; view is the sticker. */
        void onSelected(View view);

        /** Dragged, scaled or turned. */
        void onMoved();

        /** Finger lifted. */
        void onReleased();

        void onDelete();

        void onEdit();
    }

    /**
     * May stay null; MovableView checks before every call.
     */
    public StickerListener listener;
    /**
     * Kept as passed, and getComponentInfo returns the same object. Dragging or scaling the view
     * doesn't update its fields.
     */
    private StickerInfo info;
    private Bitmap bitmap;
    private int hueProg;
    /**
     * Starts fully opaque. The setter applies no clamping, and Paint.setAlpha expects 0..255.
     */
    private int alphaProg = 255;
    private int filterColor;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context) {
        super(context);
    }

    @Override
    protected StickerListener callbacks() {
        return listener;
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        // stickerType is static and read at this moment, so it must be set before the call. With 0
        // and a null path, the bitmap is left as it was.
        if (stickerType == 1) {
            bitmap = info.bitmap;
        } else if (info.path != null) {
            try (InputStream in = info.path.startsWith("file:///android_asset/")
                    ? getContext().getAssets().open(info.path.substring(22)) : new FileInputStream(info.path)) {
                // decodeStream returns null for data it can't decode. drawContent then draws no
                // image, but the border and handles still show.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        // The view is placed even when no image loaded.
        place(info.x, info.y, info.width, info.height, info.rotation);
    }

    public StickerInfo getComponentInfo() {
        return info;
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        invalidate();
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        invalidate();
    }

    public void setStickerColorFiter(int color) {
        filterColor = color;
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        paint.setAlpha(alphaProg);
        // A colour filter takes priority, and the hue turns the filter colour rather than the
        // image. Red (hue 0) with hueProg 120 paints the sticker green.
        if (filterColor != 0) {
            float[] hsv = new float[3];
            Color.colorToHSV(filterColor, hsv);
            // The modulo keeps the hue in 0..360: 300 + 120 = 420 becomes 60.
            hsv[0] = (hsv[0] + hueProg) % 360;
            // SRC_ATOP paints the colour only over the sticker's opaque pixels, so its shape
            // stays. The filter colour's own alpha is kept.
            paint.setColorFilter(new PorterDuffColorFilter(Color.HSVToColor(Color.alpha(filterColor), hsv), PorterDuff.Mode.SRC_ATOP));
        } else if (hueProg != 0) {
            // A new filter object is built on every draw while the hue is not 0.
            paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
        } else {
            // Clearing the filter is needed because the Paint is reused and would keep the
            // previous draw's filter.
            paint.setColorFilter(null);
        }
        // The whole bitmap is scaled into content, so it stretches to the view's current size
        // whatever its own aspect ratio.
        canvas.drawBitmap(bitmap, null, content, paint);
    }

    /** Turns the hue by degrees while keeping the luminance. */
    static float[] hueMatrix(float degrees) {
        // At 0 degrees c is 1 and s is 0, and the matrix becomes the identity: row one gives r +
        // (1 - r) = 1, g - g = 0, b - b = 0.
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        // The weights of red, green and blue in luminance. Each colour row's changes cancel
        // against them, so grey stays grey at every angle.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        // A 4×5 ColorMatrix whose fourth row passes alpha through unchanged. The offset column is
        // zero throughout.
        return new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0};
    }
}
