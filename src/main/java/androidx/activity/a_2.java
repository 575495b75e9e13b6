package androidx.activity;

import android.view.View;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Runnable shared by call sites (an app class despite its package); the int picks the action.
 */
public class a_2 implements Runnable {

    private final Object target;
    private final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                // the collage has loaded: hide its "Loading..." overlay
                ((CollageMakerActivity) target).getProgressLayout().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
