/*
 * Wraps android.util.Log debug and error calls behind a static switch. Nothing is logged until
 * setDebugEnabled(true), and each tag gets a "CMCC-SDK:" prefix.
 */
package com.cmic.gen.sdk.e;

import android.util.Log;

public class CmccLog {
    private static boolean debug = false;

    private static final CmccLog instance = new CmccLog();

    public static void setDebugEnabled(boolean isDebug) {
        debug = isDebug;
    }

    public static void logD(String tag, String message) {
        if (debug) {
            Log.d("CMCC-SDK:" + tag, "" + message);
        }
    }

    public static void logE(String tag, String message) {
        if (debug) {
            Log.e("CMCC-SDK:" + tag, "" + message);
        }

    }
}
