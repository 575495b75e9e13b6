/*
 * Renders the collage into a new bitmap the size of the view through its collage drawing method
 * rather than its normal draw.
 */
package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import photo.editor.scarycamera.CustomCollage.PuzzleView;

/**
 * The collage as a picture of the view's size, without the selection.
 */
public class PuzzleCapture {

    public static Bitmap capture(PuzzleView view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.drawCollage(new Canvas(bitmap));
        return bitmap;
    }
}
