package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK: logs what it is given. */
public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i("GDTAction", "init " + userActionSetId + " " + appSecretKey);
    }
}
