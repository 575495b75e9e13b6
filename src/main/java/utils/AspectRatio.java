/*
 * Immutable pair of ints; no check rejects zero or negative values.
 */
package utils;

/**
 * A width:height ratio, e.g. 9:16 is width 9 and height 16.
 */
public class AspectRatio {

    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
