/*
 * Reads and writes the SDK's private preferences file solsavio_sdk through the application
 * context. A missing string comes back empty, and booleans are written with apply, which updates
 * memory at once and disk later.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsavio.sdk.common.GrSDK;

public class SPUtil {

    private static SharedPreferences sp() {
        return GrSDK.getInstance().getApplication().getSharedPreferences("solsavio_sdk", Context.MODE_PRIVATE);
    }

    public static void share(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
