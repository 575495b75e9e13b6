/*
 * Drops any failure of the more-apps request; the cached list is left as it was.
 */
package api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MoreAppsErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
