/*
 * Builds a three-photo collage layout. The constructor forwards this class's static table of six
 * templates and the given theme number to CollageLayout.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for three photos.
 */
public class PuzzleStyle3 extends CollageLayout {

    /**
     * This array is shared by every instance of the class.
     */
    private static final String[] THEMES = {
            "0v3",
            "0h3",
            "0V.5 1h2",
            "0V.5 0h2",
            "0H.5 1v2",
            "0H.5 0v2"};

    public PuzzleStyle3(int theme) {
        super(THEMES, theme);
    }
}
