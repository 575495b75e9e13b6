/*
 * Builds a six-photo collage layout. The constructor hands CollageLayout this class's static table
 * and the caller's theme number.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for six photos.
 */
public class PuzzleStyle6 extends CollageLayout {

    /**
     * Twelve entries, shared by every PuzzleStyle6 instance. How they are read is up to
     * CollageLayout.
     */
    private static final String[] THEMES = {
            "0h2 0v3 3v3",
            "0v2 0h3 3h3",
            "0h3 0v2 2v2 4v2",
            "0v3 0h2 2h2 4h2",
            "0v6",
            "0h6",
            "0H.6 0v2 2v4",
            "0H.4 0v4 4v2",
            "0V.6 0h2 2h4",
            "0V.4 0h4 4h2",
            "0h3 1v4",
            "0v3 1h4"};

    public PuzzleStyle6(int theme) {
        super(THEMES, theme);
    }
}
