/*
 * Acts as both a Volley error listener and a download cancel listener. Both callbacks have empty
 * bodies, so failed requests and cancelled downloads end with no response.
 */
package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import downloadlisteners.OnCancelListener;

/**
 * Listener shared by several screens; the int names the caller (7: the home screen's MainApi.json
 * request fails, 8: a filter download is cancelled), and none of them acts on it.
 */
public class NoOpListener implements Response.ErrorListener, OnCancelListener {

    public NoOpListener(int caller) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onCancel() {
    }
}
