/*
 * Singleton entry point that the game calls first. init keeps the activity, its application and
 * the game's listener, reads the meta-data into GrSDKParams, starts SDKControl and listens for
 * UiMessageUtils codes. Other classes read the application and the settings from here, so they
 * need init to have run.
 */
package com.solsavio.sdk.common;

import android.app.Activity;
import android.app.Application;

import com.gr.sdk.control.SDKControl;
import com.gr.sdk.control.SolsavioSDK;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.interfaces.GrSDKCallBack;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;

import java.util.List;

public class GrSDK {

    private static final GrSDK mInstance = new GrSDK();
    private Activity context;
    private Application application;
    private GrSDKParams params;
    private GrSDKCallBack listener;

    public static GrSDK getInstance() {
        return mInstance;
    }

    public void init(Activity activity, GrSDKCallBack listener) {
        this.context = activity;
        this.application = activity.getApplication();
        this.listener = listener;
        params = new GrSDKParams(Util.getMetaData(activity));
        // The params must be set before SDKControl.init, which reads the channel id from them.
        SDKControl.getInstance().init(params);
        UiMessageUtils.getInstance().setListener(what -> {
            // A WeChat or Alipay app success, or the QR dialog's "paid" tap, starts the first
            // check of the newest unpaid order.
            if (what == -979 || what == -290) {
                List<GrUserPayParams> orders = SDKControl.getInstance().findByState(0);
                if (!orders.isEmpty()) {
                    // The last record in the state 0 list is the one that gets checked.
                    SolsavioSDK.getInstance().delayedOrder(orders.get(orders.size() - 1).getPayParams().getOrderID(), 0);
                }
            } else {
                // Every other code, including -978 for a failed WeChat pay, reaches the game as
                // code 11.
                onResult(11, "pay failed");
            }
        });
    }

    public void onResult(int code, String msg) {
        // Results that arrive before init, when there is no listener, are dropped.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public GrSDKParams getSDKParams() {
        return params;
    }
}
