/*
 * Singleton with two order steps. delayedOrder waits CHECK_DELAY on the main looper and then runs
 * an OrderStateControl check. uploadPay turns a paid order into a SDKControl.payEvent call.
 */
package com.gr.sdk.control;

import android.os.Handler;
import android.os.Looper;

import com.gr.sdk.imp.OrderStateControl;
import com.solsavio.sdk.bean.GrPayParams;

public class SolsavioSDK {

    private static final SolsavioSDK mInstance = new SolsavioSDK();
    private static final long CHECK_DELAY = 3000;

    public static SolsavioSDK getInstance() {
        return mInstance;
    }

    public void delayedOrder(final String orderid, final long delayedTime) {
        // The post delay is always CHECK_DELAY; delayedTime is only passed on to the check.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> new OrderStateControl().params(orderid, delayedTime, true).run(), CHECK_DELAY);
    }

    public void uploadPay(GrPayParams payParams, String time) {
        // paid_amount must parse as a double; for example, "6.00" gives 6.0.
        SDKControl.getInstance().payEvent(payParams.getOrderID(), Double.parseDouble(payParams.getPaid_amount()), true, time);
    }
}
