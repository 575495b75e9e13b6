/*
 * Returns the source resized to exactly width x height with filtering on. Keeping the aspect ratio
 * is up to the caller.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * Scaled copies of bitmaps.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
