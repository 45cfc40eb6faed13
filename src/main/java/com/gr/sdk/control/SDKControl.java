/*
 * Singleton hub between GrSDK and the channel controls. init opens the order database, loads the
 * known channel classes and picks the control registered under the int setting
 * SOLSAVIO_INIT_SDK_TYPE. The order methods read and update stored GrUserPayParams records through
 * that database. payEvent reports a paid order to the channel and marks it state 1, and
 * checkVirtualPayReport asks the pay server about stored orders and routes paid ones through
 * SolsavioSDK.uploadPay back into payEvent. init must run first, because the database adapter is
 * only created there.
 */
package com.gr.sdk.control;

import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.PayService;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.util.List;

public class SDKControl {

    private static final SDKControl mInstance = new SDKControl();
    private static final String[] CHANNELS = {"ToutiaoControl", "GDTControl", "KSControl", "BaiduControl",
            "UCControl", "QLControl", "VivoControl"};
    private Control control;
    private DatabaseAdapter adapter;

    public static SDKControl getInstance() {
        return mInstance;
    }

    /** Loads the channels, each registering itself, and inits the one set in the settings. */
    public void init(GrSDKParams params) {
        adapter = new DatabaseAdapter(GrSDK.getInstance().getApplication());
        for (String name : CHANNELS) {
            try {
                // Class.forName initializes the class and runs its static initializers; a channel
                // class absent from the build is logged and skipped.
                Class.forName("com.gr.sdk.imp." + name);
            } catch (ClassNotFoundException e) {
                LogUtil.i("no channel " + name);
            }
        }
        // A missing setting reads as 0. When no channel is filed under the id, control stays null
        // and every channel call is skipped.
        control = AbstractControl.get(params.getInt("SOLSAVIO_INIT_SDK_TYPE"));
        if (control != null) {
            control.init(params);
        }
    }

    public Control getControl() {
        return control;
    }

    public GrUserPayParams findByOrderId(String orderId) {
        return adapter.findByOrderId(orderId);
    }

    public List<GrUserPayParams> findByState(int state) {
        return adapter.findByState(state);
    }

    public void updateOrderTime(String orderId, long time) {
        adapter.update(orderId, "time", time);
    }

    public void updateOrderState(String orderId, int state) {
        adapter.update(orderId, "state", state);
    }

    public void payEvent(String orderId, double amount, boolean paid, String time) {
        LogUtil.i("payEvent " + orderId + " " + amount + " " + paid + " " + time);
        // An unpaid event changes nothing, not even the stored state.
        if (!paid) {
            return;
        }
        if (control != null) {
            control.pay(new ReportBean(orderId, amount));
        }
        // The record is marked paid even when no channel control is set.
        updateOrderState(orderId, 1);
    }

    /** Asks once about each stored order in state and uploads the paid ones. */
    public void checkVirtualPayReport(int type, int state) {
        LogUtil.i("checkVirtualPayReport " + type + " " + state);
        for (final GrUserPayParams record : findByState(state)) {
            PayService.getInstance().getOrderPayState(record.getPayParams().getOrderID(), new HttpCallBack() {
                @Override
                public void onResponse(int what, Object obj) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // optInt gives 0 for a missing field, so only an explicit ret of 1
                        // together with a state of 1 counts as paid.
                        if (object.optInt("ret") == 1 && object.optInt("state") == 1) {
                            SolsavioSDK.getInstance().uploadPay(record.getPayParams(), object.optString("sync_date"));
                        }
                    } catch (Exception e) {
                        LogUtil.i("checkVirtualPayReport " + e);
                    }
                }

                @Override
                public void onFailure(int what, String error) {
                    LogUtil.i("checkVirtualPayReport " + error);
                }
            });
        }
    }
}
