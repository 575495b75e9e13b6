package pickers;

import android.view.View;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class BuyNowClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public BuyNowClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                // Scrapbook Done: the canvas goes to the editor
                ((ScrapbookActivity) target).new CachePreviewTask().execute();
                break;
            default:
                break;
        }
    }
}
