/*
 * Relays EraserView's callbacks to EraserActivity's widgets. History changes enable or dim the
 * undo and redo buttons, and a closed lasso starts one shared endless blink on both cut labels.
 */
package photo.editor.scarycamera.MagicEraser;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * What the EraserView tells the screen: whether undo and redo have a step to take, and that a
 * lasso outline was closed (both cut labels blink until a cut is chosen).
 */
public class EraserActionListener {

    private final EraserActivity activity;

    public EraserActionListener(EraserActivity activity) {
        this.activity = activity;
    }

    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        setAvailable(activity.undoButton, canUndo);
        setAvailable(activity.redoButton, canRedo);
    }

    public void onLassoClosed() {
        // One Animation object drives both labels, so they blink in step; REVERSE makes each cycle
        // fade from 1 to 0.3 over 500 ms and then back.
        Animation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        activity.insideCutText.startAnimation(blink);
        activity.outsideCutText.startAnimation(blink);
    }

    private static void setAvailable(View button, boolean available) {
        button.setEnabled(available);
        // Disabled buttons drop to 40% opacity, so their look matches their state.
        button.setAlpha(available ? 1f : 0.4f);
    }
}
