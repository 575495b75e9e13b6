/*
 * Passes the threshold bar's progress unchanged to eraserView.setThreshold on every change,
 * user-made or programmatic. The bar's range is the threshold range, and touch start and stop are
 * ignored.
 */
package seekbars;

import android.widget.SeekBar;

import photo.editor.scarycamera.MagicEraser.EraserActivity;

/**
 * The eraser's threshold bar: how far a colour may differ from the tapped one in auto mode.
 */
public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;

    public ThresholdSeekListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraserView.setThreshold(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
