/*
 * Builds a collage layout from one of six one-photo templates. The constructor hands CollageLayout
 * this class's static table together with the caller's theme number.
 */
package puzzlestyles;

import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * Straight templates for one photo; those with more cells repeat it.
 */
public class PuzzleStyle1 extends CollageLayout {

    /**
     * Every instance shares this one static array. Its meaning and indexing belong to
     * CollageLayout.
     */
    private static final String[] THEMES = {
            "",
            "0h2",
            "0v2",
            "0h3",
            "0v3",
            "0h2 0v2 2v2"};

    public PuzzleStyle1(int theme) {
        super(THEMES, theme);
    }
}
