package actions;

import android.view.View;

import home.FeatureTabs;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionStartRunnable;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class MyCollectionClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public MyCollectionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                FeatureTabs.select(FeatureTabs.SCRAPBOOK, new PermissionStartRunnable((MainActivity) target));
                break;
            default:
                break;
        }
    }
}
