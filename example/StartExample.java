/*
 * Drives one WeChat pay round end to end on Robolectric. It starts the PayServer stub, inits GrSDK
 * on a built Activity with a listener that collects results, and sets a session. It then opens
 * GrPayDialog and taps its WeChat row, pumps the main looper until the QR GrInterceptDialog
 * appears, taps its paid button, and pumps again until the game listener has received a message.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.gr.sdk.control.SDKControl;
import com.solsavio.gamesdk.dialog.GrInterceptDialog;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSessionObj;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.stub.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: the game's part, on Robolectric (Android's stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to stdout so the SDK's logs appear with the test output.
        ShadowLog.stream = System.out;
        PayServer.start(18931);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        GrSDK.getInstance().init(game, (code, msg) -> {
            System.out.println("game got " + code + " " + msg);
            results.add(msg);
        });
        GrBaseInfo.getInstance().setSessionObj(new GrSessionObj("10001", "player"));
        SDKControl.getInstance().getControl().register("player");

        GrPayParams order = new GrPayParams();
        // The current time in ms makes the order id differ from run to run.
        order.setOrderID("demo" + System.currentTimeMillis());
        order.setProductName("60钻石");
        order.setPaid_amount("6元");
        order.setRoleName("勇者");
        GrPayDialog pay = new GrPayDialog(game, order);
        pay.show();
        pay.findViewById(GrRUtil.id("solsavio_pay_solsavio_layout_wechat")).performClick();
        // The pay dialog shows its QR dialog only after queued main-thread work runs, so the loop
        // sleeps and idles the looper until the QR dialog is the newest one.
        while (!(ShadowDialog.getLatestDialog() instanceof GrInterceptDialog)) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child 0 of the content frame is the LinearLayout that GrInterceptDialog sets, and its
        // child 2 is the paid button, added after the text and the QR image.
        ViewGroup qr = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) qr.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the clock on by 3 s lets a check that SolsavioSDK.delayedOrder posted with its
        // 3000 ms delay come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Keeps pumping until the listener passed to init has recorded a result.
        while (results.isEmpty()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
