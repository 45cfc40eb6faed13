/*
 * Tests GrPayDialog end to end: the order fields it shows, and each pay row's path for WeChat and
 * Alipay. The paths depend on whether the app is installed and on what PayServer and PayTask
 * answer, and they end in a follow-up dialog, intent, toast, UI message code or stored record. A
 * fixed RSA key also exercises GrResultChecker's sign check.
 */
package com.solsavio.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gr.sdk.control.SDKControl;
import com.solsavio.SdkTestBase;
import com.solsavio.gamesdk.alipay.GrResultChecker;
import com.solsavio.gamesdk.bean.AlipayOrderResult;
import com.solsavio.gamesdk.bean.RechargeWebJavaBean;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.stub.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class PayDialogTest extends SdkTestBase {
    /** The private half of the settings' Alipay public key. */
    private static final String PRIVATE_KEY = "MIIBVQIBADANBgkqhkiG9w0QMINSESOYIP6qodN2UhSQLgMSofJatlJLAnSGZSGZPvviE5N9hPtaKc4F0WPtqL+h9tJJEYxE1M/IITjTID8KhSC8/IihbkHvhHZSiHchvqQEgDTSHGUTHjDXTGCDpxwycQftrYtoPKwjLyIo2y6b7eBVSC7oENbBpVSd1XfZPI5UPFXTfO6ghOTQ9E3c4+7ySzi1BD5CWz4dOxNW6tDTy2GTTRWQIwQy82NRPSlnEA0c6IjVMpFctkpAei9TFQZj/MaaJ7FXtKulz8cK0MYXfbhiT1mod5pZkUd9joltryYgJJJ/wC8h9loYVxl4br9sVB21A1g76V6T+5vKJolbh5mODbCR06a3QrZ+c1HPFrC59BXuHBZQq/Kt0APMNYAd+xiVpURlYAKl1Yor7HWcPZAHaZAFVr1utEuTEgeTMRhmsPPmA0s3";
    /**
     * UI message codes from UiMessageUtils, filled by the tests that register it as the listener.
     */
    private final List<Integer> codes = new ArrayList<>();

    private GrPayDialog show(GrPayParams params) {
        GrPayDialog dialog = new GrPayDialog(activity, params);
        dialog.show();
        return dialog;
    }

    private static View find(Dialog dialog, String id) {
        // Ids are resolved by name in the app's resources, the same way GrRUtil resolves them for
        // the SDK.
        return dialog.findViewById(GrRUtil.id(id));
    }

    private static ViewGroup content(Dialog dialog) {
        // The first child of android.R.id.content is the root view the dialog passed to
        // setContentView.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        // After this, AppUtils.isAppInstalled finds the package; its meta-data carries a pay entry
        // class name under the key shown.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Dialog tap(GrPayParams params, String row, Class<? extends Dialog> opens) throws Exception {
        find(show(params), "solsavio_pay_solsavio_layout_" + row).performClick();
        // The next dialog opens only after a server reply, so the wait polls the latest dialog's
        // class.
        waitFor(() -> opens.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheOrderAndCloses() {
        // 27元 is shown as 27, and the 3.0 discount matches the price of 30 set by order() less the
        // 27 paid.
        GrPayParams params = order("show1", "27元");
        params.setDiscount("9折");
        GrPayDialog dialog = show(params);
        StringBuilder texts = new StringBuilder();
        for (String id : new String[]{"paymoney_solsavio", "rolename_solsavio", "gamename_solsavio", "sdkversion",
                "solsavio_kf_phone", "discount", "discount_money"}) {
            texts.append(((TextView) find(dialog, "solsavio_pay_" + id)).getText()).append('|');
        }
        assertEquals("27|勇者|Acme游戏|D2.1.0|客服电话：|9折|优惠3.0元|", texts.toString());
        assertNotNull(((ImageView) find(dialog, "gr_dialog_title_bar_iv")).getDrawable());
        assertEquals(View.VISIBLE, find(dialog, "discount_layout").getVisibility());
        find(dialog, "gr_dialog_title_bar_button_right").performClick();
        // The close button dismisses the dialog and reports pay cancel with code 11.
        assertFalse(dialog.isShowing());
        assertEquals("[11 pay cancel]", results.toString());
        // Without a discount, the discount row is hidden.
        assertEquals(View.GONE, find(show(order("show2", "30")), "discount_layout").getVisibility());
    }

    @Test
    public void weChatWithoutTheAppShowsTheQrWhosePaidTapStartsTheCheck() throws Exception {
        Dialog qr = tap(order("wx-qr", "6"), "wechat", GrInterceptDialog.class);
        // With WeChat not installed, the request asks the server for a QR code.
        assertTrue(log("PayServer").contains("need_qrcode=1"));
        // The order is stored in state 0 before any payment.
        assertEquals(0, SDKControl.getInstance().findByOrderId("wx-qr").getState());
        assertNotNull(((ImageView) content(qr).getChildAt(1)).getDrawable());
        PayServer.markPaid("wx-qr");
        // Child 2 is the button below the QR image at child 1; tapping it after payment starts the
        // order check.
        content(qr).getChildAt(2).performClick();
        passCheckDelay();
        waitFor(() -> results.contains("10 pay success"));
    }

    @Test
    public void weChatWithTheAppOpensThePageWithRefererOrSendsThePayReq() throws Exception {
        install("com.tencent.mm");
        Dialog web = tap(order("wx-h5", "6"), "wechat", GrWebReDialog.class);
        // The web dialog's root view is the WebView itself.
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://localhost:18931/page?orderid=wx-h5", page.getLastLoadedUrl());
        assertEquals("http://localhost:18931/", page.getLastAdditionalHttpHeaders().get("Referer"));
        // weixin_app makes PayServer answer with app payment data; the finally block restores
        // weixin_h5 so later tests see the default.
        PayServer.payWay = "weixin_app";
        try {
            find(show(order("wx-app", "6")), "solsavio_pay_solsavio_layout_wechat").performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            PayServer.payWay = "weixin_h5";
        }
        Intent req = shadowOf(activity).getNextStartedActivity();
        // The expected prepay id is wx plus the hex hashCode of the order id; the intent targets
        // the WeChat package and carries the SDK's app id.
        assertEquals("com.tencent.mm wx" + Integer.toHexString("wx-app".hashCode()) + " wx5d0f1e2a3b4c5d6e",
                req.getComponent().getPackageName() + " " + req.getStringExtra("_wxapi_payreq_prepayid") + " "
                        + req.getStringExtra("_wxapi_payreq_appid"));
    }

    @Test
    public void weChatRefusalUnlocksTheRowsAndFailureCloses() throws Exception {
        GrPayDialog dialog = show(order("wx-bad", "6"));
        View row = find(dialog, "solsavio_pay_solsavio_layout_wechat");
        row.performClick();
        // Reply 24 with ret 3 is a refusal: its msg is toasted, and the rows accept taps again.
        dialog.onResponse(24, new RechargeWebJavaBean(new JSONObject("{\"ret\":3,\"msg\":\"订单已存在\"}")));
        assertEquals("订单已存在", ShadowToast.getTextOfLatestToast());
        row.performClick();
        // Three pieces mean two /pay/wechat requests, so the second tap went through.
        waitFor(() -> log("PayServer").split("/pay/wechat").length == 3);
        settings().putString("SOLSAVIO_PAY_URL", "http://localhost:1/");
        GrPayDialog failing = show(order("wx-fail", "6"));
        find(failing, "solsavio_pay_solsavio_layout_wechat").performClick();
        // With nothing listening on port 1 the request fails, the dialog closes, and the failure
        // toast shows.
        waitFor(() -> !failing.isShowing());
        assertEquals("提交数据失败，请重新下单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayWebOpensTheQrOrThePage() throws Exception {
        GrPayParams params = order("ali-qr", "6");
        // AliPayWay 1 takes the web route: a QR dialog without the Alipay app, and the page once
        // the app is installed.
        params.setAliPayWay(1);
        tap(params, "alipay", GrInterceptDialog.class);
        install("com.eg.android.AlipayGphone");
        // A fresh id makes the second tap place a separate order.
        params.setOrderID("ali-web");
        tap(params, "alipay", GrWebReDialog.class);
    }

    @Test
    public void alipayOrderReplyStartsUnionPayOrFails() throws Exception {
        UiMessageUtils.getInstance().setListener(codes::add);
        // Reply 29 with ret 1 stores the order and sends UI code -151.
        show(order("up1", "6")).onResponse(29, new AlipayOrderResult(new JSONObject("{\"ret\":1,\"msg\":\"\",\"orderid\":\"up1\"}")));
        waitFor(() -> codes.contains(-151));
        assertNotNull(SDKControl.getInstance().findByOrderId("up1"));
        // ret 0 sends -978, toasts the server's msg, and stores nothing.
        show(order("up2", "6")).onResponse(29, new AlipayOrderResult(new JSONObject("{\"ret\":0,\"msg\":\"余额不足\",\"orderid\":\"up2\"}")));
        waitFor(() -> codes.contains(-978));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(SDKControl.getInstance().findByOrderId("up2"));
    }

    /** The code the dialog's handler sends for Alipay's answer. */
    private int payByAlipay(String answer) throws Exception {
        // PayTask.answer is static, so it is saved and restored in finally to keep later tests on
        // the default answer.
        String unpaid = PayTask.answer;
        PayTask.answer = answer;
        codes.clear();
        UiMessageUtils.getInstance().setListener(codes::add);
        try {
            // The order id comes from the answer's hash, so each call places a distinct order.
            find(show(order("ali" + answer.hashCode(), "6")), "solsavio_pay_solsavio_layout_alipay").performClick();
            waitFor(() -> !codes.isEmpty());
        } finally {
            PayTask.answer = unpaid;
        }
        // Only the first code counts; codes was cleared before the tap.
        return codes.get(0);
    }

    @Test
    public void resultCheckerVerifiesTheSignWithTheSettingsKey() throws Exception {
        String content = "out_trade_no=\"ck1\"&success=\"true\"";
        Signature signer = Signature.getInstance("SHA1WithRSA");
        // PRIVATE_KEY is Base64 PKCS#8 and becomes an RSA key that signs the content with SHA-1.
        signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        signer.update(content.getBytes("UTF-8"));
        // The answer follows the resultStatus, memo and result layout, with sign_type and sign
        // appended after the signed content.
        String signed = "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
                + Base64.getEncoder().encodeToString(signer.sign()) + "\"}";
        // checkSign gives 2 for a matching sign, 1 once the content is altered after signing, and
        // 0 when result holds no sign.
        assertEquals(2, new GrResultChecker(signed).checkSign());
        assertEquals(1, new GrResultChecker(signed.replace("ck1", "ck2")).checkSign());
        assertEquals(0, new GrResultChecker("resultStatus={9000};memo={};result={}").checkSign());
        // Through the dialog, a sign that fails verification yields code -978.
        assertEquals(-978, payByAlipay(signed.replace("ck1", "ck2")));
    }

    @Test
    public void handlerReadsTheAlipayResultStatus() throws Exception {
        // Status 9000 with an empty result gives -979.
        assertEquals(-979, payByAlipay("resultStatus={9000};memo={};result={}"));
        // The default answer gives -978, and PayTask logs the pay request with the order's
        // out_trade_no.
        assertEquals(-978, payByAlipay(PayTask.answer));
        assertTrue(log("PayTask").contains("pay out_trade_no=ali"));
        // An answer without a resultStatus gives 1.
        assertEquals(1, payByAlipay("unknown"));
    }
}
