package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the logger that the SafeDK ad-review instrumentation injects around activity
 * starts. It only writes the line to logcat.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
