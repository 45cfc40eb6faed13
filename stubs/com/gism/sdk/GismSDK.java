package com.gism.sdk;

import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class GismSDK {
    public static void init(GismConfig config) { Log.i("GismSDK", "init " + config.text); }
    public static void onEvent(String event) { Log.i("GismSDK", "onEvent " + event); }
}
