/*
 * Shows a bitmap through a single image matrix made of two parts. baseMatrix is rebuilt from the
 * bitmap size, the rotation and the view size. suppMatrix holds the user's zoom and pan and
 * survives a new bitmap unless reset. setImageRotateBitmap, onSizeChanged and zoomAndPan all end
 * in applyMatrix, which does nothing until the view has a size and a drawable.
 */
package imageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap into the view and lays the user's zoom and pan on top. The
 * bitmap stays in a BitmapDrawable (setImageBitmap), and a new bitmap keeps the current zoom.
 */
public class ZoomImageView extends ImageView {

    /**
     * Ceiling of suppMatrix's own scale. The floor is 1, so the user can never zoom out past the
     * fitted image.
     */
    private static final float MAX_ZOOM = 5f;

    /** Fits the (rotated) bitmap into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan, in view pixels. */
    private final Matrix suppMatrix = new Matrix();
    private int rotation;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the bitmap; reset drops the zoom, and initialMatrix, if given, is the zoom to use. */
    public void setImageRotateBitmap(RotateBitmap rotateBitmap, boolean reset, Matrix initialMatrix) {
        rotation = rotateBitmap.rotation;
        setImageBitmap(rotateBitmap.bitmap);
        if (reset) {
            suppMatrix.reset();
        }
        if (initialMatrix != null) {
            // Matrix.set copies the values, so later changes to the caller's matrix do not reach
            // the view.
            suppMatrix.set(initialMatrix);
        }
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /** Scales by factor around (px, py), then moves by (dx, dy); the zoom stays in 1..MAX_ZOOM. */
    protected void zoomAndPan(float factor, float px, float py, float dx, float dy) {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Clamps the factor so the resulting scale stays within 1..MAX_ZOOM. At scale 4, a factor
        // of 2 becomes 1.25 and the scale ends at 5. At scale 1.5, a factor of 0.5 becomes about
        // 0.667 and the scale ends at 1. Only MSCALE_X is read, which equals the zoom while
        // suppMatrix holds no rotation or skew.
        factor = Math.max(1f / scale, Math.min(MAX_ZOOM / scale, factor));
        suppMatrix.postScale(factor, factor, px, py);
        // The pan comes after the scale, so dx and dy are plain view pixels and are not enlarged
        // by the new zoom.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
        // mapRect turns bounds into the box around the rotated bitmap. At 90 degrees a 400x300
        // bitmap becomes 300 wide and 400 tall, with a top of -50, which the next translate
        // removes.
        baseMatrix.mapRect(bounds);
        // The smaller ratio keeps the whole bitmap visible. A 300x400 box in a 600x600 view gets
        // min(2, 1.5) = 1.5.
        float scale = Math.min(viewWidth / bounds.width(), viewHeight / bounds.height());
        // The box is moved to the origin before scaling so that the scale does not shift it.
        baseMatrix.postTranslate(-bounds.left, -bounds.top);
        baseMatrix.postScale(scale, scale);
        // Centres the result. In the example above the image is 450 wide, leaving 75 px on each
        // side.
        baseMatrix.postTranslate((viewWidth - bounds.width() * scale) / 2f, (viewHeight - bounds.height() * scale) / 2f);
        // The user's matrix is concatenated after the base on a copy, so zoom and pan act in view
        // pixels and baseMatrix stays the plain fit.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }
}
