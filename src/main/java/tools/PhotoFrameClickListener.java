package tools;

import android.view.View;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class PhotoFrameClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public PhotoFrameClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Scrapbook sticker panel closed
                ((ScrapbookActivity) target).deselectBorder();
                ((ScrapbookActivity) target).showOptions(null);
                break;
            default:
                break;
        }
    }
}
