/*
 * Forwards every progress change to the eraser view as a signed offset, whether the user or code
 * moved the bar. Touch start and stop are ignored.
 */
package seekbars;

import android.widget.SeekBar;

import photo.editor.scarycamera.MagicEraser.EraserActivity;

/**
 * The eraser's three offset bars: progress 0..300 is a finger offset of -150..150.
 */
public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;

    public OffsetSeekListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Subtracting 150 centres the range: progress 0 gives -150, 150 gives 0, 300 gives 150.
        activity.eraserView.setOffset(progress - 150);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
