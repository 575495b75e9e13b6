/*
 * Forwards the frame colour pick to the face screen, which applies it as the selected sticker's
 * colour filter.
 */
package color;

import photo.editor.scarycamera.activities.FaceActivity;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The frame colour pickers: tint the selected sticker.
 */
public class FrameColorListener implements OnColorChangedListener {

    /**
     * The face screen that receives every pick.
     */
    private final FaceActivity activity;

    public FrameColorListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.setStickerColorFilter(color);
    }
}
