/*
 * A Runnable set up by params before it runs, as SolsavioSDK.delayedOrder does.
 */
package com.gr.sdk.interfaces;

public interface OrderStateRunnable extends Runnable {
    OrderStateRunnable params(String orderid, long delayedTime, boolean isDoReUploadPay);
}
