/*
 * Handles the main list answer: it stores the first-apps list and calls the screen back only if at
 * least one app came back.
 */
package api;

import com.android.volley.Response;

import org.json.JSONObject;

/** Keeps the first-apps list of the answer and has the screen show it when it is not empty. */
public class MainApiResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public MainApiResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        AppConfig.firstAppsList = ApiLoader.apps(response);
        // An empty answer still clears the cache; the callback is skipped, so the screen keeps
        // whatever it showed before.
        if (!AppConfig.firstAppsList.isEmpty()) {
            loader.listener.onFirstAppsReady();
        }
    }
}
