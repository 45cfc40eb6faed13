package com.solsavio.sdk.interfaces;

/**
 * The game's listener: 10 pay success, 11 pay failed or cancelled.
 */
public interface GrSDKCallBack {
    void onResult(int code, String msg);
}
