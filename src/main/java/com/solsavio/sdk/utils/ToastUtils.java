/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package com.solsavio.sdk.utils;

import android.widget.Toast;

import com.solsavio.sdk.common.GrSDK;

public class ToastUtils {
    public static void toastShow(String msg) {
        Toast.makeText(GrSDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
