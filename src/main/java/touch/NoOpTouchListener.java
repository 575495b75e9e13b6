/*
 * Returns false for every event, so the view's own onTouchEvent still receives each one.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The eraser's image container in zoom mode: it takes no touch itself; the EraserView inside it
 * zooms and moves the container.
 */
public class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
