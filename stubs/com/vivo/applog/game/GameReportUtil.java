package com.vivo.applog.game;

import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class GameReportUtil {
    public static void onEventRegister() { Log.i("VivoAppLog", "onEventRegister"); }

    public static void onEventPurchase(long amount, String orderId, boolean success) {
        Log.i("VivoAppLog", "onEventPurchase " + amount + " " + orderId + " " + success);
    }
}
