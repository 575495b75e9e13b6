/*
 * Resets the blur screen's drawing, then closes the dialog; the builder passed in is not stored.
 */
package handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.editor.scarycamera.imageblur.BlurActivity;

/**
 * "Do It" of the blur screen's reset dialog: clears every stroke by rebuilding the mask from the
 * original image.
 */
public class ResetConfirmListener implements DialogInterface.OnClickListener {

    private final BlurActivity activity;

    public ResetConfirmListener(BlurActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reset runs before the dismiss, so the cleared mask is in place when the dialog goes
        // away.
        activity.initDrawing();
        dialog.dismiss();
    }
}
