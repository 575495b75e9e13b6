/*
 * Forwards hue bar changes to the selected sticker. It also holds the lookup that the opacity bar
 * uses to find that sticker.
 */
package handlers;

import android.view.View;
import android.widget.SeekBar;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import stickers.StickerView;

/**
 * The hue bar of the editor's and the scrapbook's sticker panels: turns the hue of the selected
 * sticker.
 */
public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final Object screen;

    public HueSeekBarListener(Object screen) {
        this.screen = screen;
    }

    /** The sticker selected on the editor or the scrapbook screen. */
    static View selectedSticker(Object screen) {
        // Any screen that is not the scrapbook is cast to the editor. The value comes back as a
        // plain View, so callers check its type.
        return screen instanceof ScrapbookActivity ? ((ScrapbookActivity) screen).selectedSticker
                : ((ProPhotoEditing) screen).activeSticker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View sticker = selectedSticker(screen);
        // fromUser is not checked, so changes made from code reach the sticker too; a selection
        // that is null or not a sticker is skipped.
        if (sticker instanceof StickerView) {
            ((StickerView) sticker).setHueProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
