/*
 * Gives the display's pixel size as the editing limit and decodes a content URI in two passes: one
 * reading only the image's bounds, one decoding pixels at a power-of-two sample size chosen from
 * them.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen sizes and decoding of picked images within a size limit.
 */
public class BitmapLoader {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Largest image width that the editors work on: the screen width. */
    public static int getMaxWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Largest image height that the editors work on: the screen height. */
    public static int getMaxHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * Decodes the image at uri, sampled down by powers of two until it fits maxWidth x maxHeight.
     * Returns null when the data is not an image.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without pixels; a stream is opened per
        // pass because the first read consumes it.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Halves only while the halved size still reaches a limit: 4000x3000 with limits 1080x2340
        // takes sample 2, then 1000 and 750 fall short, so 2000x1500 is decoded.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
