/*
 * Handles the rate dialog's positive button. It closes the dialog, has MainActivity open the store
 * listing, and then writes "yes" under the Ratestatus key of the prefs held by a new
 * ProStatusChecker.
 */
package home;

import android.app.Dialog;
import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;
import prefs.ProStatusChecker;

/** The rate dialog's Like it: the store listing opens and the rating is remembered. */
public class LikeItClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public LikeItClickListener(MainActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openPlayStore();
        new ProStatusChecker(activity).prefs.edit().putString("Ratestatus", "yes").apply();
    }
}
