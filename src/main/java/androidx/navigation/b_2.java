package androidx.navigation;

import android.view.View;

import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class b_2 implements View.OnClickListener {

    private final Object target;
    private final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((SqurepicActivity) target).new SaveImageTask().execute(new String[0]);
                break;
            default:
                break;
        }
    }
}
