/*
 * Singleton that posts an order's fields to the pay server through PayService. The two web uploads
 * use their own paths and the request codes 24 and 25, and they hand the caller a parsed
 * RechargeWebJavaBean. aliPayUpload uses code 30, sends need_qrcode as 0 and passes the reply on
 * unparsed.
 */
package com.solsavio.gamesdk.service;

import com.solsavio.gamesdk.bean.RechargeWebJavaBean;
import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.PayService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GrPayService {

    private static final GrPayService mInstance = new GrPayService();

    public static GrPayService getInstance() {
        return mInstance;
    }

    public void weChatUploadWeb(GrPayParams params, int needQrCode, HttpCallBack callBack) {
        uploadWeb(GrAPI.WECHAT_WEB, params, needQrCode, 24, callBack);
    }

    public void aliPayUploadWeb(GrPayParams params, int needQrCode, HttpCallBack callBack) {
        uploadWeb(GrAPI.ALIPAY_WEB, params, needQrCode, 25, callBack);
    }

    public void aliPayUpload(GrPayParams params, HttpCallBack callBack) {
        PayService.getInstance().post(GrAPI.ALIPAY, fields(params, 0), 30, callBack);
    }

    private void uploadWeb(String path, GrPayParams params, int needQrCode, int what, final HttpCallBack callBack) {
        PayService.getInstance().post(path, fields(params, needQrCode), what, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                // A reply that isn't a JSON String reaches the caller as onFailure with the
                // exception text, so onResponse always receives a bean.
                RechargeWebJavaBean bean;
                try {
                    bean = new RechargeWebJavaBean(new JSONObject((String) obj));
                } catch (Exception e) {
                    callBack.onFailure(what, e.toString());
                    return;
                }
                // The what passed on is the one the response arrived with.
                callBack.onResponse(what, bean);
            }

            @Override
            public void onFailure(int what, String error) {
                callBack.onFailure(what, error);
            }
        });
    }

    private Map<String, String> fields(GrPayParams params, int needQrCode) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderid", params.getOrderID());
        fields.put("uid", params.getUser_id());
        fields.put("product_name", params.getProductName());
        fields.put("paid_amount", params.getPaid_amount());
        // Sent as decimal text, so 1 becomes "1"; null values from the params go into the map as
        // null.
        fields.put("need_qrcode", needQrCode + "");
        return fields;
    }
}
