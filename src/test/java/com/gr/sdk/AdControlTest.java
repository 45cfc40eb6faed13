/*
 * Switches the ad channel through SOLSAVIO_INIT_SDK_TYPE and GrSDK.init, then checks the lines
 * each channel logs under its own tag. The checks cover init, register, purchase, lifecycle, cart
 * and permission events, each in that channel's form. It also checks that OrderStateControl
 * reports a paid order's purchase once and never reports an unpaid one.
 */
package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.gr.sdk.control.SDKControl;
import com.gr.sdk.imp.OrderStateControl;
import com.gr.sdk.interfaces.Control;
import com.solsavio.SdkTestBase;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.stub.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdControlTest extends SdkTestBase {

    /**
     * Changing the meta-data and calling init again swaps the active channel; the log is cleared
     * first, so later checks see only this channel's lines.
     */
    private Control initChannel(int id) {
        settings().putInt("SOLSAVIO_INIT_SDK_TYPE", id);
        ShadowLog.clear();
        GrSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        return SDKControl.getInstance().getControl();
    }

    @Test
    public void eachChannelGetsInitRegisterAndPayByItsRule() {
        // Each row holds the tag, then the expected init, register and purchase lines; the 6.5
        // payment appears as 6, 6.5 or 650 depending on the channel.
        String[][] expected = {
                {"AppLog", "init aid=164321 channel=acme", "onEventRegister Acme游戏-hero true", "onEventPurchase o1 1 true 6"},
                {"GDTAction", "init 1110987654 gdtsecret01", "onRegister Acme-hero true", "onPurchase o2 1 Acme CNY 650 true"},
                {"TurboAgent", "init appId=54321 appName=acme channel=88", "onRegister", "onPay 6.5"},
                {"BaiduAction", "init 12345 bdsecret01", "logAction REGISTER", "logAction PURCHASE {\"purchase_money\":650}"},
                {"GismSDK", "init appID=24680 appName=acme appChannel=1001", "register success=true type=mobile", "pay success=true amount=6.5"},
                {"QiLinTrans", "init 1357\n", "uploadTrans register", "uploadTrans purchase"},
                {"VivoAppLog", "init srcId=vivosrc01", "onEventRegister", "onEventPurchase 650 acme-o7 true"}};
        for (int id = 1; id <= 7; id++) {
            initChannel(id).register("hero");
            SDKControl.getInstance().payEvent("o" + id, 6.5, true, "");
            String log = log(expected[id - 1][0]);
            for (int i = 1; i < 4; i++) {
                // The message carries the id and the whole log, so a failure shows which channel
                // differed.
                assertTrue(id + ": " + log, log.contains(expected[id - 1][i]));
            }
        }
        initChannel(1);
        // With GAME_PACKAGE set to 90, the same 6.5 payment is reported to AppLog as 10 instead of
        // 6.
        settings().putInt("GAME_PACKAGE", 90);
        SDKControl.getInstance().payEvent("o8", 6.5, true, "");
        assertTrue(log("AppLog").contains("onEventPurchase o8 1 true 10"));
        // Type 0 selects no channel, so getControl gives null.
        assertNull(initChannel(0));
    }

    @Test
    public void paidOrdersAreReportedOnceAndUnpaidNever() throws Exception {
        placeOrder("ad-paid", "6", 1);
        placeOrder("ad-unpaid", "3", System.currentTimeMillis());
        placeOrder("ad-other", "2", 1);
        PayServer.markPaid("ad-paid");
        new OrderStateControl().params("ad-paid", 1, true).run();
        // The state reaching 1 shows that the paid order was handled.
        waitFor(() -> SDKControl.getInstance().findByOrderId("ad-paid").getState() == 1);
        PayServer.markPaid("ad-other");
        // its re-ask of the state-0 orders uploads ad-other, and not ad-paid again
        new OrderStateControl().params("ad-unpaid", 1, true).run();
        waitFor(() -> SDKControl.getInstance().findByOrderId("ad-other").getState() == 1);
        String log = log("AppLog");
        // The full ad-paid line sits at the last position of any ad-paid purchase line, so no
        // second upload follows it.
        assertEquals(log.indexOf("onEventPurchase ad-paid 1 true 6"), log.lastIndexOf("onEventPurchase ad-paid"));
        assertTrue(log.contains("onEventPurchase ad-other 1 true 2"));
        assertFalse(log.contains("ad-unpaid"));
        // The unpaid order stays in state 0; it is neither reported nor expired.
        assertEquals(0, SDKControl.getInstance().findByOrderId("ad-unpaid").getState());
    }

    @Test
    public void otherEventsReachTheChannelsThatTakeThem() throws Exception {
        Control control = initChannel(1);
        // AppLog must receive onPause and onResume in call order, followed by the media event with
        // its JSON.
        control.onPause();
        control.onResume();
        control.submitMediaData("level_up", new JSONObject("{\"level\":3}"));
        assertTrue(log("AppLog").contains("onPause\nonResume\nonEventV3 level_up {\"level\":3}"));
        initChannel(2).addCart(order("cart1", "6"));
        assertTrue(log("GDTAction").contains("onAddToCart 60钻石 60钻石 cart1 1 true"));
        // The Control method is spelled onDestory, while the channel logs onDestroy.
        initChannel(6).onDestory();
        assertTrue(log("QiLinTrans").contains("onDestroy"));
        control = initChannel(4);
        // A result for CAMERA alone is not forwarded to the channel, but it still sets the
        // BD_REQUEST_PERMISSIONS preference.
        control.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertFalse(log("BaiduAction").contains("7 ["));
        assertTrue(activity.getSharedPreferences("solsavio_sdk", 0).getBoolean("BD_REQUEST_PERMISSIONS", false));
        // A result that includes READ_PHONE_STATE is forwarded with its code, permissions and
        // grant results.
        control.onRequestPermissionsResult(7, new String[]{"a", Manifest.permission.READ_PHONE_STATE}, new int[]{0, -1});
        assertTrue(log("BaiduAction").contains("7 [a, android.permission.READ_PHONE_STATE] [0, -1]"));
    }
}
