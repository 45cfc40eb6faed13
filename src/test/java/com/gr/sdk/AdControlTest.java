package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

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

    private void initChannel(int id) {
        settings().putInt("SOLSAVIO_INIT_SDK_TYPE", id);
        ShadowLog.clear();
        GrSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
    }

    @Test
    public void eachChannelGetsInitRegisterAndPayByItsRule() {
        String[][] expected = {
                {"AppLog", "init aid=164321 channel=acme", "onEventRegister Acme游戏-hero true", "onEventPurchase o1 1 true 6"},
                {"GDTAction", "init 1110987654 gdtsecret01", "onRegister Acme-hero true", "onPurchase o2 1 Acme CNY 650 true"},
                {"TurboAgent", "init appId=54321 appName=acme channel=88", "onRegister", "onPay 6.5"},
                {"BaiduAction", "init 12345 bdsecret01", "logAction REGISTER", "logAction PURCHASE {\"purchase_money\":650}"},
                {"GismSDK", "init appID=24680 appName=acme appChannel=1001", "onEvent register success=true type=mobile",
                        "onEvent pay success=true amount=6.5"},
                {"QiLinTrans", "init 1357\n", "uploadTrans register", "uploadTrans purchase"},
                {"VivoAppLog", "init srcId=vivosrc01", "onEventRegister", "onEventPurchase 650 acme-o7 true"}};
        for (int id = 1; id <= 7; id++) {
            initChannel(id);
            SDKControl.getInstance().getControl().register("hero");
            SDKControl.getInstance().payEvent("o" + id, 6.5, true, "");
            String log = log(expected[id - 1][0]);
            for (int i = 1; i < 4; i++) {
                assertTrue(id + ": " + log, log.contains(expected[id - 1][i]));
            }
        }
        initChannel(1);
        settings().putInt("GAME_PACKAGE", 90);
        SDKControl.getInstance().payEvent("o8", 6.5, true, "");
        assertTrue(log("AppLog").contains("onEventPurchase o8 1 true 10"));
        initChannel(0);
        assertNull(SDKControl.getInstance().getControl());
    }

    @Test
    public void paidOrderIsReportedOnceAndUnpaidNever() throws Exception {
        placeOrder("ad-paid", "6", 1);
        placeOrder("ad-unpaid", "3", System.currentTimeMillis());
        PayServer.markPaid("ad-paid");
        new OrderStateControl().params("ad-paid", 1, true).run();
        waitFor(() -> SDKControl.getInstance().findByOrderId("ad-paid").getState() == 1);
        new OrderStateControl().params("ad-unpaid", 1, true).run();
        // ad-paid once, ad-unpaid's check and its re-ask of the state-0 orders: ad-paid is not asked again
        waitFor(() -> log("PayServer").split("/pay/state").length == 4);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, log("PayServer").split("/pay/state").length);
        String log = log("AppLog");
        assertEquals(log.indexOf("onEventPurchase ad-paid"), log.lastIndexOf("onEventPurchase ad-paid"));
        assertTrue(log.contains("onEventPurchase ad-paid 1 true 6"));
        assertFalse(log.contains("ad-unpaid"));
    }

    @Test
    public void otherEventsReachTheChannelsThatTakeThem() throws Exception {
        initChannel(1);
        Control control = SDKControl.getInstance().getControl();
        control.onPause();
        control.onResume();
        control.submitMediaData("level_up", new JSONObject("{\"level\":3}"));
        assertTrue(log("AppLog").contains("onPause\nonResume\nonEventV3 level_up {\"level\":3}"));
        initChannel(2);
        SDKControl.getInstance().getControl().addCart(order("cart1", "6"));
        assertTrue(log("GDTAction").contains("onAddToCart 60钻石 60钻石 cart1 1 true"));
        initChannel(6);
        SDKControl.getInstance().getControl().onDestory();
        assertTrue(log("QiLinTrans").contains("onDestroy"));
        initChannel(4);
        control = SDKControl.getInstance().getControl();
        control.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertFalse(log("BaiduAction").contains("onRequestPermissionsResult"));
        assertTrue(activity.getSharedPreferences("solsavio_sdk", 0).getBoolean("BD_REQUEST_PERMISSIONS", false));
        control.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE},
                new int[]{0, -1});
        assertTrue(log("BaiduAction").contains("onRequestPermissionsResult 7 [android.permission.CAMERA, "
                + "android.permission.READ_PHONE_STATE] [0, -1]"));
        initChannel(7);
        ShadowLog.clear();
        SDKControl.getInstance().getControl().onPause();
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
