package pickers;

import android.view.View;

import android.app.Dialog;
import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.activities.MainActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorPicker1ClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorPicker1ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ColorDialog.show(view.getContext(), c -> ((TextActivity) target).applyColor(c, 1));
                break;
            case 2:
                ((EraserActivity) target).onBackPressed();
                break;
            case 6:
                // the permission dialog's close icon
                ((MainActivity) target).permissionDialog.dismiss();
                break;
            case 7:
                // the chooser's backdrop
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
