/*
 * Writes info-level lines under the fixed SOLSAVIO tag, which the tests read back.
 */
package com.solsavio.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("SOLSAVIO", msg);
    }
}
