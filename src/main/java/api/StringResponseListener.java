/*
 * Parses the main answer as JSON and appends it to the cached main list. It then copies its update
 * count and more-apps address into AppConfig.
 */
package api;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main answer (MainApi.json) is kept, so later starts do not ask again; it gives the
 * update count and the more-apps address.
 */
public class StringResponseListener implements Response.Listener<String> {

    private final ApiLoader loader;

    public StringResponseListener(ApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Text that is not valid JSON throws here, so nothing is stored and the earlier values
            // stay.
            JSONObject main = new JSONObject(response);
            AppConfig.mainAppsList.add(main);
            // Each optString falls back to the current value, so a missing key leaves the earlier
            // setting in place instead of clearing it.
            AppConfig.rateCount = main.optString("rateCount", AppConfig.rateCount);
            AppConfig.moreAppsUrl = main.optString("moreApps", AppConfig.moreAppsUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
