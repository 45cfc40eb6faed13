/*
 * Resource ids for the pay dialog, looked up by name through GrRUtil and grouped in nested classes
 * named like R's layout, id, style and string groups. Each value is computed once, when its nested
 * class is first initialized, and is then reused.
 */
package com.solsavio.gamesdk.base;

import com.solsavio.sdk.utils.GrRUtil;

public class GRR {
    /**
     * The pay dialog's frame layout.
     */
    public static final class layout {
        public static final int solsavio_pay_frame_solsavio = GrRUtil.layout("solsavio_pay_frame_solsavio");
    }

    /**
     * Ids of the pay dialog's views; StartExample clicks the WeChat row by the same resource name.
     */
    public static final class id {
        public static final int discount_layout = GrRUtil.id("discount_layout");
        public static final int solsavio_pay_solsavio_layout_wechat = GrRUtil.id("solsavio_pay_solsavio_layout_wechat");
        public static final int solsavio_pay_solsavio_layout_alipay = GrRUtil.id("solsavio_pay_solsavio_layout_alipay");
        public static final int solsavio_pay_paymoney_solsavio = GrRUtil.id("solsavio_pay_paymoney_solsavio");
        public static final int solsavio_pay_discount = GrRUtil.id("solsavio_pay_discount");
        public static final int solsavio_pay_gamename_solsavio = GrRUtil.id("solsavio_pay_gamename_solsavio");
        public static final int solsavio_pay_rolename_solsavio = GrRUtil.id("solsavio_pay_rolename_solsavio");
        public static final int solsavio_pay_solsavio_kf_phone = GrRUtil.id("solsavio_pay_solsavio_kf_phone");
        public static final int solsavio_pay_sdkversion = GrRUtil.id("solsavio_pay_sdkversion");
        public static final int solsavio_pay_discount_money = GrRUtil.id("solsavio_pay_discount_money");
    }

    public static final class style {
        public static final int solsavio_LoginDialog = GrRUtil.style("solsavio_LoginDialog");
    }

    public static final class string {
        public static final int solsavio_is_loading = GrRUtil.string("solsavio_is_loading");
    }
}
