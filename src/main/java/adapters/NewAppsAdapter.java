/*
 * Promo app rows for the new-apps list, drawn and tapped exactly as in FirstAppsAdapter.
 */
package adapters;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

/** Promo apps in the home screen's one-row list, as FirstAppsAdapter shows them. */
public class NewAppsAdapter extends FirstAppsAdapter {

    public NewAppsAdapter(Context context, ArrayList<JSONObject> items) {
        super(context, items);
    }
}
