/*
 * Delivers int message codes on the main thread to a single listener, which can be replaced.
 */
package com.solsavio.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class UiMessageUtils {

    public interface UiMessageCallback {
        void handleMessage(int what);
    }

    private static final UiMessageUtils mInstance = new UiMessageUtils();
    private UiMessageCallback listener;

    public static UiMessageUtils getInstance() {
        return mInstance;
    }

    public void setListener(UiMessageCallback listener) {
        this.listener = listener;
    }

    public void send(final int what) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener is read when the message runs, not when it is sent, so a listener set
            // in between still receives it; with no listener the code is dropped.
            if (listener != null) {
                listener.handleMessage(what);
            }
        });
    }
}
