/*
 * Applies the padding bar's value to the gap around every collage cell as the bar moves.
 */
package collage;

import android.widget.SeekBar;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * The collage's padding bar: the gap around every cell.
 */
public class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final CollageMakerActivity activity;

    public PaddingSeekBarListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike the degree bar, there is no fromUser check, so setting the progress in code also
        // changes the padding.
        activity.getPuzzleView().setPiecePadding(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
