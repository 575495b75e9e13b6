/*
 * Builds an eight-photo collage layout. The constructor forwards this class's static table and the
 * caller's theme number to CollageLayout.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for eight photos.
 */
public class PuzzleStyle8 extends CollageLayout {

    /**
     * Eleven entries, shared by all instances. The superclass decides how a theme number selects
     * among them.
     */
    private static final String[] THEMES = {
            "0h2 0v4 4v4",
            "0v2 0h4 4h4",
            "0h3 0v3 3v2 5v3",
            "0v3 0h3 3h2 5h3",
            "0h2 0v3 3v5",
            "0h2 0v5 5v3",
            "0v2 0h3 3h5",
            "0v2 0h5 5h3",
            "0h3 1v6",
            "0v3 1h6",
            "0h4 0v3 3v2 5v2"};

    public PuzzleStyle8(int theme) {
        super(THEMES, theme);
    }
}
