package api;

import com.android.volley.Response;

import org.json.JSONObject;

public class StringResponseListener implements Response.Listener<String> {

    private final ApiLoader loader;

    public StringResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
    }
}
