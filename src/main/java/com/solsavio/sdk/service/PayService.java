/*
 * Sends form POSTs to the pay server, whose base URL comes from the SOLSAVIO_PAY_URL meta-data,
 * each on a new thread. It reports the raw reply body or an error string through an HttpCallBack
 * on the main looper. The singleton keeps no state, so calls can overlap, and their callbacks
 * arrive in completion order.
 */
package com.solsavio.sdk.service;

import android.os.Handler;
import android.os.Looper;

import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

public class PayService {

    private static final PayService mInstance = new PayService();

    public static PayService getInstance() {
        return mInstance;
    }

    public void getOrderPayState(String orderid, HttpCallBack callBack) {
        // GETORDER_STATU comes back as the what code, so a shared handler can tell this reply
        // apart.
        post(GrAPI.ORDER_STATE, Collections.singletonMap("orderid", orderid), GrAPI.GETORDER_STATU, callBack);
    }

    /** POSTs off the main thread; the body, or the error, comes back on the main thread. */
    public void post(String path, final Map<String, String> fields, final int what, final HttpCallBack callBack) {
        // The URL is read on every call, so a changed meta-data value applies to the next request;
        // a missing key puts the text null in front of the path.
        final String url = Util.getStringFromMateData(GrSDK.getInstance().getApplication(), "SOLSAVIO_PAY_URL") + path;
        new Thread(() -> {
            String body = null;
            String error = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    // Values are URL-encoded as UTF-8, and a null value is sent as the text null.
                    form.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue() + "", "UTF-8")).append('&');
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // Any status other than 200 becomes an exception, so it takes the same failure
                // path as a network error.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body has no token, so it throws and is reported through onFailure.
                body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                error = e.toString();
            }
            LogUtil.i("post " + url + " : " + (error == null ? body : error));
            final String result = body;
            final String failure = error;
            // Callbacks run on the main thread, so they may touch views; exactly one of onResponse
            // or onFailure runs per call.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) {
                    callBack.onResponse(what, result);
                } else {
                    callBack.onFailure(what, failure);
                }
            });
        }).start();
    }
}
