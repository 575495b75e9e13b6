package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the background eraser hands on: the image it opened and the cut-out it made.
 */
public class o_2 {

    /** The image the eraser works on. */
    public static Uri j;
    /** The cut-out, erased pixels transparent, for FeatherActivity. */
    public static Bitmap k;
}
