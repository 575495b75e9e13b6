/*
 * Adds no behaviour to GPUImageView; the two constructors let it be built in code or inflated from
 * a layout with attributes.
 */
package photo.editor.scarycamera.myimageview;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The editor's GPU image view, as the layout names it: GPUImageView, which draws the image
 * through the filter it is given.
 */
public class CustomImageView extends GPUImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
