package com.vivo.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class VivoAppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("VivoAppLog", "init srcId=" + config.srcId);
    }
}
