package listeners;

/**
 * What the background lists (colours, patterns, border colours) of the collage, scrapbook and
 * square-picture screens call on their screen when an item is tapped.
 */
public interface OnCollageItemSelectedListener {

    void onColorSelected(int position);

    void onPatternSelected(int position);

    void onBorderColorSelected(int position);
}
