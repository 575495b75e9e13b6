package api;

import com.android.volley.Response;

import org.json.JSONObject;

public class MoreAppsResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public MoreAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
