/*
 * Holds a pay server reply in the form GrPayService.uploadWeb parses it. It adds the pay link, the
 * QR text, the pay way and the referer to the base fields.
 */
package com.solsavio.gamesdk.bean;

import org.json.JSONObject;

/**
 * The pay server's reply to a web or app payment; result holds WeChat's app-pay fields.
 */
public class RechargeWebJavaBean extends AlipayOrderResult {

    private final String pay_url;
    private final String qrcode;
    private final String pay_way;
    private final String referer_url;
    private final Result result;

    public RechargeWebJavaBean(JSONObject json) {
        super(json);
        // Unlike the other fields, pay_url falls back to the empty string, not null, when its key
        // is missing.
        pay_url = json.optString("pay_url");
        qrcode = json.optString("qrcode", null);
        pay_way = json.optString("pay_way", null);
        referer_url = json.optString("referer_url", null);
        JSONObject r = json.optJSONObject("result");
        // Null when result is missing or is not a JSON object.
        result = r == null ? null : new Result(r);
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getReferer_url() {
        return referer_url;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Reads each field lazily from the kept JSON and gives the empty string for a missing key; the
     * keys package and sign are read by getPackageValue and getPaySign.
     */
    public static class Result {
        private final JSONObject json;

        Result(JSONObject json) {
            this.json = json;
        }

        public String getAppId() { return json.optString("appid"); }
        public String getPartnerId() { return json.optString("partnerid"); }
        public String getPrepayId() { return json.optString("prepayid"); }
        public String getNonceStr() { return json.optString("noncestr"); }
        public String getTimeStamp() { return json.optString("timestamp"); }
        public String getPackageValue() { return json.optString("package"); }
        public String getPaySign() { return json.optString("sign"); }
    }
}
