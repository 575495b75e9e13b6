/*
 * An immutable pair handed to ZoomImageView.setImageRotateBitmap, which turns the bitmap by
 * rotation degrees about its centre.
 */
package imageviews;

import android.graphics.Bitmap;

/**
 * A bitmap and the rotation, in degrees, that ZoomImageView shows it at.
 */
public class RotateBitmap {

    public final Bitmap bitmap;
    public final int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
