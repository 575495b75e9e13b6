package pickers;

import android.view.View;

import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;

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
            default:
                break;
        }
    }
}
