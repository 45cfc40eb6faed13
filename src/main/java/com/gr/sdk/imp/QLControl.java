/*
 * Forwards registration, purchase and lifecycle events to QiLinTrans behind the Control interface,
 * using one eagerly created instance. init reads QL_APPID, shortens it, turns on debug logging and
 * initializes QiLinTrans. register and pay each upload one fixed event name and send no user or
 * amount data.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;

public class QLControl extends AbstractControl implements Control{

    private static final QLControl mInstance = new QLControl();

    private QLControl(){
        register(6);
    }

    public static QLControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "ks init on type");
        Log.i("ACME", "iqyql init on");
        String qlAPPID = params.getString("QL_APPID");

        // The stored id carries one trailing character that is dropped
        String id = qlAPPID.substring(0, qlAPPID.length() - 1);
        QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
        QiLinTrans.init(GrSDK.getInstance().getApplication().getApplicationContext(), id);
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "iqyql register on");
        QiLinTrans.uploadTrans("register");
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "iqyql pay on");
        // The bean is ignored, so neither the amount nor the order id is sent.
        QiLinTrans.uploadTrans("purchase");
    }

    @Override
    public void onDestory() {
        Log.i("ACME", "iqyql onDestory on");
        // The Control method onDestory, spelled as declared, maps to QiLinTrans.onDestroy.
        QiLinTrans.onDestroy();
    }

    @Override
    public void onResume() {
        Log.i("ACME", "iqyql onResume on");
        QiLinTrans.onResume();
    }

    @Override
    public String version() {
        return "1.0.0";
    }
}
