/*
 * Click listener whose action picks the behaviour. Action 1 opens the gallery picker for the
 * scrapbook background through the screen's result launcher, and other actions do nothing.
 */
package commonui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by call sites; the int picks the action.
 */
public class AddBgClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public AddBgClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only action 1 does anything; other values make the click a no-op.
        switch (action) {
            case 1:
                // Scrapbook "add background": a picture from the gallery (PickImageResultCallback)
                ((ScrapbookActivity) target).pickImageLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                break;
            default:
                break;
        }
    }
}
