/*
 * Lets any thread post messages to a main-thread Handler; sendMessage and sendEmptyMessage pass
 * straight to it.
 */
package com.solsavio.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler whose queue holds the callback only weakly; this object, kept by its owner,
 * holds it strongly.
 */
public class WeakHandler {

    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            Handler.Callback c = ref.get();
            // Once the callback has been collected, the message is left unhandled and falls to
            // Handler's default handling.
            return c != null && c.handleMessage(msg);
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }
}
