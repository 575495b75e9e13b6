/*
 * Makes smooth scrolls take 300 milliseconds per inch: at 480 dpi, each pixel takes 0.625
 * milliseconds.
 */
package photo.editor.scarycamera.activities;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 300f / displayMetrics.densityDpi;
    }


}
