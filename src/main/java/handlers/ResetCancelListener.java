/*
 * Dismisses the reset dialog and keeps every stroke; the builder passed in is not stored.
 */
package handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * "Cancel" of the blur screen's reset dialog: keeps the editing.
 */
public class ResetCancelListener implements DialogInterface.OnClickListener {

    public ResetCancelListener(AlertDialog.Builder builder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
