package controls;

import android.view.View;

import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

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
            case 1:
                ((EraserActivity) target).eraserView.undo();
                break;
            case 2:
                // Scrapbook options: blur panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).blurbgLL);
                break;
            default:
                break;
        }
    }
}
