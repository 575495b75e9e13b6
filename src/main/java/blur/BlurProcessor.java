/*
 * Box-blurs a bitmap in Java on its pixel array. Each pass runs one row blur and then one column
 * blur, and two passes together approach a smoother blur. boxBlur writes its output transposed, so
 * the same routine handles columns when called with width and height swapped.
 */
package blur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in Java on its pixel array: two box-blur passes in each direction, which weigh
 * the neighbours like a stack blur. The source is left as it is; the result has its size.
 */
public class BlurProcessor {

    public Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Half the radius, but never below 1: radius 10 gives 5 (an 11-pixel window), and radius 0
        // or 1 gives 1 (a 3-pixel window).
        int half = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            // The first call blurs rows into buffer, transposed. The second blurs the original
            // columns and transposes back into pixels, so pixels is in normal order after every
            // pass.
            boxBlur(pixels, buffer, width, height, half);
            boxBlur(buffer, pixels, height, width, half);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each row of in over 2 * radius + 1 pixels (edges repeated) and writes it transposed
     * into out, so a second call with width and height swapped blurs the columns.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indexes below 0 are clamped to the first pixel, so the start of the row repeats
                // its edge value.
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // The unsigned shift keeps alpha in the range 0 to 255 even though the top bit
                // makes the int negative.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                // Integer division rounds each channel down, so the output stays in 0 to 255 and
                // may lose a little brightness.
                out[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // The sum slides along the row: the pixel after the window is added and the
                // window's first pixel is dropped, both clamped to the row. For the blue channel
                // of row 10, 20, 30, 40 with radius 1, the first sum is 10+10+20=40, giving 13.
                // The next sum is 40+30-10=60, giving 20.
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int drop = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }
}
