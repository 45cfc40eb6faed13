/*
 * A runnable that asks the server for one order's payment state and acts on the answer. params
 * must be called before run to set the order id, the delay and the re-upload switch. run stamps a
 * first-check time on the stored order and stops if the user is logged out or the order is already
 * in state 2. Otherwise it queries PayService. A delayedTime of 0 marks a direct check, whose
 * outcome goes to GrSDK.onResult as 10 or 11; any other value makes a paid order get uploaded and
 * an unpaid one retried, or closed after five minutes.
 */
package com.gr.sdk.imp;

import android.text.TextUtils;

import com.solsavio.sdk.UserApi;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.PayService;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.ToastUtils;
import com.gr.sdk.control.SolsavioSDK;
import com.gr.sdk.control.SDKControl;
import com.gr.sdk.interfaces.OrderStateRunnable;

import org.json.JSONObject;

public class OrderStateControl implements OrderStateRunnable {

    private String orderid;
    /**
     * Only compared with zero here: zero selects the direct-result branches, any other value
     * selects the delayed ones.
     */
    private long delayedTime;
    //数据有效时间:5分钟
    private long orderTimes = 5 * 60 * 1000;
    private boolean isDoReUploadPay = false;

    @Override
    public OrderStateRunnable params( String orderid, long delayedTime, boolean isDoReUploadPay) {
        this.orderid = orderid;
        this.delayedTime = delayedTime;
        this.isDoReUploadPay = isDoReUploadPay;
        return this;
    }

    @Override
    public void run() {
        LogUtil.i("do run d t : "+System.currentTimeMillis() / 1000);
        GrUserPayParams payParams = SDKControl.getInstance().findByOrderId(orderid);
        // A time of 0 means the order has no stamp yet. The stamp written here is the start from
        // which the five-minute window is measured later.
        if (payParams != null && payParams.getTime() == 0) {
            SDKControl.getInstance().updateOrderTime(orderid, System.currentTimeMillis());
        }
        // Logged-out users get no network call and no onResult callback.
        if (!UserApi.getInstance().isLogin()) {
            LogUtil.i( "do order state logout success : " + orderid);
            return;
        }

        // State 2 is the value this class writes once the window has expired, so such orders are
        // never queried again.
        if(payParams != null && payParams.getState() == 2){
            return;
        }

        LogUtil.i("do delayedTime : " + delayedTime);
        LogUtil.i("do orderid : " + orderid);
        PayService.getInstance().getOrderPayState(orderid, new HttpCallBack() {
            @Override
            public void onResponse(int statusCode, Object response) {
                try {
                    String result = (String) response;
                    // A result that is empty or does not start with "{" reports code 11. A
                    // response that is not a String throws ClassCastException, which the catch
                    // also turns into 11.
                    if (!TextUtils.isEmpty(result) && result.startsWith("{")) {
                        JSONObject object = new JSONObject(result);
                        int ret = object.optInt("ret");
                        int state = object.optInt("state");
                        String message = object.optString("msg");
                        String orderId = object.optString("orderid");
                        String time = object.optString("sync_date");
                        LogUtil.i("ret : " + ret + "--state : " + state);
                        if (ret == 1) {
                            // The stored order is looked up by the orderid the server echoed back,
                            // while delayedOrder and the log still use the field orderid.
                            GrUserPayParams payParams = SDKControl.getInstance().findByOrderId(orderId);
                            LogUtil.i("ret : " + ret + "--state : " + state);
                            LogUtil.i("orderid : " + orderid + "--orderId s : " + orderId);
                            if (state == 1) {

                                // A direct check tells the game about the success, then hands the
                                // order to delayedOrder with a timestamp in seconds.
                                if(delayedTime == 0) {
                                    GrSDK.getInstance().onResult(10, "pay success");
                                    SolsavioSDK.getInstance().delayedOrder(orderid, System.currentTimeMillis()/1000);
                                }else if(payParams != null){
                                    // A delayed check uploads the stored pay params with the
                                    // server's sync_date. If no stored order exists, only the log
                                    // line follows.
                                    SolsavioSDK.getInstance().uploadPay(payParams.getPayParams(), time);
                                }
                                LogUtil.i("req " +orderId +  " pay success : true" );
                            } else {
                                if(delayedTime == 0) {
                                    GrSDK.getInstance().onResult(11, "pay failed. error:");
                                }else{
                                    if(payParams != null){
                                        long oldTime = payParams.getTime();
                                        // For example, with a stamp at t and now at t+301000 ms,
                                        // the gap exceeds 300000, so the state becomes 2 and no
                                        // retry is queued. At t+200000 another delayedOrder is
                                        // queued.
                                        if(System.currentTimeMillis() - oldTime > orderTimes){
                                            SDKControl.getInstance().updateOrderState(orderId, 2);
                                        }else{
                                            SolsavioSDK.getInstance().delayedOrder(orderid, System.currentTimeMillis()/1000);
                                        }
                                        // Runs in both branches with success false. paid_amount is
                                        // parsed as a double, and a non-numeric value throws into
                                        // the catch, which reports 11.
                                        SDKControl.getInstance().payEvent( orderId, Double.parseDouble(payParams.getPayParams().getPaid_amount()), false,"");
                                    }

                                    if(isDoReUploadPay) {
                                        // The re-upload check is keyed by the
                                        // SOLSAVIO_INIT_SDK_TYPE param and passed 0.
                                        int type = GrSDK.getInstance().getSDKParams().getInt("SOLSAVIO_INIT_SDK_TYPE");
                                        SDKControl.getInstance().checkVirtualPayReport(type, 0);
                                    }

                                }
                                LogUtil.i("req " +orderId +  " pay success : false" );
                            }
                            // The server message is shown as a toast whether the order was paid or
                            // not.
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.toastShow(message);
                            }
                        } else {
                            // Any ret other than 1 is reported as failure 11.
                            GrSDK.getInstance().onResult(11, "pay failed. error:");
                        }
                    } else {
                        GrSDK.getInstance().onResult(11, "pay failed. error:");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GrSDK.getInstance().onResult(11, "pay failed. error:");
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // A transport failure reports 11 whatever the value of delayedTime.
                GrSDK.getInstance().onResult(11, "pay failed. error:");
            }
        });
    }
}
