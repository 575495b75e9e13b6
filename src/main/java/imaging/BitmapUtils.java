/*
 * Static helpers, sharing no state, that turn picked URIs and drawable resources into paths or
 * screen-sized bitmaps. Loading from a URI goes through BitmapLoader and fitting goes through
 * BitmapScaler. The resource decoder reads the image size first so that it never decodes more
 * pixels than it needs.
 */
package imaging;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

import utils.BitmapLoader;

/**
 * Helpers for picked images.
 */
public class BitmapUtils {

    /**
     * The file path behind a picked image: the path of a file URI, or the media store's data
     * column of a content URI. Null when neither is known.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor. A provider that rejects the query or the column
        // may throw, and that case ends in null below.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor or an empty result also gives null. Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** Decodes a drawable, sampled down by powers of two while it stays at least reqW x reqH. */
    public static Bitmap loadResourceBitmap(Context context, int resId, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // Doubles the sample while the next halving still meets both minimums. For a 4000x3000
        // image with 1000x1000 asked, the sample is 2 (2000x1500), because 4 would give 1000x750.
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The image at uri within maxSide x maxSide; null when the data is not an image. */
    public static Bitmap loadUriBitmap(Uri uri, Context context, int maxSide) throws IOException {
        return BitmapLoader.loadBitmap(context, uri, maxSide, maxSide);
    }

    /** The bitmap scaled up or down to fit inside maxW x maxH, keeping its aspect ratio. */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxW, int maxH) {
        // The smaller ratio makes both sides fit. 800x600 into 400x400 gets 0.5 and becomes
        // 400x300; 100x50 gets 4 and becomes 400x200.
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        // Math.max keeps each side at least 1 px, because createScaledBitmap rejects a size of 0,
        // which a very thin image could round to.
        return BitmapScaler.scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }
}
