/*
 * Receiver that registers the meta-data's SOLSAVIO_WX_APP_ID with the WeChat SDK on every
 * broadcast it receives.
 */
package com.solsavio.gamesdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GrWXAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = Util.getStringFromMateData(context, "SOLSAVIO_WX_APP_ID");
        WXAPIFactory.createWXAPI(context, appId, false).registerApp(appId);
    }
}
