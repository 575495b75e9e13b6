/*
 * One listener class serves several screens. The constructor stores the screen and an action code,
 * and onClick casts the target to the class that code belongs to, so the pair must match or a
 * ClassCastException follows. Codes outside 0 to 3 do nothing.
 */
package pickers;

import android.content.Intent;
import android.view.View;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.ResourceApiData.ResourceDownload;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.BuyActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class BuyNowClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public BuyNowClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ((TextActivity) target).startActivityForResult(new Intent(view.getContext(), ResourceDownload.class), 111);
                break;
            case 2:
                ((SqurepicActivity) target).new PrepareEditorTask().execute(new String[0]);
                break;
            case 1:
                // Scrapbook Done: the canvas goes to the editor
                ((ScrapbookActivity) target).new CachePreviewTask().execute();
                break;
            case 3: {
                MainActivity activity = (MainActivity) target;
                // The 0 is passed through to startActivityWithAnimation as given.
                activity.startActivityWithAnimation(0, activity, new Intent(activity, BuyActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
