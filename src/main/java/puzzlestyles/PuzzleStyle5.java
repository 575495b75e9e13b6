/*
 * Builds a five-photo collage layout. The constructor passes this class's static template table
 * and the chosen theme number up to CollageLayout.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for five photos.
 */
public class PuzzleStyle5 extends CollageLayout {

    /**
     * Seventeen entries, the longest table of these styles. Each style class has a table of its
     * own length, shared by all of that class's instances.
     */
    private static final String[] THEMES = {
            "0h2 0v2 2v3",
            "0h2 0v3 3v2",
            "0v2 0h2 2h3",
            "0v2 0h3 3h2",
            "0v5",
            "0h5",
            "0H.6 1v4",
            "0H.4 0v4",
            "0V.6 1h4",
            "0V.4 0h4",
            "0h3 0v2 3v2",
            "0v3 0h2 3h2",
            "0h3 1v3",
            "0v3 1h3",
            "0V.5 0h2 2h2 2v2",
            "0h2 0v2 0h2 3v2",
            "0V.4 1h3 1v2"};

    public PuzzleStyle5(int theme) {
        super(THEMES, theme);
    }
}
