package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the ad SDK: logs what it is given. */
public class AppLog {
    static void log(String msg) { Log.i("AppLog", msg); }

    public static void setEncryptAndCompress(boolean enable) { log("setEncryptAndCompress " + enable); }
    public static void init(Context context, InitConfig config, Activity activity) { log("init " + config.text); }
    public static void onResume(Context context) { log("onResume"); }
    public static void onPause(Context context) { log("onPause"); }
    public static void onEventV3(String event, JSONObject params) { log("onEventV3 " + event + " " + params); }
}
