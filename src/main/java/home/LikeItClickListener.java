package home;

import android.app.Dialog;
import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;

public class LikeItClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;
    private final int action;

    public LikeItClickListener(MainActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
