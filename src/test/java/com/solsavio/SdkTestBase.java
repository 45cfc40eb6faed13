package com.solsavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.solsavio.gamesdk.service.GrPayService;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSessionObj;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.Util;
import com.solsavio.stub.PayServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The game's part: an activity, GrSDK.init, a session, and the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity activity;
    protected final List<String> results = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayServer.start(new URL(Util.getStringFromMateData(activity, "SOLSAVIO_PAY_URL")).getPort());
        GrSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        GrBaseInfo.getInstance().setSessionObj(new GrSessionObj("10001", "player"));
    }

    /** Runs the main looper until the condition holds: the pay server answers off the main thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs what is queued, then lets the fixed wait before an order check pass. */
    protected static void passCheckDelay() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    protected Bundle settings() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
    }

    protected static GrPayParams order(String id, String paid) {
        GrPayParams params = new GrPayParams();
        params.setOrderID(id);
        params.setProductName("60钻石");
        params.setBuyNum(1);
        params.setPrice(30);
        params.setPaid_amount(paid);
        params.setRoleName("勇者");
        return params;
    }

    /** An order as the pay center leaves it: posted to the server and stored in state 0. */
    protected GrPayParams placeOrder(String id, String paid, long time) throws Exception {
        GrPayParams params = order(id, paid);
        AtomicBoolean answered = new AtomicBoolean();
        GrPayService.getInstance().aliPayUpload(params, new HttpCallBack() {
            @Override
            public void onResponse(int what, Object obj) {
                answered.set(true);
            }

            @Override
            public void onFailure(int what, String error) {
                Log.e("test", error);
            }
        });
        waitFor(answered::get);
        GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(params);
        record.setTime(time);
        new DatabaseAdapter(activity.getApplication()).create(record);
        return params;
    }
}
