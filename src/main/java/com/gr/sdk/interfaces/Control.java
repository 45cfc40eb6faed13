/*
 * Contract for one reporting channel: SDKControl calls init with the settings and pay with each
 * paid order, and AbstractControl supplies empty lifecycle and event hooks.
 */
package com.gr.sdk.interfaces;

import com.gr.sdk.bean.ReportBean;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;

import org.json.JSONObject;

public interface Control {
    void init(GrSDKParams params);

    void register(String name);

    void pay(ReportBean bean);

    void addCart(GrPayParams params);

    void submitMediaData(String vName, JSONObject obj);

    void onPause();

    void onResume();

    void onDestory();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    String version();
}
