package com.qq.gdt.action;

import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class ActionUtils {
    private static void log(String msg) { Log.i("GDTAction", msg); }

    public static void onRegister(String method, boolean success) { log("onRegister " + method + " " + success); }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        log("onPurchase " + id + " " + num + " " + channel + " " + currency + " " + value + " " + success);
    }

    public static void onAddToCart(String type, String name, String id, int num, boolean success) {
        log("onAddToCart " + type + " " + name + " " + id + " " + num + " " + success);
    }
}
