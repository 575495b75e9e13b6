/*
 * Tapping the InstaPic entry selects the INSTAPIC feature tab through FeatureTabs.select, which is
 * handed a PermissionRetryRunnable built on the hosting MainActivity.
 */
package home;

import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.PermissionRetryRunnable;

public class InstaPicClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public InstaPicClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeatureTabs.select(FeatureTabs.INSTAPIC, new PermissionRetryRunnable(activity));
    }
}
