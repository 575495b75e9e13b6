/*
 * Click listener shared by several screens, where action picks both the cast of the target and the
 * behaviour. For the collage it draws new gradient colours, for the square editor it opens the
 * gradient panel, and for the eraser it undoes a stroke. For the scrapbook it shows the blur
 * options. For the home screen it closes the permission dialog and asks for media and camera
 * access.
 */
package controls;

import android.view.View;

import android.os.Build;
import androidx.core.app.ActivityCompat;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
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
            case 0: {
                // the collage's "new gradient": two new colours
                CollageMakerActivity collage = (CollageMakerActivity) target;
                // Both colours must be set before applyGradient, since it reads the shared array
                // in place.
                collage.getGradientColors()[0] = collage.randomColor();
                collage.getGradientColors()[1] = collage.randomColor();
                collage.applyGradient();
                break;
            }
            // The cases are not in numeric order, but only the value matters.
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).gradientLayout);
                break;
            case 1:
                ((EraserActivity) target).eraserView.undo();
                break;
            case 2:
                // Scrapbook options: blur panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).blurbgLL);
                break;
            case 5: {
                // the same permission set and request code as MainActivity.showPermissionDialog
                MainActivity activity = (MainActivity) target;
                // The dialog is closed first so the system permission prompt is not shown over it.
                activity.permissionDialog.dismiss();
                // From API 33 the media-specific read permissions are requested; below that, the
                // storage permissions are requested. Camera is always included.
                String[] permissions = Build.VERSION.SDK_INT >= 33
                        ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}
                        : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                // The answer comes back to MainActivity's permission result callback with this
                // same request code.
                ActivityCompat.requestPermissions(activity, permissions, 258);
                break;
            }
            default:
                break;
        }
    }
}
