/*
 * Small PackageManager queries: whether a package is installed, and the app's display label.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 are enough, since only whether NameNotFoundException is thrown matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
