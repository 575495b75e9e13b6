/*
 * Holds six two-cut themes of three cells each. In "0V.5:.4 1H.4:.6", a slanted vertical line
 * splits the square, then the new right cell, index 1, is split by a slanted horizontal line.
 */
package layoutitems;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Slanted templates for three photos.
 */
public class LayoutItem3 extends CollageLayout {

    private static final String[] THEMES = {
            "0V.5:.4 1H.4:.6",
            "0V.6:.5 0H.6:.4",
            "0H.5:.4 1V.4:.6",
            "0H.6:.5 0V.6:.4",
            "0V.3:.4 1V.5:.6",
            "0H.3:.4 1H.5:.6"};

    public LayoutItem3(int theme) {
        super(THEMES, theme);
    }
}
