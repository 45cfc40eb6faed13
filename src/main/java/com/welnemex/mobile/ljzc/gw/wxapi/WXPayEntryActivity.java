/*
 * Extends GrWXEntryActivity unchanged, the same base as WXEntryActivity.
 */
package com.welnemex.mobile.ljzc.gw.wxapi;

import com.solsavio.gamesdk.activity.GrWXEntryActivity;

public class WXPayEntryActivity extends GrWXEntryActivity {

}
