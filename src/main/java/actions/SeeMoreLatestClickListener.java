package actions;

import android.view.View;

import api.AppConfig;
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
            case 4:
                ((MainActivity) target).openUrl(AppConfig.moreAppsUrl);
                break;
            default:
                break;
        }
    }
}
