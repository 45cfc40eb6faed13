/*
 * Activity that the WeChat SDK opens with a request or response intent. handleIntent passes the
 * intent to onReq or onResp. A pay response becomes a UiMessageUtils code that GrSDK's listener
 * acts on, and the activity then closes itself.
 */
package com.solsavio.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Takes WeChat's callbacks; a pay response sends -979 on success and -978 otherwise.
 */
public class GrWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat app id comes from the SOLSAVIO_WX_APP_ID meta-data entry.
        api = WXAPIFactory.createWXAPI(this, Util.getStringFromMateData(this, "SOLSAVIO_WX_APP_ID"), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent on the newest intent before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests aren't acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            UiMessageUtils.getInstance().send(resp.errCode == 0 ? -979 : -978);
        }
        finish();
    }
}
