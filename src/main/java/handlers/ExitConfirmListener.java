/*
 * Closes the exit dialog, then finishes the activity it was given.
 */
package handlers;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "I'm Sure" of a screen's exit dialog: leaves the screen.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the finish, so it is not left attached to a closing
        // window.
        dialog.dismiss();
        activity.finish();
    }
}
