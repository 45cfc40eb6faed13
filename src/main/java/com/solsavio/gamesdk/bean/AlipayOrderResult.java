/*
 * The pay server's order reply, read from JSON: ret is 0 when missing, and msg and orderid are
 * null when missing.
 */
package com.solsavio.gamesdk.bean;

import org.json.JSONObject;

public class AlipayOrderResult {

    private final int ret;
    private final String msg;
    private final String orderid;

    public AlipayOrderResult(JSONObject json) {
        ret = json.optInt("ret");
        msg = json.optString("msg", null);
        orderid = json.optString("orderid", null);
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }
}
