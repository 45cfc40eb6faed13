/*
 * Sets up what every SDK test needs: before each test it starts PayServer, builds a Robolectric
 * activity, calls GrSDK.init with a callback that records every result, and sets a logged-in
 * session. Helpers let a test edit the manifest meta-data live, place orders through the upload
 * path, read log lines by tag, and advance the paused main looper so posted and delayed work runs.
 */
package com.solsavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.solsavio.gamesdk.service.GrPayService;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSessionObj;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.stub.PayServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's part: an activity, GrSDK.init, a session, and the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase implements HttpCallBack {
    protected Activity activity;
    /**
     * Each SDK result is kept as "code msg", in arrival order.
     */
    protected final List<String> results = new ArrayList<>();
    /**
     * Only onResponse sets this flag, so placeOrder waits for a successful upload.
     */
    private boolean answered;

    @Before
    public void startSdk() throws Exception {
        // 18931 is the port that the meta-data pay URL points to, as the page URLs in
        // PayDialogTest show.
        PayServer.start(18931);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GrSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        GrBaseInfo.getInstance().setSessionObj(new GrSessionObj("10001", "player"));
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; the condition is tested first, so one that
        // already holds costs no sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the callbacks that worker threads posted, such as PayService's replies.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs what is queued, then lets the wait before an order check pass. */
    protected static void passCheckDelay() {
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the paused looper's clock 3 s ahead, so work delayed by up to that long runs.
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
        // This is the live Bundle that Util.getMetaData reads, so a put here applies to the next
        // read; for example, the next post picks up a changed SOLSAVIO_PAY_URL.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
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

    /** An order as the pay center leaves it: sent to the server and stored in state 0. */
    protected void placeOrder(String id, String paid, long time) throws Exception {
        GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(order(id, paid));
        record.setTime(time);
        // Reset first, so an earlier order's answer cannot end this wait.
        answered = false;
        GrPayService.getInstance().aliPayUpload(record.getPayParams(), this);
        waitFor(() -> answered);
        // The record is stored only after the server has acknowledged the order, so the server and
        // the database both know it.
        new DatabaseAdapter(activity).create(record);
    }

    @Override
    public void onResponse(int what, Object obj) {
        answered = true;
    }

    @Override
    public void onFailure(int what, String error) {
    }
}
