package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class QiLinTrans {
    private static void log(String msg) { Log.i("QiLinTrans", msg); }

    public static void setDebug(TransParam.LogLevel level, boolean toFile, String path) { log("setDebug " + level + " " + toFile); }
    public static void init(Context context, String appId) { log("init " + appId); }
    public static void uploadTrans(String type) { log("uploadTrans " + type); }
    public static void onResume() { log("onResume"); }
    public static void onDestroy() { log("onDestroy"); }
}
