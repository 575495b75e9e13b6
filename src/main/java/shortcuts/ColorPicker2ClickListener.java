/*
 * Click listener whose action code picks both the target's type and what a click does, so code and
 * target must agree or the cast throws. Code 1 opens ColorDialog and passes the chosen colour to
 * the TextActivity with 2 as the second argument. Code 3 shows the square editor's blur panel,
 * code 2 starts the scrapbook's CachePreviewTask, and code 5 selects the home screen's collage tab
 * with a PermissionReloadRunnable. Other codes do nothing.
 */
package shortcuts;

import android.view.View;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import pickers.ColorDialog;
import home.FeatureTabs;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionReloadRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorPicker2ClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorPicker2ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                // The cast to TextActivity happens inside the lambda, so it runs only when a
                // colour is chosen, not at the click.
                ColorDialog.show(view.getContext(), c -> ((TextActivity) target).applyColor(c, 2));
                break;
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).blurLayout);
                break;
            case 2:
                // Scrapbook Enhance: the canvas goes to the editor
                ((ScrapbookActivity) target).new CachePreviewTask().execute();
                break;
            case 5:
                FeatureTabs.select(FeatureTabs.COLLAGE, new PermissionReloadRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
