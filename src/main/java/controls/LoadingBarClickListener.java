package controls;

import android.view.View;

import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class LoadingBarClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public LoadingBarClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).patternLayout);
                break;
            case 1:
                ((EraserActivity) target).eraserView.redo();
                break;
            case 5:
                // the home screen's loading bar swallows the tap
                break;
            default:
                break;
        }
    }
}
