/*
 * Builds a nine-photo collage layout. The constructor hands CollageLayout this class's static
 * table and the caller's theme number.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for nine photos.
 */
public class PuzzleStyle9 extends CollageLayout {

    /**
     * Eight entries, one static array for the whole class.
     */
    private static final String[] THEMES = {
            "0h3 0v3 3v3 6v3",
            "0h2 0v4 4v5",
            "0h2 0v5 5v4",
            "0v2 0h4 4h5",
            "0v2 0h5 5h4",
            "0h3 1v7",
            "0v3 1h7",
            "0h4 0v2 2v3 5v2 7v2"};

    public PuzzleStyle9(int theme) {
        super(THEMES, theme);
    }
}
