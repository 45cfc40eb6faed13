/*
 * Checks that CmccLog writes nothing while debug is off, prefixes each tag with CMCC-SDK:, and
 * logs a null message as null.
 */
package com.cmic.gen.sdk.e;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CmccLogTest {
    @Test
    public void logsWithThePrefixOnlyWhileDebugIsEnabled() {
        ShadowLog.clear();
        CmccLog.logD("pay", "hidden");
        CmccLog.setDebugEnabled(true);
        CmccLog.logD("pay", null);
        CmccLog.logE("auth", "failed");
        CmccLog.setDebugEnabled(false);
        CmccLog.logE("auth", "hidden");
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.append(item.type).append(' ').append(item.tag).append(' ').append(item.msg).append('|');
        }
        // 3 and 6 are Log.DEBUG and Log.ERROR; both hidden lines are absent, so the debug flag
        // gates both levels.
        assertEquals("3 CMCC-SDK:pay null|6 CMCC-SDK:auth failed|", logs.toString());
    }
}
