/*
 * Runs one of several click actions, picked by the int given at construction. target is cast to
 * the screen type that the action needs, so a mismatched pair fails with a ClassCastException on
 * the click rather than at construction.
 */
package home;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionPollRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class MultipleBlenderClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public MultipleBlenderClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // 4: starts a new SaveImageTask of the SqurepicActivity and passes it no arguments.
            case 4:
                ((SqurepicActivity) target).new SaveImageTask().execute(new String[0]);
                break;
            case 3:
                // Scrapbook options: ready-made backgrounds panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).cutebgLL);
                break;
            case 5:
                // 5: selects the multiple-blender tab, handing FeatureTabs a
                // PermissionPollRunnable built on the MainActivity.
                FeatureTabs.select(FeatureTabs.MULTIPLE_BLENDER, new PermissionPollRunnable((MainActivity) target));
                break;
            // Any other number does nothing.
            default:
                break;
        }
    }
}
