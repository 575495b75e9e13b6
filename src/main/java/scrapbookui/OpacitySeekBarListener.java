package scrapbookui;

import android.widget.SeekBar;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import stickers.StickerView;

/**
 * The sticker panel's opacity bar: sets the selected sticker's opacity (0 to 255).
 */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ScrapbookActivity activity;

    public OpacitySeekBarListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.selectedSticker instanceof StickerView) {
            ((StickerView) activity.selectedSticker).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
