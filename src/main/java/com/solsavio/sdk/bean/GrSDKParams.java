/*
 * getInt reads 0 for a missing or non-int key, and getString reads null for a missing key, as
 * Bundle does.
 */
package com.solsavio.sdk.bean;

import android.os.Bundle;

/**
 * The application's meta-data: a number there is an int, other text a String.
 */
public class GrSDKParams {

    private final Bundle data;

    public GrSDKParams(Bundle data) {
        this.data = data;
    }

    public int getInt(String key) {
        return data.getInt(key);
    }

    public String getString(String key) {
        return data.getString(key);
    }
}
