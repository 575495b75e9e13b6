/*
 * Runs one of several screen actions on click, chosen by the action code fixed at construction;
 * target is kept as a plain Object and cast to the activity that code expects. Codes 1, 0 and 3
 * act; any other code does nothing.
 */
package tools;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionCheckRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class EraseBgClickListener implements View.OnClickListener {

    /**
     * Its runtime type must match the action's cast, or the click throws ClassCastException.
     */
    private final Object target;
    private final int action;

    public EraseBgClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                ((SqurepicActivity) target).showPanel(null);
                break;
            case 0:
                // Scrapbook back icon
                ((ScrapbookActivity) target).onBackPressed();
                break;
            case 3:
                FeatureTabs.select(FeatureTabs.ERASE_BG, new PermissionCheckRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
