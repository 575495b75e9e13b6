package actions;

import android.view.View;

import api.AppConfig;
import java.util.Random;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class SeeMoreLatestClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public SeeMoreLatestClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3: {
                // Random colours and a random one of the eight directions.
                SqurepicActivity activity = (SqurepicActivity) target;
                activity.gradientType = new Random().nextInt(8) + 1;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.backgroundImage.setColorFilter(0);
                activity.updateGradient();
                break;
            }
            case 4:
                ((MainActivity) target).openUrl(AppConfig.moreAppsUrl);
                break;
            default:
                break;
        }
    }
}
