/*
 * Extends GrWXEntryActivity unchanged under this app's wxapi package.
 */
package com.welnemex.mobile.ljzc.gw.wxapi;

import com.solsavio.gamesdk.activity.GrWXEntryActivity;

public class WXEntryActivity extends GrWXEntryActivity {

}
