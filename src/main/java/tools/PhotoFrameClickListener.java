/*
 * Runs one screen action on click, picked by the action code given at construction, casting the
 * stored Object target to the activity that code needs; codes other than 1, 0 and 2 do nothing.
 */
package tools;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionRecheckRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class PhotoFrameClickListener implements View.OnClickListener {

    /**
     * Must be the activity type its action casts to, or a click throws ClassCastException.
     */
    private final Object target;
    private final int action;

    public PhotoFrameClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                ((SqurepicActivity) target).onBackPressed();
                break;
            case 0:
                // Scrapbook sticker panel closed
                ((ScrapbookActivity) target).deselectBorder();
                ((ScrapbookActivity) target).showOptions(null);
                break;
            case 2:
                // Same tab selection as EraseBgClickListener's code 3, but for the photo frame tab
                // and with PermissionRecheckRunnable.
                FeatureTabs.select(FeatureTabs.PHOTO_FRAME, new PermissionRecheckRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
