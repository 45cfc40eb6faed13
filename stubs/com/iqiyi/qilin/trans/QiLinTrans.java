package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class QiLinTrans {
    private static final String TAG = "QiLinTrans";

    public static void setDebug(TransParam.LogLevel level, boolean toFile, String path) {
        Log.i(TAG, "setDebug " + level + " " + toFile + " " + path);
    }

    public static void init(Context context, String appId) {
        Log.i(TAG, "init " + appId);
    }

    public static void uploadTrans(String type) {
        Log.i(TAG, "uploadTrans " + type);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
