package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * App-wide settings and the cached promo lists.
 */
public class AppConfig {

    public static boolean isPro;
    public static boolean isPickingImage;
    public static boolean isExitDialogShown;
    public static String rateCount = "0";
    public static boolean loadMainApi = true;
    public static boolean loadPrimaryAds = true;
    public static boolean loadSecondaryAds = true;
    public static boolean loadMoreApps = true;
    public static String apiParamKey = "package";
    public static String apiParamValue = "";
    /** The more-apps address that the promo server's main answer gives; "See more" opens it. */
    public static String moreAppsUrl = "";
    public static ArrayList<JSONObject> mainAppsList;
    public static ArrayList<JSONObject> firstAppsList;
    public static ArrayList<JSONObject> newAppsList;
    public static ArrayList<JSONObject> trendingAppsList;
    public static ArrayList<JSONObject> moreAppsList;
    /** Versions of the remote filter, light-leak, sticker and font lists (entries 0, 1, 2, 3); empty until known. */
    public static ArrayList<ContentVersion> versions = new ArrayList<>();
    /** Private files that cache the remote filter, light-leak and sticker lists. */
    public static String filterFile = "filters.dat";
    public static String leakFile = "leaks.dat";
    public static String stickerFile = "stickers.dat";
    public static String baseUrl = "";

    public static class ContentVersion {
        public String version;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
