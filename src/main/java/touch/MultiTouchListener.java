/*
 * Tracks the touch as one reference point, the single finger or the midpoint of two, plus the two
 * fingers' distance and angle, and applies each move's change since the last event to the view.
 * The fields carry the last values between events; restart makes the first move after any other
 * action only record them.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers also scale and turn it. The change is set on
 * the view itself (translation, scale, rotation), so a drawing of its parent includes it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDistance, lastAngle;
    /** Set when fingers are added or lifted: the next move only takes new reference points. */
    private boolean restart = true;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Every non-move action, including a second finger landing or lifting, resets the
        // reference so a change in finger count causes no jump; returning true keeps the events
        // coming.
        if (action != MotionEvent.ACTION_MOVE) {
            restart = true;
            return true;
        }
        // Fingers beyond the second are ignored.
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // Event points are in the view's own transformed frame; its matrix maps them back to the
        // parent's, where they stay still while the view moves.
        view.getMatrix().mapPoints(points);
        float x = count == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2 : points[1];
        float distance = count == 2 ? (float) Math.hypot(points[2] - points[0], points[3] - points[1]) : 0;
        float angle = count == 2 ? (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0])) : 0;
        if (!restart) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastDistance > 0) {
                // Example: fingers 100 pixels apart moving to 150 apart multiply the scale by 1.5;
                // turning their line from 0 to 90 degrees adds 90 to the rotation.
                view.setScaleX(view.getScaleX() * distance / lastDistance);
                view.setScaleY(view.getScaleY() * distance / lastDistance);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        restart = false;
        return true;
    }
}
