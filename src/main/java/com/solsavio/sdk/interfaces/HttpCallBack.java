/*
 * Outcome of a request, either a reply or an error, tagged with the caller's what code.
 */
package com.solsavio.sdk.interfaces;

public interface HttpCallBack {
    void onResponse(int what, Object obj);

    void onFailure(int what, String error);
}
