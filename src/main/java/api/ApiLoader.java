/*
 * Holds the promo server address, read from a string resource and copied to PromoAddress.server,
 * and the listener that promo answers notify. apps() pulls the app entries out of a list answer
 * for the response listeners.
 */
package api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import listeners.AdDataListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The promo server's address (the setting R.string.promo_server) and the screen that its lists
 * are for.
 */
public class ApiLoader {

    public final Context context;
    public String baseUrl;
    /**
     * Set by the screen; AdResponseListener calls it.
     */
    public AdDataListener listener;

    public ApiLoader(Context context) {
        this.context = context;
        baseUrl = context.getString(R.string.promo_server);
        // Copied into a static, so the most recently built loader decides the shared address.
        PromoAddress.server = baseUrl;
    }

    /** The apps of a list answer: {"data": [{"name": ..., "link": ...}, ...]}. */
    static ArrayList<JSONObject> apps(JSONObject response) {
        ArrayList<JSONObject> apps = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // A missing data array gives an empty list.
        for (int i = 0; data != null && i < data.length(); i++) {
            // optJSONObject returns null for an element that is not an object, so the list can
            // hold nulls.
            apps.add(data.optJSONObject(i));
        }
        return apps;
    }
}
