/*
 * Starts Alipay or UnionPay from an activity and reports back through a WeakHandler, whose
 * messages always arrive on the main thread.
 */
package com.solsavio.gamesdk.control;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.GrPayParams;
import com.unionpay.UPPayAssistEx;

public class GrControlAllPay {

    private final Activity activity;
    private final WeakHandler handler;

    public GrControlAllPay(Activity activity, WeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Sends Alipay's result String as message -973. */
    public void alipay(final String orderString) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and the
        // result is then handed to the main thread.
        new Thread(() -> {
            Message msg = Message.obtain();
            msg.what = -973;
            msg.obj = new PayTask(activity).pay(orderString, true);
            handler.sendMessage(msg);
        }).start();
    }

    /** Sends -975 when UnionPay's plug-in can't be started. */
    public void upmpPay(GrPayParams params) {
        // Only a missing plug-in is reported here; any other start result sends nothing.
        if (UPPayAssistEx.startPay(activity, null, null, params.getOrderID(), "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            handler.sendEmptyMessage(-975);
        }
    }
}
