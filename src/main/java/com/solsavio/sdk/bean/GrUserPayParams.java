/*
 * Stored pay record that wraps one GrPayParams. SDKControl.findByState(0) gives the unpaid orders
 * that GrSDK and checkVirtualPayReport check, and payEvent moves a paid one to state 1 through
 * updateOrderState.
 */
package com.solsavio.sdk.bean;

import java.io.Serializable;

/**
 * One stored pay record. state: 0 created, 1 paid and reported, 2 expired; time in ms, 0 unset.
 */
public class GrUserPayParams implements Serializable {

    private String uid;
    private String user_name;
    private int state;
    private long time;
    private GrPayParams payParams;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getTime() { return time; }
    /**
     * Written through SDKControl.updateOrderTime.
     */
    public void setTime(long time) { this.time = time; }
    public GrPayParams getPayParams() { return payParams; }
    public void setPayParams(GrPayParams payParams) { this.payParams = payParams; }
}
