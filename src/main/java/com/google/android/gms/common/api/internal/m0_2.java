package com.google.android.gms.common.api.internal;

/**
 * The two parts of the promo server's address.
 */
public class m0_2 {

    public static String g() {
        return "";
    }

    public static String f() {
        return "";
    }
}
