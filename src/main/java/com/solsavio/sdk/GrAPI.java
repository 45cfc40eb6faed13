/*
 * Paths on the pay server that are passed to PayService.post, plus the GETORDER_STATU value.
 */
package com.solsavio.sdk;

public class GrAPI {
    public static int GETORDER_STATU = 4;

    public static final String ORDER_STATE = "pay/state";
    public static final String WECHAT_WEB = "pay/wechat";
    public static final String ALIPAY_WEB = "pay/alipay_web";
    public static final String ALIPAY = "pay/alipay";
}
