/*
 * Pattern tiles: the ColorAdapter flow, with drawable ids instead of colours, its own static
 * highlight, and taps reported through onPatternSelected.
 */
package adapters;

import android.widget.ImageView;

import listeners.OnCollageItemSelectedListener;

/**
 * One tile per pattern drawable; the tapped one is highlighted and handed to the screen.
 */
public class PatternAdapter extends ColorAdapter {

    /** The highlighted tile, -1 for none. */
    public static int selectedPosition = -1;

    /**
     * The drawable ids fill the int array that ColorAdapter keeps for colours.
     */
    public PatternAdapter(OnCollageItemSelectedListener listener, int[] drawables) {
        super(listener, drawables);
    }

    @Override
    protected int selected() {
        // This static field hides ColorAdapter's, so pattern and colour highlights are
        // independent.
        return selectedPosition;
    }

    @Override
    protected void select(int position) {
        selectedPosition = position;
        listener.onPatternSelected(position);
    }

    @Override
    protected void show(ImageView swatch, int drawable) {
        // Draws the id as the image instead of painting a background.
        swatch.setImageResource(drawable);
    }
}
