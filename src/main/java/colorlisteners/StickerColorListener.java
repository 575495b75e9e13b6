package colorlisteners;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Colour picker listener of a screen; the int picks the action.
 */
public class StickerColorListener implements OnColorChangedListener {

    private final Object target;
    private final int action;

    public StickerColorListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onColorChanged(int color) {
        switch (action) {
            case 4:
                // The editor's second sticker picker tints the selected sticker.
                ((ProPhotoEditing) target).applyStickerColor(color);
                break;
            default:
                break;
        }
    }
}
