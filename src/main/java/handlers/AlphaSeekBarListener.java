/*
 * Forwards every change of the opacity bar, from a touch or from code, to the sticker the screen
 * has selected at that moment.
 */
package handlers;

import android.view.View;
import android.widget.SeekBar;

import stickers.StickerView;

/**
 * The opacity bar of the editor's and the scrapbook's sticker panels: sets the opacity of the
 * selected sticker (0 to 255).
 */
public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final Object screen;

    public AlphaSeekBarListener(Object screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View sticker = HueSeekBarListener.selectedSticker(screen);
        // instanceof is false for null, so the change is dropped when nothing is selected.
        if (sticker instanceof StickerView) {
            ((StickerView) sticker).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
