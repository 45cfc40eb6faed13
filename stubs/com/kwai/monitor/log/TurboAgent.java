package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class TurboAgent {
    private static void log(String msg) { Log.i("TurboAgent", msg); }

    public static void init(TurboConfig config) { log("init " + config.text); }
    public static void onPagePause(Context context) { log("onPagePause"); }
    public static void onPageResume(Context context) { log("onPageResume"); }
    public static void onRegister() { log("onRegister"); }
    public static void onPay(double amount) { log("onPay " + amount); }
}
