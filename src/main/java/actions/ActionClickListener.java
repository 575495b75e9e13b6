package actions;

import android.view.View;

import android.app.Dialog;
import home.FeatureTabs;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionWaitRunnable;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ActionClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                FeatureTabs.select(FeatureTabs.STATUS_SAVER, new PermissionWaitRunnable((MainActivity) target));
                break;
            case 4:
                // the rate dialog's close icon
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
