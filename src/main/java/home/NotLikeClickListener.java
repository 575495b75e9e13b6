/*
 * The rate dialog's negative button only closes the dialog; it records nothing, so no rating
 * status is written.
 */
package home;

import android.app.Dialog;
import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;

public class NotLikeClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public NotLikeClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
