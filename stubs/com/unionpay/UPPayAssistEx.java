package com.unionpay;

import android.content.Context;
import android.util.Log;

/** Stand-in for UnionPay's SDK: its plug-in is never installed. */
public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.i("UPPayAssistEx", "startPay " + orderInfo + " " + mode + ": plug-in not found");
        return PLUGIN_NOT_FOUND;
    }
}
