/*
 * Routes one shared seek bar to either the collage's line width or its corner radius, depending on
 * the screen's current mode.
 */
package collage;

import android.widget.SeekBar;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * The collage's one bar for two settings: mode 1 sets the line width, mode 2 the corner radius.
 * Only the user's moves count: the screen sets the bar's value and range while it switches modes.
 */
public class DegreeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final CollageMakerActivity activity;

    public DegreeSeekBarListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without this check, setting the bar's value in code during a mode switch would overwrite
        // the other setting with that value.
        if (!fromUser) {
            return;
        }
        // Modes other than 1 and 2 ignore the bar.
        if (activity.getCurrentMode() == 1) {
            activity.getPuzzleView().setLineSize(progress);
        } else if (activity.getCurrentMode() == 2) {
            activity.getPuzzleView().setPieceRadian(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
