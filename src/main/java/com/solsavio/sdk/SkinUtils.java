/*
 * Gives the screen's shorter side in pixels, for example 1080 for a 1080 by 2340 screen; needs
 * GrSDK.init first.
 */
package com.solsavio.sdk;

import android.util.DisplayMetrics;

import com.solsavio.sdk.common.GrSDK;

public class SkinUtils {
    public static int getWindowSize() {
        DisplayMetrics dm = GrSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
