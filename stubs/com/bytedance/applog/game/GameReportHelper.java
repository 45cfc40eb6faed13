package com.bytedance.applog.game;

import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("AppLog", "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i("AppLog", "onEventPurchase " + id + " " + num + " " + success + " " + amount);
    }
}
