/*
 * Maps a template family and photo count to a concrete collage layout and passes the theme through
 * unchanged. Any pair it doesn't recognise falls back to the one-photo straight template.
 */
package collage;

import layoutitems.LayoutItem1;
import layoutitems.LayoutItem2;
import layoutitems.LayoutItem3;
import photo.editor.scarycamera.CustomCollage.CollageLayout;
import puzzlestyles.PuzzleStyle1;
import puzzlestyles.PuzzleStyle2;
import puzzlestyles.PuzzleStyle3;
import puzzlestyles.PuzzleStyle4;
import puzzlestyles.PuzzleStyle5;
import puzzlestyles.PuzzleStyle6;
import puzzlestyles.PuzzleStyle7;
import puzzlestyles.PuzzleStyle8;
import puzzlestyles.PuzzleStyle9;

/**
 * The collage template factory.
 */
public class CollageLayoutFactory {

    /**
     * Family 0 is slanted (1 to 3 photos), 1 straight (1 to 9 photos); count is the number of
     * photos. Any other pair gives the one-photo straight template.
     */
    public static CollageLayout create(int family, int count, int theme) {
        // For example, create(0, 2, t) gives LayoutItem2, while create(0, 5, t) finds no case and
        // returns PuzzleStyle1.
        if (family == 0) {
            switch (count) {
                case 1:
                    return new LayoutItem1(theme);
                case 2:
                    return new LayoutItem2(theme);
                case 3:
                    return new LayoutItem3(theme);
                // More than three photos in the slanted family drops out of the switch into the
                // final fallback.
                default:
                    break;
            }
        } else if (family == 1) {
            switch (count) {
                // A count of 1 in the straight family has no case of its own; it reaches the same
                // PuzzleStyle1 through the fallback.
                case 2:
                    return new PuzzleStyle2(theme);
                case 3:
                    return new PuzzleStyle3(theme);
                case 4:
                    return new PuzzleStyle4(theme);
                case 5:
                    return new PuzzleStyle5(theme);
                case 6:
                    return new PuzzleStyle6(theme);
                case 7:
                    return new PuzzleStyle7(theme);
                case 8:
                    return new PuzzleStyle8(theme);
                case 9:
                    return new PuzzleStyle9(theme);
                default:
                    break;
            }
        }
        // This is also the result for an unknown family, for zero or negative counts, and for
        // counts above 9.
        return new PuzzleStyle1(theme);
    }
}
