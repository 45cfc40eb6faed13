/*
 * Reports registration and payment through VivoAppLog and GameReportUtil behind the Control
 * interface, using one eagerly built instance. init sets the source id from VIVO_SRC_ID, and the
 * later calls depend on that setup. Neither event carries user details.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.vivo.applog.InitConfig;
import com.vivo.applog.VivoAppLog;
import com.vivo.applog.game.GameReportUtil;

public class VivoControl extends AbstractControl implements Control {

    private static final VivoControl mInstance = new VivoControl();

    private VivoControl(){
        register(7);
    }

    public static VivoControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "vivo init on");
        // If getString returns null, the concatenation yields the text "null" rather than a null
        // reference.
        String srcId = params.getString("VIVO_SRC_ID") + "";

        final InitConfig config = new InitConfig.Builder()
                .setSrcId(srcId).create();
        VivoAppLog.init(GrSDK.getInstance().getApplication(), config);
        Log.i("ACME", "vivo init on - " + srcId);
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "vivo register on");
        // The name argument is not used; only the bare register event is sent.
        GameReportUtil.onEventRegister();
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "vivo pay on");
        // The amount goes in cents rounded to a long, and the order id gets a prefix; for
        // example 6.0 and "123" become 600 and "acme-123".
        GameReportUtil.onEventPurchase(Math.round(bean.getPay_amount() * 100), "acme-" + bean.getOrder_id(), true);
    }

    @Override
    public String version() {
        return "1.0.0.0";
    }
}
