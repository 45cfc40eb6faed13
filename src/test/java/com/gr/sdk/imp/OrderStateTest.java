/*
 * Runs OrderStateControl directly on orders stored by placeOrder. It checks what reaches the game
 * callback, which requests reach PayServer, and how the stored state moves: 0 while unpaid, 1 once
 * paid, 2 once expired. It also feeds WeChat pay replies into the entry activities and checks the
 * app-id registration broadcast.
 */
package com.gr.sdk.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.gr.sdk.control.SDKControl;
import com.solsavio.SdkTestBase;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.stub.PayServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welnemex.mobile.ljzc.gw.wxapi.WXEntryActivity;
import com.welnemex.mobile.ljzc.gw.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class OrderStateTest extends SdkTestBase {

    private static int state(String orderId) {
        // Throws NullPointerException for an order that was never stored.
        return SDKControl.getInstance().findByOrderId(orderId).getState();
    }

    private static void check(String orderId, long delayedTime, boolean isDoReUploadPay) {
        // Called directly rather than scheduled, so starting it needs no looper time.
        new OrderStateControl().params(orderId, delayedTime, isDoReUploadPay).run();
    }

    @Test
    public void firstCheckReportsUnpaidUnknownAndFailedAsFailed() throws Exception {
        placeOrder("os-unpaid", "6", 0);
        check("os-unpaid", 0, true);
        // An order that was never placed gets the same failure report as an unpaid one.
        check("os-unknown", 0, true);
        waitFor(() -> results.size() == 2);
        // Nothing listens on port 1, so the next request fails to connect and is reported as the
        // same failure.
        settings().putString("SOLSAVIO_PAY_URL", "http://localhost:1/");
        check("os-unpaid", 0, true);
        waitFor(() -> results.size() == 3);
        // In all three cases the message ends at error: with nothing after it.
        assertEquals(Collections.nCopies(3, "11 pay failed. error:"), results);
    }

    @Test
    public void expiredOrLoggedOutAsksNothing() throws Exception {
        placeOrder("os-expired", "6", 1);
        placeOrder("os-out", "6", 0);
        // State 2 marks the order as expired before its check runs.
        SDKControl.getInstance().updateOrderState("os-expired", 2);
        check("os-expired", 0, true);
        GrBaseInfo.getInstance().setSessionObj(null);
        check("os-out", 0, true);
        // With no condition to wait on, a fixed pause plus one idle gives any stray request or
        // callback a chance to show up.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(log("PayServer").contains("/pay/state"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void unpaidLaterCheckIsScheduledAgainForFiveMinutesThenExpires() throws Exception {
        long now = System.currentTimeMillis();
        // Five minutes is 300000 ms, so os-young sits 5 s inside that window and os-old 5 s past
        // it.
        placeOrder("os-young", "6", now - 295_000);
        placeOrder("os-old", "6", now - 305_000);
        check("os-young", 1, false);
        check("os-old", 1, false);
        waitFor(() -> log("SOLSAVIO").contains("payEvent os-young") && log("SOLSAVIO").contains("payEvent os-old"));
        // The order older than five minutes has been moved to state 2 after its first check.
        assertEquals(2, state("os-old"));
        passCheckDelay();
        // A split gives one more piece than the id's count, so 4 means os-young appears three
        // times in PayServer's log, while os-old stops at two.
        waitFor(() -> log("PayServer").split("orderid=os-young").length == 4);
        assertEquals(0, state("os-young"));
        assertEquals(3, log("PayServer").split("orderid=os-old").length);
    }

    /** A PayResp sent as the WeChat app sends it: from its package, with its token. */
    private Activity respond(Class<? extends Activity> entry, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = entry.getName();
        // The wrapper's package name is what the message reports as its sender.
        MMessageActV2.send(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric only records the started intent, so it is pulled back here, given the token
        // extra and used to build the entry activity.
        Intent intent = shadowOf(activity).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void weChatPaySuccessStartsTheFirstCheckAndFailureFails() throws Exception {
        placeOrder("os-wx", "6", 0);
        PayServer.markPaid("os-wx");
        // errCode 0 is success, and the entry activity finishes at once.
        assertTrue(respond(WXPayEntryActivity.class, 0).isFinishing());
        passCheckDelay();
        waitFor(() -> results.contains("10 pay success"));
        // The time was 0 at placeOrder, so a positive time shows the success path stamped the
        // record.
        assertTrue(SDKControl.getInstance().findByOrderId("os-wx").getTime() > 0);
        passCheckDelay();
        // A second delay lets the follow-up check mark the order as paid.
        waitFor(() -> state("os-wx") == 1);
        // errCode -2 through the other entry activity ends in a failure report.
        assertTrue(respond(WXEntryActivity.class, -2).isFinishing());
        waitFor(() -> results.contains("11 pay failed"));
    }

    @Test
    public void refreshBroadcastRegistersTheAppId() {
        // Sending the refresh action makes the SDK broadcast a registerapp message that carries
        // its app id.
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "weixin://registerapp?appid=wx5d0f1e2a3b4c5d6e".equals(i.getStringExtra("_mmessage_content"))));
    }
}
