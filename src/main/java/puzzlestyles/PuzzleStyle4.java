/*
 * Builds a four-photo collage layout. The constructor hands CollageLayout this class's eight-entry
 * static table and the caller's theme number.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for four photos.
 */
public class PuzzleStyle4 extends CollageLayout {

    /**
     * The first entry is the same string as the last entry of PuzzleStyle1's table.
     */
    private static final String[] THEMES = {
            "0h2 0v2 2v2",
            "0v4",
            "0h4",
            "0H.6 1v3",
            "0H.4 0v3",
            "0V.6 1h3",
            "0V.4 0h3",
            "0h3 1v2"};

    public PuzzleStyle4(int theme) {
        super(THEMES, theme);
    }
}
