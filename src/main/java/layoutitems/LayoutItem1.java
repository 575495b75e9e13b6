/*
 * Holds four themes, each a single slanted cut of the whole square, two vertical and two
 * horizontal. The constructor's index must be 0..3.
 */
package layoutitems;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Slanted templates for one photo (shown twice).
 */
public class LayoutItem1 extends CollageLayout {

    private static final String[] THEMES = {
            "0V.4:.6",
            "0V.6:.4",
            "0H.4:.6",
            "0H.6:.4"};

    public LayoutItem1(int theme) {
        super(THEMES, theme);
    }
}
