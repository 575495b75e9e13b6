/*
 * Each callback receives the tapped item's adapter position, which the screen maps into its own
 * list. onBackgroundSelected has an empty default, so a screen without that list need not
 * implement it.
 */
package listeners;

/**
 * What the background lists (colours, patterns, border colours, ready-made backgrounds) of the
 * collage, scrapbook and square-picture screens call on their screen when an item is tapped.
 */
public interface OnCollageItemSelectedListener {

    void onColorSelected(int position);

    void onPatternSelected(int position);

    void onBorderColorSelected(int position);

    /** A tile of the ready-made backgrounds list (adapters.SwatchSelection). */
    default void onBackgroundSelected(int position) {
    }
}
