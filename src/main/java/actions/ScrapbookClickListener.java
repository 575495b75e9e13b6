/*
 * Routes a tap by its action code to the collage maker, the scrapbook or the home screen. Target
 * is cast only on click, so it must be the activity that the code expects; unknown codes do
 * nothing.
 */
package actions;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionStartRunnable;
import android.content.Intent;
import android.provider.MediaStore;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ScrapbookClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ScrapbookClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                // the collage's Done: on to the editor
                ((CollageMakerActivity) target).new SaveForEditTask().execute();
                break;
            case 2:
                // Scrapbook "Add image": the gallery; onActivityResult (111) goes on to the crop screen
                ((ScrapbookActivity) target).startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 111);
                break;
            case 3:
                // FeatureTabs gets the scrapbook tab and a runnable bound to the main activity.
                FeatureTabs.select(FeatureTabs.SCRAPBOOK, new PermissionStartRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
