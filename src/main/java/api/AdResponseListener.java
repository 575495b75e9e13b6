/*
 * Takes the promo server's new-apps answer, stores its app list in AppConfig, and tells the
 * loader's listener only when the list has entries.
 */
package api;

import com.android.volley.Response;

import org.json.JSONObject;

/** Keeps the new-apps list of the answer and has the screen show it when it is not empty. */
public class AdResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public AdResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Replaced even when empty, so an empty answer clears an earlier list without notifying.
        AppConfig.newAppsList = ApiLoader.apps(response);
        if (!AppConfig.newAppsList.isEmpty()) {
            // The loader's listener must be set before the answer arrives, or this throws.
            loader.listener.onNewAppsReady();
        }
    }
}
