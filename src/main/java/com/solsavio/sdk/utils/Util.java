/*
 * Meta-data readers over the app's manifest Bundle, plus a double-tap guard shared by all callers.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {

    private static long lastClickTime;

    public static Bundle getMetaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // An empty Bundle stands in for null, so for absent keys getInt gives 0 and getString
            // gives null instead of throwing.
            return data == null ? new Bundle() : data;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getIntFromMateData(Context context, String key) {
        return getMetaData(context).getInt(key);
    }

    public static String getStringFromMateData(Context context, String key) {
        return getMetaData(context).getString(key);
    }

    /** True for a second tap within half a second of the last one. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // One timestamp serves every caller: with lastClickTime at 1000, a tap at 1400 is fast,
        // and one at 2000 is not, because the fast tap also moved the mark to 1400.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
