/*
 * Builds a GPUImage vignette with a fixed start distance; the caller picks the centre, the tint
 * and the end distance.
 */
package filters;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * GPUImageVignetteFilter made from a centre, a colour and the distance where the vignette ends.
 * It starts at the library's default distance, 0.3.
 */
public class VignetteFilter extends GPUImageVignetteFilter {

    public VignetteFilter(PointF center, float[] color, float end) {
        super(center, color, 0.3f, end);
    }
}
