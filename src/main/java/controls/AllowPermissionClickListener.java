package controls;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class AllowPermissionClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public AllowPermissionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // the collage's "new gradient": two new colours
                CollageMakerActivity collage = (CollageMakerActivity) target;
                collage.getGradientColors()[0] = collage.randomColor();
                collage.getGradientColors()[1] = collage.randomColor();
                collage.applyGradient();
                break;
            }
            default:
                break;
        }
    }
}
