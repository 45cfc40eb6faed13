/*
 * Immutable pay report that SDKControl.payEvent builds from an order id and an amount and hands to
 * the channel's pay.
 */
package com.gr.sdk.bean;

public class ReportBean {

    private final String order_id;
    private final double pay_amount;

    public ReportBean(String order_id, double pay_amount) {
        this.order_id = order_id;
        this.pay_amount = pay_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getPay_amount() {
        return pay_amount;
    }
}
