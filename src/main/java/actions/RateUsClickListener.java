package actions;

import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class RateUsClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public RateUsClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((MainActivity) target).openPlayStore();
                break;
            default:
                break;
        }
    }
}
