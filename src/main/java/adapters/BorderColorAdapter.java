/*
 * Colour swatches for borders, drawn like ColorAdapter, but with their own highlight, and
 * reporting taps through onBorderColorSelected.
 */
package adapters;

import listeners.OnCollageItemSelectedListener;

/**
 * The colour swatches of the border list: highlighted apart from the background colours, and a tap
 * goes to onBorderColorSelected.
 */
public class BorderColorAdapter extends ColorAdapter {

    /**
     * An instance field, so picking a border colour never moves the static highlight of the
     * background colour lists.
     */
    private int selected = -1;

    public BorderColorAdapter(OnCollageItemSelectedListener listener, int[] colors) {
        super(listener, colors);
    }

    @Override
    protected int selected() {
        return selected;
    }

    @Override
    protected void select(int position) {
        selected = position;
        listener.onBorderColorSelected(position);
    }
}
