/*
 * Full-screen dialog that loads a web pay page in a WebView with JavaScript on, and sends a
 * Referer header when one is given. Links the page opens stay in the WebView except app-scheme
 * links. Closing the dialog calls delayedOrder, so the order check runs 3 s later.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gr.sdk.control.SolsavioSDK;
import com.solsavio.sdk.utils.LogUtil;

import java.util.Collections;

/**
 * The web pay page: a weixin:// or alipays:// link opens the app, and closing the dialog starts
 * the order's first check.
 */
public class GrWebReDialog extends Dialog {

    public GrWebReDialog(Activity activity, String url, final String orderId, String refererUrl, String type) {
        super(activity, android.R.style.Theme_NoTitleBar);
        LogUtil.i("web pay " + type + " : " + orderId);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!link.startsWith("weixin://") && !link.startsWith("alipays://")) {
                    // Returning false lets the WebView load ordinary links itself.
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    LogUtil.i("no app for " + link);
                }
                // The app link is consumed even when no app can open it, so the WebView never
                // tries to load it.
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(url, refererUrl == null ? Collections.emptyMap() : Collections.singletonMap("Referer", refererUrl));
        setOnDismissListener(d -> SolsavioSDK.getInstance().delayedOrder(orderId, 0));
    }
}
