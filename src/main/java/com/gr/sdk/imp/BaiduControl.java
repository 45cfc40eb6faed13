/*
 * Adapts the BaiduAction reporting library to the shared Control interface through one eagerly
 * built instance. init configures the library from GrSDKParams. Below API 23 it also feeds the
 * library a granted READ_PHONE_STATE result. register and pay send REGISTER and PURCHASE actions,
 * while pause and resume go to TurboAgent only when GrSDK holds a context. Both the pre-23 branch
 * and onRequestPermissionsResult set the BD_REQUEST_PERMISSIONS shared flag, so it ends up true on
 * either path.
 */
package com.gr.sdk.imp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.kwai.monitor.log.TurboAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduControl extends AbstractControl implements Control {

    /**
     * The instance is built when the class loads, so the constructor's register(4) runs once,
     * before getInstance can first return.
     */
    private static final BaiduControl mInstance = new BaiduControl();

    private BaiduControl(){
        register(4);
    }

    public static BaiduControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "baidu init on");
        // The key is read as an int and the secret as a string. Both go unchanged to
        // BaiduAction.init together with the application context.
        int appkey = params.getInt("appkey_avscan");
        String seckey = params.getString("seckey_avscan");
        BaiduAction.init(GrSDK.getInstance().getApplication().getApplicationContext(), appkey, seckey);
        BaiduAction.setActivateInterval(GrSDK.getInstance().getApplication().getApplicationContext(), 7);
        BaiduAction.setPrintLog(true);
        BaiduAction.enableClip(false);
        BaiduAction.setPrivacyStatus(-1);

        // Below API 23 the permission is granted at install time, so report it as granted right away
        if (Build.VERSION.SDK_INT < 23){
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            SPUtil.share("BD_REQUEST_PERMISSIONS", true);
        }
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "baidu register on");
        BaiduAction.logAction("REGISTER");
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "baidu pay on");
        JSONObject object = new JSONObject();
        try {
            // The amount is scaled by 100 and stored as a double, so 6.0 becomes 600.0. If put
            // throws, the object stays empty and PURCHASE is still logged, only without an amount.
            object.put("purchase_money", bean.getPay_amount() * 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaiduAction.logAction("PURCHASE", object);
    }

    @Override
    public void onPause() {
        // Page timing goes to TurboAgent, not BaiduAction, and is skipped without notice while
        // GrSDK has no context.
        if (GrSDK.getInstance().getContext() != null){
            Log.i("ACME", "ks onPause on");
            TurboAgent.onPagePause(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public void onResume() {

        if (GrSDK.getInstance().getContext() != null){
            Log.i("ACME", "ks onResume on");
            TurboAgent.onPageResume(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.i("ACME", "baidu onRequestPermissionsResult on");
        // Results are forwarded to BaiduAction only when they include READ_PHONE_STATE. The whole
        // arrays are passed once, other permissions included, and the break stops a second
        // forward.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }

        // The flag is set whatever the request code or grant results are, even when
        // READ_PHONE_STATE was not among them.
        SPUtil.share("BD_REQUEST_PERMISSIONS", true);
    }

    @Override
    public String version() {
        return "2.4";
    }
}
