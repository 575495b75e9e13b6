package androidx.constraintlayout.core.state;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener shared by several screens; the int picks the action.
 */
public class g_2 implements Response.ErrorListener {

    private final int action;

    public g_2(int action) {
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
