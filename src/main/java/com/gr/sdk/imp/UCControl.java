/*
 * Sends registration and payment events to GismSDK behind the Control interface, using one eagerly
 * built instance. init configures the app id, name and channel from GrSDKParams. register then
 * always reports a successful "mobile" registration, and pay a successful payment of the bean's
 * amount.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;

public class UCControl extends AbstractControl implements Control {

    private static final UCControl mInstance = new UCControl();

    private UCControl(){
        register(5);
    }

    public static UCControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "gism init on");
        // The int app id becomes a string by concatenation with "".
        String appId = params.getInt("GISM_APPID") + "";
        String appName = params.getString("GISM_APPNAME");
        // The channel is the int SOLSAVIO_CHANNELID param turned into a string.
        String channelId = params.getInt("SOLSAVIO_CHANNELID") + "";
        GismSDK.init(
                GismConfig.newBuilder(GrSDK.getInstance().getApplication())
                        .appID(appId)
                        .appName(appName)
                        .appChannel(channelId) // 填自己的渠道信息
                        .build());
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "gism register on");
        // The name argument is not used; every call sends the same event.
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("mobile")
                .build());
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "gism pay on");
        // The double goes through its string form into a float, so 6.0 becomes "6.0" and then
        // 6.0f. The amount is narrowed to float precision.
        float amount = Float.parseFloat(Double.toString(bean.getPay_amount()));
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount(amount)
                .build());
    }

    @Override
    public String version() {
        return "1.3.2";
    }
}
