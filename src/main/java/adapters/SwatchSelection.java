/*
 * Ready-made background tiles: PatternAdapter's drawing, with its own static highlight and taps
 * reported through onBackgroundSelected.
 */
package adapters;

import listeners.OnCollageItemSelectedListener;

/**
 * The ready-made backgrounds list: one tile per drawable; the tapped one is highlighted and
 * handed to the screen (onBackgroundSelected). selectedPosition is -1 for none.
 */
public class SwatchSelection extends PatternAdapter {

    /**
     * Hides PatternAdapter's field, so background and pattern highlights are independent.
     */
    public static int selectedPosition = -1;

    public SwatchSelection(OnCollageItemSelectedListener listener, int[] drawables) {
        super(listener, drawables);
    }

    @Override
    protected int selected() {
        return selectedPosition;
    }

    @Override
    protected void select(int position) {
        // Stored before the callback, so the redraw that follows marks this tile.
        selectedPosition = position;
        listener.onBackgroundSelected(position);
    }
}
