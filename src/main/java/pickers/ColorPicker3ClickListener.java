package pickers;

import android.view.View;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorPicker3ClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorPicker3ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                // Scrapbook Save
                ((ScrapbookActivity) target).new SaveImageTask().execute();
                break;
            default:
                break;
        }
    }
}
