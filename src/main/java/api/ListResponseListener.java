package api;

import com.android.volley.Response;

import org.json.JSONObject;

public class ListResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public ListResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
