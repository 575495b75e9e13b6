/*
 * Handles the more-apps answer by replacing the cached more-apps list with the apps it contains.
 */
package api;

import com.android.volley.Response;

import org.json.JSONObject;

/** Keeps the more-apps list of the answer. */
public class MoreAppsResponseListener implements Response.Listener<JSONObject> {

    private final ApiLoader loader;

    public MoreAppsResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        // No screen is called back here, so readers see the new list only the next time they look
        // at the field.
        AppConfig.moreAppsList = ApiLoader.apps(response);
    }
}
