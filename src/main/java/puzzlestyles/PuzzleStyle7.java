/*
 * Builds a seven-photo collage layout. The constructor passes this class's static table and the
 * chosen theme number to CollageLayout.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for seven photos.
 */
public class PuzzleStyle7 extends CollageLayout {

    /**
     * Nine entries, held once for the whole class.
     */
    private static final String[] THEMES = {
            "0h2 0v3 3v4",
            "0h2 0v4 4v3",
            "0v2 0h3 3h4",
            "0v2 0h4 4h3",
            "0h3 0v2 2v3 5v2",
            "0v3 0h2 2h3 5h2",
            "0h3 1v5",
            "0v3 1h5",
            "0h3 0v3 3v2 5v2"};

    public PuzzleStyle7(int theme) {
        super(THEMES, theme);
    }
}
