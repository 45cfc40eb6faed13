package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Alipay's SDK: every payment comes back unpaid, in Alipay's result form, unless a
 * test sets the answer.
 */
public class PayTask {
    public static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "pay " + orderInfo + " : " + answer);
        return answer;
    }
}
