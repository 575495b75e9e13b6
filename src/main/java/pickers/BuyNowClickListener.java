package pickers;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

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
            case 2:
                ((SqurepicActivity) target).new PrepareEditorTask().execute(new String[0]);
                break;
            default:
                break;
        }
    }
}
