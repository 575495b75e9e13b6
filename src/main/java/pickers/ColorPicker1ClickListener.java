/*
 * The constructor stores a screen (or a dialog) with an action code, and onClick casts the target
 * to that code's class, so a mismatched pair throws ClassCastException. Codes without a case do
 * nothing.
 */
package pickers;

import android.view.View;

import android.app.Dialog;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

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
                // The custom colour dialog; the chosen colour goes to TextActivity.applyColor.
                ColorDialog.show(view.getContext(), c -> ((TextActivity) target).applyColor(c, 1));
                break;
            case 1: {
                // the collage's close button: back from the option panel to the footer
                CollageMakerActivity collage = (CollageMakerActivity) target;
                collage.getOptionPanel().setVisibility(View.GONE);
                collage.getFooter().setVisibility(View.VISIBLE);
                break;
            }
            case 2:
                ((EraserActivity) target).onBackPressed();
                break;
            case 3:
                // Scrapbook options: aspect ratio panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).aspectRatioLL);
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
