/*
 * Smooth scroller for RecyclerView lists that spends 300 / densityDpi milliseconds on each pixel,
 * for example 300 / 480 = 0.625 ms at 480 dpi.
 */
package photo.editor.scarycamera.SquareShapeImageEditing;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SpeedSmoothScroller extends LinearSmoothScroller {
    public SpeedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 300.0f / displayMetrics.densityDpi;
    }
}
