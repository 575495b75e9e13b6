package api;

import android.content.Context;

import listeners.AdDataListener;

/**
 * The promo server's address and the screen that its lists are for.
 */
public class ApiLoader {

    public final Context context;
    public String baseUrl = "";
    public AdDataListener listener;

    public ApiLoader(Context context) {
        this.context = context;
    }
}
