/*
 * Reports registration, purchase and add-to-cart events through GDTAction and ActionUtils behind
 * the Control interface, using one eagerly created instance. init must run first, with the action
 * set id and secret key taken from GrSDKParams. After that, register, pay and addCart each send
 * one event marked as successful.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.Constant;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

public class GDTControl extends AbstractControl implements Control{

    private static final GDTControl mInstance = new GDTControl();

    private GDTControl(){
        register(2);
    }

    public static GDTControl getInstance(){
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("ACME", "gdt init on");
        // The int action set id becomes a string by concatenation with "".
        GDTAction.init(GrSDK.getInstance().getApplication(), params.getInt(Constant.GDT_USER_ACTION_SET_ID) + "", params.getString(Constant.GDT_APP_SECRET_KEY)); // App 安全密钥
    }

    @Override
    public void register(String name) {
        Log.i("ACME", "gdt register on");
        // The name gets the fixed prefix "Acme-", so "u1" is reported as "Acme-u1".
        ActionUtils.onRegister("Acme-" + name, true);
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("ACME", "gdt pay on");
        // The amount goes in whole cents; for example 6.0 becomes 600.
        ActionUtils.onPurchase(null, null, bean.getOrder_id(), 1, "Acme", "CNY",(int) Math.round(bean.getPay_amount() * 100), true);
    }

    @Override
    public void addCart(GrPayParams params) {
        Log.i("ACME", "gdt add cart on");
        // The product name fills both of the first two arguments.
        ActionUtils.onAddToCart(params.getProductName(), params.getProductName(), params.getOrderID(), params.getBuyNum(), true);
    }

    @Override
    public String version() {
        return "1.8.8";
    }
}
