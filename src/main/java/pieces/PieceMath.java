/*
 * Helpers for fitting a collage piece's image into its cell. toPoints and toRect convert between a
 * rectangle and its corner points. coverScale uses them to measure the cell along the image's own
 * rotated axes. matrixScale reads the scale back out of a matrix, even a rotated one.
 */
package pieces;

import android.graphics.Matrix;
import android.graphics.RectF;

import photo.editor.scarycamera.CustomCollage.PuzzlePiece;

/**
 * Matrix sums for the collage pieces.
 */
public class PieceMath {

    /** Scratch matrix, used on the UI thread only. */
    public static final Matrix tmpMatrix = new Matrix();

    /** The least scale at which the piece's image, at its present rotation, covers its cell. */
    public static float coverScale(PuzzlePiece piece) {
        Matrix turn = new Matrix();
        // Turning the cell's corners by minus the piece's rotation lines them up with the image's
        // unrotated axes.
        turn.setRotate(-piece.rotation());
        float[] cell = toPoints(piece.getBounds().corners());
        turn.mapPoints(cell);
        RectF turned = toRect(cell);
        float[] src = piece.getSrcPoints();
        // src[4] and src[5] are the third point's x and y, used as the image's width and height.
        // Example: a 100x100 cell at 45 degrees turns into about a 141x141 box, so a 200x100 image
        // needs max(0.707, 1.414) = 1.414.
        return Math.max(turned.width() / src[4], turned.height() / src[5]);
    }

    public static float matrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The length of the x-axis column gives the scale even under rotation: scale s at angle a
        // stores s·cos a and s·sin a, whose hypot is s; for example, 2 at 90 degrees stores 0 and
        // 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The corners of rect: left-top, right-top, right-bottom, left-bottom. */
    public static float[] toPoints(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
    }

    /** The rectangle around the points (x, y pairs). */
    public static RectF toRect(float[] points) {
        // Starts as an empty rectangle at the first point and grows with each union, so points
        // needs at least one x, y pair.
        RectF rect = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            rect.union(points[i], points[i + 1]);
        }
        return rect;
    }
}
