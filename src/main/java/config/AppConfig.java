package config;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

import stickers.StickerView;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Colour listener shared by call sites; the int picks the action. (The app's settings holder is
 * api.AppConfig.)
 */
public class AppConfig implements OnColorChangedListener {

    private final Object target;
    private final int action;

    public AppConfig(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onColorChanged(int color) {
        switch (action) {
            case 3:
                // Scrapbook sticker panel: the selected sticker takes the picked colour
                if (((ScrapbookActivity) target).selectedSticker instanceof StickerView) {
                    ((StickerView) ((ScrapbookActivity) target).selectedSticker).setStickerColorFiter(color);
                }
                break;
            default:
                break;
        }
    }
}
