/*
 * Serializable order that the game fills in for a payment; it is also kept inside GrUserPayParams
 * records. GrPayService sends orderID, user_id, productName and paid_amount to the pay server, and
 * SolsavioSDK.uploadPay parses paid_amount as a double.
 */
package com.solsavio.sdk.bean;

import java.io.Serializable;

public class GrPayParams implements Serializable {

    private String productName;
    /**
     * The key that every stored record, order check and pay report uses for this order.
     */
    private String orderID;
    private int buyNum;
    private double price;
    /**
     * Kept as text; uploadPay needs plain number text such as "6.00".
     */
    private String paid_amount;
    /**
     * The only String field with a default; the other String fields start as null.
     */
    private String discount = "";
    private String roleName;
    /**
     * These ints start at 0 until set.
     */
    private int hideAlipay;
    private int hideWx;
    private int aliPayWay;
    private String user_id;
    private String user_name;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getPaid_amount() { return paid_amount; }
    public void setPaid_amount(String paid_amount) { this.paid_amount = paid_amount; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getHideAlipay() { return hideAlipay; }
    public void setHideAlipay(int hideAlipay) { this.hideAlipay = hideAlipay; }
    public int getHideWx() { return hideWx; }
    public void setHideWx(int hideWx) { this.hideWx = hideWx; }
    public int getAliPayWay() { return aliPayWay; }
    public void setAliPayWay(int aliPayWay) { this.aliPayWay = aliPayWay; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
}
