/*
 * Sends registration, payment and page lifecycle events to TurboAgent behind the Control
 * interface, as one eagerly built instance. init builds a TurboConfig from KUAISHOU_APPID,
 * KUAISHOU_APPNAME and the agent id from GrBaseInfo, and the later calls rely on that setup.
 * onPause and onResume do nothing while GrSDK holds no context.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KSControl extends AbstractControl implements Control {

    private static final KSControl mInstance = new KSControl();

    private KSControl() {
        register(3);
    }

    public static KSControl getInstance() {
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "ks init on type");
        // The int app id becomes a string by concatenation. Debug output is switched on with no
        // condition.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(GrSDK.getInstance().getApplication())
                .setAppId(params.getInt("KUAISHOU_APPID") + "")
                .setAppName(params.getString("KUAISHOU_APPNAME"))
                .setAppChannel(GrBaseInfo.getInstance().getAgentId())
                //是否开启日志输出，开发阶段打开，运营阶段关闭
                .setEnableDebug(true)
                .build());
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "ks register on");
        TurboAgent.onRegister();
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "ks pay on");
        // The amount is passed as it stands, not scaled to cents as in some sibling controls.
        TurboAgent.onPay(bean.getPay_amount());
    }

    @Override
    public void onPause() {
        // The null check keeps a missing context from reaching TurboAgent. Nothing is logged in
        // that case.
        if (GrSDK.getInstance().getContext() != null) {
            Log.i("ACME", "ks onPause on");
            TurboAgent.onPagePause(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public void onResume() {
        if (GrSDK.getInstance().getContext() != null) {
            Log.i("ACME", "ks onResume on");
            TurboAgent.onPageResume(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public String version() {
        return "1.0.10";
    }
}
