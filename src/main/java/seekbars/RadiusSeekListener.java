/*
 * Passes the brush-size bar's progress unchanged to eraserView.setRadius on every change, from the
 * user or from code. The bar's range is therefore the radius range, and touch start and stop do
 * nothing.
 */
package seekbars;

import android.widget.SeekBar;

import photo.editor.scarycamera.MagicEraser.EraserActivity;

/**
 * The eraser's brush size bar: the radius of the erase and restore brush.
 */
public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;

    public RadiusSeekListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraserView.setRadius(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
