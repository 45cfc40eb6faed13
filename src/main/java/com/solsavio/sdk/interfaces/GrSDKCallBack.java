/*
 * Single-method callback that receives a result as an int code plus a message.
 */
package com.solsavio.sdk.interfaces;

public interface GrSDKCallBack {
    void onResult(int code, String msg);
}
