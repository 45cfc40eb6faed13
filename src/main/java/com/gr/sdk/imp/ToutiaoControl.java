/*
 * Reports events through the AppLog library behind the Control interface, using one eagerly built
 * instance. init builds an InitConfig from TOUTIAO_AID, with device identifiers off and logging
 * on, then starts AppLog and resumes it at once. register and pay go through GameReportHelper,
 * submitMediaData through AppLog.onEventV3, and pause and resume map to AppLog's own lifecycle
 * calls.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.Util;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;

import org.json.JSONObject;

public class ToutiaoControl extends AbstractControl implements Control {

    private static final ToutiaoControl mInstance = new ToutiaoControl();

    private ToutiaoControl(){
        register(1);
    }

    public static ToutiaoControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "tt init on");
        final InitConfig config = new InitConfig(params.getInt("TOUTIAO_AID") + "", "acme");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        config.setAutoTrackEnabled(true);
        // IMEI, Android ID and MAC collection are all disabled in this config.
        config.setImeiEnable(false);
        config.setLogEnable(true);
        config.setAndroidIdEnabled(false);
        config.setMacEnable(false);
        AppLog.setEncryptAndCompress(false);

        AppLog.init(GrSDK.getInstance().getApplication(),config, GrSDK.getInstance().getContext());

        // Resume is called right after init, so the first session starts without waiting for an
        // activity onResume.
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "tt register on type");
        // The name gets a fixed prefix, so "u1" is reported as "Acme游戏-u1".
        GameReportHelper.onEventRegister("Acme游戏-" + name, true);
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "tt pay on");

        // The cast truncates toward zero and keeps whole units, so 6.99 becomes 6.
        int amount = (int) bean.getPay_amount();
        // When the GAME_PACKAGE meta-data reads 90, every purchase reports 10 whatever was
        // actually paid.
        if(Util.getIntFromMateData(GrSDK.getInstance().getApplication(), "GAME_PACKAGE") == 90){
            amount = 10;
        }
        GameReportHelper.onEventPurchase(null, null, bean.getOrder_id(), 1, null, null, true, amount);
    }

    @Override
    public void submitMediaData(String vName, JSONObject obj) {
        // The event name and the caller's JSONObject are passed to AppLog unchanged.
        AppLog.onEventV3(vName, obj);
        Log.i("ACME", "tt submit media data on");
    }

    @Override
    public void onPause() {
        Log.i("ACME", "tt onPause on");
        AppLog.onPause(GrSDK.getInstance().getApplication());
    }

    @Override
    public void onResume() {
        Log.i("ACME", "tt onResume on");
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

    @Override
    public String version() {
        return "6.14.3";
    }
}
