package colorlisteners;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The editor's sticker colour picker: the picked colour tints the selected sticker.
 */
public class EditorStickerColorListener implements OnColorChangedListener {

    /**
     * The editor screen that receives every pick.
     */
    private final ProPhotoEditing activity;

    public EditorStickerColorListener(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyStickerColor(color);
    }
}
