/*
 * Handles the trending answer: it replaces the cached trending list and tells the loader's
 * listener only when the new list has at least one app.
 */
package api;

import com.android.volley.Response;

import org.json.JSONObject;

/** Keeps the trending-apps list of the answer and has the screen show it when it is not empty. */
public class ListResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public ListResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        AppConfig.trendingAppsList = ApiLoader.apps(response);
        if (!AppConfig.trendingAppsList.isEmpty()) {
            // An empty answer still replaces the cache with an empty list, but the screen is not
            // called.
            loader.listener.onTrendingAppsReady();
        }
    }
}
