package scrapbookui;

import android.widget.SeekBar;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import stickers.StickerView;

/**
 * The sticker panel's hue bar: turns the selected sticker's colours by the bar's degrees.
 */
public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ScrapbookActivity activity;

    public HueSeekBarListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.selectedSticker instanceof StickerView) {
            ((StickerView) activity.selectedSticker).setHueProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
