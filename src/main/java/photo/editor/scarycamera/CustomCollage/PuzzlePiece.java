/*
 * Holds one photo placed in a collage cell. matrix maps image pixels to view pixels and srcPoints
 * holds the image corners. computeCenter maps those corners into dstPoints, rect and center, which
 * go stale whenever the matrix changes until it is called again. recorded keeps the matrix from
 * the start of a gesture. fill gives the first placement, and covering gives the nearest placement
 * that leaves no gap in the cell.
 */
package photo.editor.scarycamera.CustomCollage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import pieces.PieceMath;

/**
 * One photo in one cell: its bitmap, the matrix that places it and the cell it fills.
 */
public class PuzzlePiece {

    Bitmap bitmap;
    String path;
    PieceArea bounds;
    private final Matrix matrix = new Matrix();
    /** The matrix when the present gesture started. */
    final Matrix recorded = new Matrix();
    private final float[] srcPoints = new float[8];
    private final float[] dstPoints = new float[8];
    private final RectF rect = new RectF();
    private final PointF center = new PointF();

    PuzzlePiece(Bitmap bitmap, String path, PieceArea bounds) {
        this.path = path;
        // setBitmap must come first: fill reads srcPoints and bounds, so it runs last.
        setBitmap(bitmap);
        this.bounds = bounds;
        fill();
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // fill and covering read indices 4 and 5 of srcPoints as the image width and height.
        System.arraycopy(PieceMath.toPoints(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())), 0, srcPoints, 0, 8);
    }

    /**
     * Returns the live matrix, not a copy. Changes made through it move the photo but leave
     * dstPoints, rect and center stale until computeCenter runs.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public PieceArea getBounds() {
        return bounds;
    }

    public String getPath() {
        return path;
    }

    /** The image's corners in image pixels. */
    public float[] getSrcPoints() {
        return srcPoints;
    }

    /** Room for the image's corners in view pixels. */
    public float[] getDstPoints() {
        return dstPoints;
    }

    /** The rectangle around the image on the view, as of the last computeCenter. */
    public RectF getRect() {
        return rect;
    }

    public PointF getCenter() {
        return center;
    }

    public void computeCenter() {
        matrix.mapPoints(dstPoints, srcPoints);
        rect.set(PieceMath.toRect(dstPoints));
        center.set(rect.centerX(), rect.centerY());
    }

    /** Keeps the present matrix as the start of the next gesture. */
    public void updateBounds() {
        recorded.set(matrix);
        computeCenter();
    }

    /** The image's rotation in degrees. */
    public float rotation() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Takes atan2 of the skew-y and scale-x entries. A matrix rotated 30 degrees and scaled by
        // 2 holds 2·sin 30 and 2·cos 30 there, giving 30 whatever the scale.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public void translate(float dx, float dy) {
        // postTranslate moves the photo in view pixels, after any scale or rotation.
        matrix.postTranslate(dx, dy);
    }

    /** Scales the image to cover its cell, centred, upright. */
    void fill() {
        RectF cell = bounds.corners();
        // The larger ratio makes the image cover the cell. A 1000x500 image in a 300x300 cell gets
        // 0.6 and becomes 600x300, with 150 px cropped on each side.
        float scale = Math.max(cell.width() / srcPoints[4], cell.height() / srcPoints[5]);
        matrix.setScale(scale, scale);
        // Centres the scaled image on the cell's bounding box.
        matrix.postTranslate(cell.centerX() - srcPoints[4] * scale / 2, cell.centerY() - srcPoints[5] * scale / 2);
        // Also resets recorded, so the next gesture starts from this placement.
        updateBounds();
    }

    /** The matrix moved (and scaled up if needed) the least so that the image covers its cell. */
    Matrix covering() {
        Matrix m = new Matrix(matrix);
        // A ratio above 1 means the current scale is below PieceMath.coverScale, so the copy grows
        // by that ratio about the image centre.
        float scale = PieceMath.coverScale(this) / PieceMath.matrixScale(m);
        if (scale > 1) {
            // computeCenter maps with matrix, not m, so center is the image centre before this
            // scale.
            computeCenter();
            m.postScale(scale, scale, center.x, center.y);
        }
        Matrix inverse = new Matrix();
        m.invert(inverse);
        float[] cell = bounds.points.clone();
        // The cell's corners are mapped back into image pixels, where covering means only that
        // their box stays within 0..width and 0..height.
        inverse.mapPoints(cell);
        RectF inImage = PieceMath.toRect(cell);
        // Works out the shift in image pixels. If the cell pokes out 20 past the image's left
        // edge, dx is -20, so image x 0 lands where the cell's left edge is. An overhang on the
        // right gives a positive dx.
        float dx = inImage.left < 0 ? inImage.left : Math.max(0, inImage.right - srcPoints[4]);
        float dy = inImage.top < 0 ? inImage.top : Math.max(0, inImage.bottom - srcPoints[5]);
        // preTranslate acts in image pixels, before scale and rotation, which matches the units of
        // dx and dy.
        m.preTranslate(dx, dy);
        return m;
    }
}
