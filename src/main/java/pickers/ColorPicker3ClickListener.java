/*
 * Holds a screen with an action code, and onClick casts the target to that code's class, so the
 * pair must match. Code 0 sets the text's background colour through ColorDialog, and code 4 opens
 * the system settings for this app. Codes without a case do nothing.
 */
package pickers;

import android.view.View;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class ColorPicker3ClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public ColorPicker3ClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                TextActivity text = (TextActivity) target;
                ColorDialog.show(view.getContext(), c -> {
                    // The chosen colour is written into the text screen's fields, and the preview
                    // below is switched from any image to that plain colour.
                    text.bgDrawable = "0";
                    text.bgColor = c;
                    // Clears the preview's image so the background colour set next is what shows.
                    text.backgroundPreview.setImageBitmap(null);
                    text.backgroundPreview.setBackgroundColor(c);
                    text.backgroundPreview.setVisibility(View.VISIBLE);
                });
                break;
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).borderColorLayout);
                break;
            case 2:
                // Scrapbook Save
                ((ScrapbookActivity) target).new SaveImageTask().execute();
                break;
            case 4: {
                // the home screen's settings: the system's details page of this app
                MainActivity activity = (MainActivity) target;
                // The system page of this app, where the user can grant the permissions the app
                // asked for.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                break;
            }
            default:
                break;
        }
    }
}
