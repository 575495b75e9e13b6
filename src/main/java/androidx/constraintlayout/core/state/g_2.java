package androidx.constraintlayout.core.state;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import downloadlisteners.OnCancelListener;

/**
 * Listener shared by several screens (a Volley error, a download cancel); the int picks the action.
 */
public class g_2 implements Response.ErrorListener, OnCancelListener {

    private final int action;

    public g_2(int action) {
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    /** Cancel callback of a download (8: a filter): nothing to do. */
    @Override
    public void onCancel() {
    }
}
