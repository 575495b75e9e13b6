/*
 * Wraps the private "app_status" preferences file. getStatus reads the stored font list version
 * and falls back to "1" when nothing is stored. Other keys are read and written through the public
 * prefs field.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the rating status and the versions of the downloaded content lists.
 */
public class ProStatusChecker {

    public final SharedPreferences prefs;

    public ProStatusChecker(Context context) {
        prefs = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
    }

    /** The version of the font list that was last downloaded. */
    public String getStatus() {
        return prefs.getString("FontsVersion", "1");
    }
}
