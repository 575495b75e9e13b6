/*
 * Click listener whose action code picks the target type and the effect. Code 4 lets the square
 * editor pick a background image, code 3 clears the scrapbook's selection and returns to its main
 * options, and code 5 makes MainActivity open the configured more-apps URL. Other codes do
 * nothing, and a target of the wrong type makes the cast throw.
 */
package shortcuts;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import api.AppConfig;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class SeeMoreFirstClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public SeeMoreFirstClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4: {
                // Picks the image for the background: the system photo picker from SDK 33, the
                // gallery below.
                SqurepicActivity activity = (SqurepicActivity) target;
                // API 33 is the first level with MediaStore.ACTION_PICK_IMAGES. Each intent goes
                // through its own launcher, and SqurepicActivity's launchers deliver to
                // ResultCallback and OtherResultCallback, which handle the result the same way.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.resultLauncher.launch(new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*"));
                } else {
                    activity.otherResultLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                }
                break;
            }
            case 3:
                // Scrapbook canvas background tapped: no sticker selected, back to the main bar
                ((ScrapbookActivity) target).deselectBorder();
                ((ScrapbookActivity) target).showOptions(null);
                break;
            case 5:
                ((MainActivity) target).openUrl(AppConfig.moreAppsUrl);
                break;
            default:
                break;
        }
    }
}
