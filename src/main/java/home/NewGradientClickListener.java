/*
 * Runs the click action picked by the int. Only 2 does anything: it gives a SqurepicActivity two
 * fresh random gradient colours.
 */
package home;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class NewGradientClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public NewGradientClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2: {
                // A new pair of colours in the current direction, without the colour option's tint.
                SqurepicActivity activity = (SqurepicActivity) target;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                // The filter is cleared before the redraw, so the new gradient shows untinted.
                activity.backgroundImage.setColorFilter(0);
                // updateGradient runs only after both colours are written, so it draws the new
                // pair and never a mix of old and new.
                activity.updateGradient();
                break;
            }
            default:
                break;
        }
    }
}
