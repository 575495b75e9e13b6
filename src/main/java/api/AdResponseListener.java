package api;

import com.android.volley.Response;

import org.json.JSONObject;

public class AdResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public AdResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
