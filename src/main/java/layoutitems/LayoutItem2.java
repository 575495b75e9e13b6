/*
 * Holds two single-cut themes of two cells each. The index must be 0 or 1, or CollageLayout's
 * array lookup throws.
 */
package layoutitems;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Slanted templates for two photos.
 */
public class LayoutItem2 extends CollageLayout {

    private static final String[] THEMES = {
            "0V.35:.65",
            "0H.65:.35"};

    public LayoutItem2(int theme) {
        super(THEMES, theme);
    }
}
