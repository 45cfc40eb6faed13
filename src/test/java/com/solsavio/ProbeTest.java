package com.solsavio;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.Util;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = Util.getMetaData(a);
        for (String k : b.keySet()) System.out.println(k + " -> " + b.get(k) + " " + b.get(k).getClass());
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData.putInt("GAME_PACKAGE", 90);
        System.out.println("GP " + Util.getIntFromMateData(a, "GAME_PACKAGE"));
        GrSDK.getInstance().init(a, (c, m) -> System.out.println("RESULT " + c + m));
    }
}
