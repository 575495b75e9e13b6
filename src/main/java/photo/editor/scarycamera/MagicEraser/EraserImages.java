package photo.editor.scarycamera.MagicEraser;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the background eraser hands on: the image it opened and the cut-out it made.
 */
public class EraserImages {

    /** The image the eraser works on. */
    public static Uri imageUri;
    /** The cut-out, erased pixels transparent, for FeatherActivity. */
    public static Bitmap cutOut;
}
