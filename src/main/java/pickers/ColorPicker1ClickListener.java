package pickers;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorPicker1ClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorPicker1ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1: {
                // the collage's close button: back from the option panel to the footer
                CollageMakerActivity collage = (CollageMakerActivity) target;
                collage.getOptionPanel().setVisibility(View.GONE);
                collage.getFooter().setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
