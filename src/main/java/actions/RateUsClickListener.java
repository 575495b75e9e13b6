package actions;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class RateUsClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public RateUsClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1: {
                // Back to the blurred photo that the icon shows.
                SqurepicActivity activity = (SqurepicActivity) target;
                activity.backgroundImage.setColorFilter(0);
                activity.backgroundImage.setImageBitmap(activity.blurBitmap(activity.originalBitmap, 25));
                break;
            }
            case 4:
                ((MainActivity) target).openPlayStore();
                break;
            default:
                break;
        }
    }
}
