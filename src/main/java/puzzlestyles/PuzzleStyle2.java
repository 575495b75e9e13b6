/*
 * Builds a two-photo collage layout. The constructor passes this class's six-entry template table
 * and the caller's theme number to CollageLayout.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for two photos.
 */
public class PuzzleStyle2 extends CollageLayout {

    /**
     * This array is static, so all instances share it.
     */
    private static final String[] THEMES = {
            "0v2",
            "0h2",
            "0V.33",
            "0V.67",
            "0H.33",
            "0H.67"};

    public PuzzleStyle2(int theme) {
        super(THEMES, theme);
    }
}
