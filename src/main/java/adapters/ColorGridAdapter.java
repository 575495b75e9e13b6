/*
 * Text shadow colours: the same list and highlight as ColorPaletteAdapter, but a tap goes to
 * onShadowColorSelected.
 */
package adapters;

import options.OptionListener;

/**
 * The shadow colour swatches of the text screen.
 */
public class ColorGridAdapter extends ColorPaletteAdapter {

    public ColorGridAdapter(OptionListener listener, int[] colors) {
        super(listener, colors);
    }

    @Override
    protected void select(int position) {
        listener.onShadowColorSelected(position);
    }
}
