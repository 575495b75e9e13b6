package p8;

import android.graphics.Bitmap;

/**
 * A bitmap and the rotation, in degrees, that a_2 shows it at.
 */
public class f_2 {

    public final Bitmap bitmap;
    public final int rotation;

    public f_2(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
