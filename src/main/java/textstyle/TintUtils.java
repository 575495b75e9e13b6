/*
 * Looks up a colour resource id through the given context and sets the result as the TextView's
 * text colour.
 */
package textstyle;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text colours from colour resources.
 */
public class TintUtils {

    public static void tintText(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
