package com.google.android.gms.common.api.internal;

/**
 * The two parts of the promo server's lists address: the server (ApiLoader sets it from its
 * setting) and the lists' path.
 */
public class m0_2 {

    public static String server = "";

    public static String g() {
        return server;
    }

    public static String f() {
        return "/TrendingPhotoEditor/";
    }
}
