/*
 * A LinearSmoothScroller at 300 ms per inch: at 420 dpi each pixel takes about 0.71 ms.
 */
package photo.editor.scarycamera.CollageMaker

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 300f / displayMetrics.densityDpi
}
