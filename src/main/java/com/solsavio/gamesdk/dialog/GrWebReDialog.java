package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gr.sdk.control.SolsavioSDK;
import com.solsavio.sdk.utils.LogUtil;

import java.util.Collections;

/**
 * The web pay page; a weixin:// or alipays:// link opens the app, and closing the dialog starts
 * the order's first check.
 */
public class GrWebReDialog extends Dialog {

    private final String url;
    private final String refererUrl;

    public GrWebReDialog(final Activity activity, String url, final String orderId, String refererUrl, String type) {
        super(activity, android.R.style.Theme_NoTitleBar);
        this.url = url;
        this.refererUrl = refererUrl;
        LogUtil.i("web pay " + type + " : " + orderId);
        setOnDismissListener(d -> SolsavioSDK.getInstance().delayedOrder(orderId, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("weixin://") || link.startsWith("alipays://")) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        LogUtil.i("no app for " + link);
                    }
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        if (refererUrl != null) {
            webView.loadUrl(url, Collections.singletonMap("Referer", refererUrl));
        } else {
            webView.loadUrl(url);
        }
    }
}
