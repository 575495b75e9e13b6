/*
 * Gives the server and the fixed path that make up the promo lists address; the server starts out
 * empty until it is set.
 */
package api;

/**
 * The two parts of the promo server's lists address: the server (ApiLoader sets it from its
 * setting) and the lists' path.
 */
public class PromoAddress {

    public static String server = "";

    public static String getServer() {
        return server;
    }

    public static String getListsPath() {
        // The path begins and ends with a slash.
        return "/TrendingPhotoEditor/";
    }
}
