/*
 * Closes the exit dialog and does nothing else, so the activity stays open.
 */
package handlers;

import android.content.DialogInterface;

/**
 * "Cancel" of a screen's exit dialog: stays on the screen.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
