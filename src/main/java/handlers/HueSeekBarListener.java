package handlers;

import android.widget.SeekBar;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import stickers.StickerView;

/**
 * The editor's hue bar: turns the hue of the selected sticker.
 */
public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ProPhotoEditing activity;

    public HueSeekBarListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.activeSticker instanceof StickerView) {
            ((StickerView) activity.activeSticker).setHueProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
