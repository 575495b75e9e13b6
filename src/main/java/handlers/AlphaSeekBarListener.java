package handlers;

import android.widget.SeekBar;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import stickers.StickerView;

/**
 * The editor's opacity bar: sets the opacity of the selected sticker.
 */
public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ProPhotoEditing activity;

    public AlphaSeekBarListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.activeSticker instanceof StickerView) {
            ((StickerView) activity.activeSticker).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
