/*
 * Click listener shared by several screens, where action picks the target's type and the result.
 * The collage goes back, the square editor opens its background panel, and the eraser saves its
 * image. The scrapbook shows its gradient options. The home screen selects the photo editor tab
 * and resumes through the permission flow.
 */
package controls;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionResumeRunnable;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class PhotoEditorClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public PhotoEditorClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // the collage's back arrow
                ((CollageMakerActivity) target).onBackPressed();
                break;
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).cuteBgLayout);
                break;
            case 1:
                ((EraserActivity) target).new SaveImageTask().execute();
                break;
            case 2:
                // Scrapbook options: gradient panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).gradientLL);
                break;
            case 4:
                // The runnable holds the home screen so the tab selection can carry on once
                // permissions are settled.
                FeatureTabs.select(FeatureTabs.PHOTO_EDITOR, new PermissionResumeRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
