package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onPagePause(Context context) {
        Log.i(TAG, "onPagePause");
    }

    public static void onPageResume(Context context) {
        Log.i(TAG, "onPageResume");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }
}
