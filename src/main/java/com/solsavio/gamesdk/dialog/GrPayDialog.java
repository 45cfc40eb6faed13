/*
 * Shows a payment dialog for one game order and lets the user pay through WeChat or Alipay. updata
 * fills the views from GrPayParams and the current session. A click on a channel sends the order
 * to GrPayService with this dialog as the HttpCallBack, and onResponse or onFailure routes each
 * reply by request code to a result method. Those methods store a state-0 record through
 * DatabaseAdapter, then show a QR dialog, open a web pay dialog, hand the order to the WeChat API
 * or GrControlAllPay, or show an error. The isPaying flag blocks a second submission until a
 * failure branch or dismiss clears it.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.alipay.GrResultChecker;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.AlipayOrderResult;
import com.solsavio.gamesdk.bean.RechargeWebJavaBean;
import com.solsavio.gamesdk.control.GrControlAllPay;
import com.solsavio.gamesdk.service.GrPayService;
import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.SkinUtils;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.dialog.GrSmallDialog;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GrPayDialog extends GrSmallDialog implements HttpCallBack{
    private TextView titleText;
    private ImageView titleIv;
    private ImageView closeBtn, backBtn;
    private LinearLayout layoutWechat, layoutAlipay;
    private TextView gameMoney, gameName, roleName,discountMoney;
    private TextView gameDiscount;
    private LinearLayout layoutDiscount;
    /**
     * Set by each constructor, so getInstance and the close button act on the most recently
     * created dialog, which need not be this one.
     */
    private static GrPayDialog instance;
    private TextView versionText;
    private TextView phoneText;
    private GrPayParams params;
    private GrControlAllPay payControl;

    private Activity activity;
    /**
     * Maps pay result messages to UI message codes and closes the dialog.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Starts at -979, so case -979 sends -979 unchanged.
            int payCode = -979;
            switch (msg.what) {
                case -973:
                    String result = (String) msg.obj;
                    try {
                        // Takes the text from one character past "resultStatus=" up to "};memo=".
                        // For "resultStatus={9000};memo=..." this yields 9000. A missing marker or
                        // a null result throws, and the catch sets payCode to 1.
                        String resultInfo = result.substring(result.indexOf("resultStatus=")
                                        + "resultStatus=".length() + 1, result.indexOf("};memo="));
                        // A checkSign value of 1 forces -978 before the status is looked at.
                        // Otherwise only status 9000 gives -979, and any other status gives -978.
                        if (new GrResultChecker(result).checkSign() == 1) {
                            payCode = -978;
                        } else {
                            if (resultInfo.equals("9000")) {
                                payCode = -979;
                            } else {
                                payCode = -978;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        payCode = 1;
                    }
                    break;
                case -975:
                    payCode = -151;
                    break;
                // -980 only hides the progress dialog. It sends no UI message and leaves this
                // dialog open.
                case -980:
                    DialogHelper.hideProgressDialog();
                    return false;
                case -979:
                    break;
                default:
                    payCode = -978;
            }
            // Every other path hides progress, sends the code through UiMessageUtils and
            // dismisses, which also clears isPaying.
            DialogHelper.hideProgressDialog();
            UiMessageUtils.getInstance().send(payCode);
            dismiss();
            return false;
        }
    });
    private DatabaseAdapter adapter;
    /**
     * True from a channel click until a failure branch or dismiss clears it. onClick ignores
     * channel taps while it is set, so one order is submitted at a time.
     */
    private boolean isPaying;

    public GrPayDialog(Activity activity, GrPayParams params) {
        super(activity);
        // Reads the WeChat app id from manifest meta-data and registers it with a new IWXAPI.
        // weChatResult later uses that API for in-app payment, and onClick uses it to check for
        // the app.
        wxAppID = Util.getStringFromMateData(activity,"SOLSAVIO_WX_APP_ID");
        api = WXAPIFactory.createWXAPI(activity, wxAppID, false);
        api.registerApp(wxAppID);
        this.activity = activity;
        instance = this;
        this.params = params;
        // Pending-order records go through this adapter, which is built on the application object
        // rather than the activity.
        adapter = new DatabaseAdapter(GrSDK.getInstance().getApplication());
    }
    public static GrPayDialog getInstance() {
        return instance;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Passes the window size and a 0.90 factor to the base class. The dialog is not
        // cancelable, so the back key cannot close it; only the close button can, and it also
        // reports the cancel.
        onStart(SkinUtils.getWindowSize(), 0.90);
        this.setCancelable(false);
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.solsavio_pay_frame_solsavio, null);
    }

    @Override
    public void initView(View v) {
        //title
        titleText = v.findViewById(GrR.id.gr_dialog_title_bar);
        // updata and onClick depend on these lookups. The two title buttons and the two channel
        // layouts send their clicks to onClick.
        titleIv = v.findViewById(GrR.id.gr_dialog_title_bar_iv);
        closeBtn = v.findViewById(GrR.id.gr_dialog_title_bar_button_right);
        closeBtn.setOnClickListener(this);
        backBtn = v.findViewById(GrR.id.gr_dialog_title_bar_button_left);
        backBtn.setOnClickListener(this);
        layoutDiscount = v.findViewById(GRR.id.discount_layout);
        layoutWechat = v.findViewById(GRR.id.solsavio_pay_solsavio_layout_wechat);
        layoutWechat.setOnClickListener(this);
        layoutAlipay = v.findViewById(GRR.id.solsavio_pay_solsavio_layout_alipay);
        layoutAlipay.setOnClickListener(this);
        gameMoney = v.findViewById(GRR.id.solsavio_pay_paymoney_solsavio);
        gameDiscount = v.findViewById(GRR.id.solsavio_pay_discount);
        gameName = v.findViewById(GRR.id.solsavio_pay_gamename_solsavio);
        roleName = v.findViewById(GRR.id.solsavio_pay_rolename_solsavio);
        phoneText = v.findViewById(GRR.id.solsavio_pay_solsavio_kf_phone);
        versionText = v.findViewById(GRR.id.solsavio_pay_sdkversion);
        discountMoney = v.findViewById(GRR.id.solsavio_pay_discount_money);
    }

    @Override
    public void updata(View v) {
        backBtn.setVisibility(View.GONE);
        closeBtn.setVisibility(View.VISIBLE);
        // String concatenation turns the discount into text. The discount rows are hidden only
        // when that text is empty.
        final String discountNo = params.getDiscount() + "";
        // Overwrites the caller's user id and name with the current session's, so requests and
        // stored records carry the signed-in user.
        params.setUser_id(GrBaseInfo.getInstance().getSessionObj().getUid());
        params.setUser_name(GrBaseInfo.getInstance().getSessionObj().getUname());
        // Strips the yuan sign so the amount can be parsed as a number: "8元" becomes "8".
        params.setPaid_amount(params.getPaid_amount().replace("元", ""));
        Log.i("GAO_RE", "params : " + params);

        gameMoney.setText(params.getPaid_amount());
        if (discountNo.equals("")) {
            layoutDiscount.setVisibility(View.GONE);
            discountMoney.setVisibility(View.INVISIBLE);
        } else {
            layoutDiscount.setVisibility(View.VISIBLE);
            discountMoney.setVisibility(View.VISIBLE);
            gameDiscount.setText(discountNo);
            try {
                // The saving is price minus paid amount. For example, price 10 and paid "8" shows
                // 优惠2.0元. An amount that cannot be parsed sets GrAPI.GETORDER_STATU to 4 instead.
                double p = params.getPrice() - Double.parseDouble(params.getPaid_amount());
                discountMoney.setText("优惠" + p + "元");
            } catch (Exception e) {
                GrAPI.GETORDER_STATU = 4;
                e.printStackTrace();
            }
        }
        versionText.setText("D" + GrPlatform.newInstance().getVersion());
        roleName.setText(params.getRoleName());
        phoneText.setText("客服电话：" + SPUtil.getString("solsavio_kfaddress_phonenum"));
        gameName.setText(AppUtils.getApplicationName(activity));
        titleText.setText("支付中心");
        titleIv.setImageResource(GrRUtil.drawable("gr_pay_title"));
        this.setCanceledOnTouchOutside(false);
        // Built here with this dialog's handler. The result methods later call alipay and upmpPay
        // on it, so updata must run before those replies arrive.
        payControl = new GrControlAllPay(activity, handler);
        // A flag value of 1 hides the matching channel; any other value leaves it visible.
        if (params.getHideAlipay() == 1) {
            layoutAlipay.setVisibility(View.GONE);
        }
        if (params.getHideWx() == 1) {
            layoutWechat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses the static instance and reports code 11 with "pay cancel" to GrSDK.onResult.
        if (v == closeBtn) {
            if (instance != null) {
                instance.dismiss();
            }
            GrSDK.getInstance().onResult(11, "pay cancel");
        }
        if (v == layoutWechat) {
            // Ignores taps while a request is pending. The flag is set before the null check, so
            // that branch resets it.
            if (isPaying) {
                return;
            }
            isPaying = true;
            // A QR code is requested only when the package check finds no WeChat and the WeChat
            // API agrees. If either check finds it, needQrCode ends up 0.
            needQrCode = 0;
            if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                needQrCode = 1;
            }
            if (api.isWXAppInstalled()) {
                needQrCode = 0;
            }
            if (params == null) {
                isPaying = false;
                LogUtil.i("toPay wechat params is null");
                return;
            }
            DialogHelper.showProgressDialog(activity, GRR.style.solsavio_LoginDialog, activity.getString(GRR.string.solsavio_is_loading));
            // The reply comes back through onResponse or onFailure on this dialog.
            GrPayService.getInstance().weChatUploadWeb(params, needQrCode, this);
        }
        if (v == layoutAlipay) {
            if (isPaying) {
                return;
            }
            isPaying = true;
            if (params == null) {
                isPaying = false;
                LogUtil.i("toPay params is null");
                return;
            }
            needQrCode = 0;
            DialogHelper.showProgressDialog(activity, GRR.style.solsavio_LoginDialog, activity.getString(GRR.string.solsavio_is_loading));
            // Way 0 uses the order-string upload. Any other way uses the web upload, which asks
            // for a QR code when the Alipay app package is not installed.
            if (params.getAliPayWay() == 0) {
                GrPayService.getInstance().aliPayUpload(params,this);
            } else {
                if (!AppUtils.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
                    needQrCode = 1;
                }
                GrPayService.getInstance().aliPayUploadWeb(params, needQrCode, this);
            }
        }
    }

    /**
     * Saves a state-0 record, closes this dialog and opens a GrInterceptDialog with the tips, pay
     * URL and amount. Its callback is payCallback.
     */
    private void showQrDialog(Activity activity,String tips, String pay_url) {
        final GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(params);
        record.setUid(params.getUser_id());
        record.setUser_name(params.getUser_name());
        record.setState(0);
        adapter.create(record);
        dismiss();
        final GrInterceptDialog dialog = new GrInterceptDialog(activity, tips, pay_url,
                params.getPaid_amount(), () -> payCallback());
        dialog.show();
    }

    private void payCallback() {
        // Drops repeated taps; otherwise posts UI code -290.
        if (Util.isFastDoubleClick()) {
            return;
        }
        UiMessageUtils.getInstance().send(-290);
    }
    private String wxAppID;
    private IWXAPI api;
    /**
     * Set in onClick and read by the result methods to choose the QR path.
     */
    private int needQrCode = 0;
    @Override
    public void dismiss() {
        // Clearing the flag here lets every path that closes the dialog, including the handler,
        // end the pending state.
        isPaying = false;
        super.dismiss();
    }

    /**
     * Handles the web Alipay reply. A null bean means the request failed, so it shows a toast and
     * re-enables paying while the dialog stays open.
     */
    public void aliPayResult(RechargeWebJavaBean bean) {
        DialogHelper.hideProgressDialog();
        if (bean == null) {
            ToastUtils.toastShow("提交数据失败，请重新下单");
            isPaying = false;
            return;
        }
        // The record is stored before the reply fields are checked, so one exists even for replies
        // rejected below.
        final GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(params);
        record.setUid(params.getUser_id());
        record.setUser_name(params.getUser_name());
        record.setState(0);
        adapter.create(record);
        // The QR path needs both a requested QR code and a QR code in the reply.
        if (needQrCode == 1 && bean.getQrcode() != null) {
            showQrDialog(activity, "请使用支付宝扫描二维码以完成支付", bean.getQrcode());
            isPaying = false;
            return;
        }
        // A missing message or order id, an empty URL, or ret 0 closes the dialog. Any other non-1
        // ret shows the server message and keeps the dialog open for a retry. ret 1 opens the pay
        // URL in a GrWebReDialog.
        if (bean.getMsg() == null || bean.getOrderid() == null || bean.getPay_url().equals("") || bean.getRet() == 0) {
            ToastUtils.toastShow("提交数据失败，请重新下单");
            dismiss();
            LogUtil.i("alipay params null , return");
        } else if (bean.getRet() != 1) {
            ToastUtils.toastShow(bean.getMsg() + "");
            isPaying = false;
        } else {
            GrWebReDialog dialog = new GrWebReDialog(getActivity(), bean.getPay_url(), params.getOrderID(),null,"alipay");
            dialog.show();
            dismiss();
        }
    }
    /**
     * Handles the JSON reply that carries the Alipay order string.
     */
    private void aliPayUploadResult(String result) {
        DialogHelper.hideProgressDialog();
        final GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(params);
        record.setUid(params.getUser_id());
        record.setUser_name(params.getUser_name());
        record.setState(0);
        adapter.create(record);
        isPaying = false;
        // null or "-1" means there is no usable reply. It is posted as -978, so the handler's
        // default branch sends -978 and dismisses.
        if (result != null && !result.equals("-1")) {
            int ret = -100;
            String msg = null;
            String orderString = null;
            // ret defaults to -100, so a reply that is not a JSON object, or that fails to parse,
            // ends in a toast instead of a payment.
            if (result.startsWith("{")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    ret = obj.optInt("ret");
                    msg = obj.optString("msg");
                    orderString = obj.optString("orderString");
                } catch (JSONException e) {
                    ret = -100;
                    e.printStackTrace();
                }
            }
            if (ret != 1) {
                ToastUtils.toastShow(msg + "");
            } else {
                // On ret 1 the order string goes to GrControlAllPay. This method does not dismiss
                // the dialog.
                payControl.alipay(orderString);
            }
        } else {
            handler.sendEmptyMessage(-978);
        }
    }

    private void aliPayOrderResult(AlipayOrderResult result) {
        DialogHelper.hideProgressDialog();
        // A null reply or a missing message or order id closes the dialog without storing a
        // record.
        if(result == null || result.getMsg() == null || result.getOrderid() == null){
            dismiss();
            ToastUtils.toastShow("提交数据失败，请重新下单");
            return;
        }
        // A non-1 ret shows a toast and posts -978 through the handler, which also dismisses. Only
        // success stores a record and hands the params to upmpPay.
        if (result.getRet() != 1) {
            ToastUtils.toastShow(result.getMsg() + "");
            handler.sendEmptyMessage(-978);
            isPaying = false;
        } else {
            final GrUserPayParams record = new GrUserPayParams();
            record.setPayParams(params);
            record.setUid(params.getUser_id());
            record.setUser_name(params.getUser_name());
            record.setState(0);
            adapter.create(record);
            payControl.upmpPay(params);
            dismiss();
        }
    }
    private void weChatResult(RechargeWebJavaBean bean) {
        DialogHelper.hideProgressDialog();
        // Unlike aliPayResult, a null reply here closes the dialog.
        if (bean == null){
            ToastUtils.toastShow("提交数据失败，请重新下单");
            dismiss();
            return;
        }
        // Any ret other than 1 keeps the dialog open for a retry, and no record is stored.
        if (bean.getRet() != 1) {
            ToastUtils.toastShow(bean.getMsg() + "");
            isPaying = false;
            return;
        }
        final GrUserPayParams record = new GrUserPayParams();
        record.setPayParams(params);
        record.setUid(params.getUser_id());
        record.setUser_name(params.getUser_name());
        record.setState(0);
        adapter.create(record);
        if (needQrCode == 1 && bean.getQrcode() != null) {
            showQrDialog(activity, "请使用微信扫描二维码以完成支付", bean.getQrcode());
            isPaying = false;
            return;
        }
        if (bean.getMsg() == null || bean.getOrderid() == null || bean.getPay_url().equals("") || bean.getRet() == 0) {
            ToastUtils.toastShow("提交数据失败，请重新下单");
            dismiss();
            LogUtil.i("wx params null , return");
        } else {
            // pay_way picks how payment starts. A null or unknown value opens the web dialog.
            // weixin_h5 passes the referer when present. weixin_app builds a PayReq from the
            // result fields and sends it through the registered IWXAPI.
            if (bean.getPay_way() == null) {
                GrWebReDialog dialog = new GrWebReDialog(getActivity(),bean.getPay_url(), params.getOrderID(),null,"wei");
                dialog.show();
            } else if (bean.getPay_way().equals("weixin_h5")) {
                if (bean.getReferer_url() != null) {
                    GrWebReDialog dialog = new GrWebReDialog(getActivity(),bean.getPay_url(), params.getOrderID(),bean.getReferer_url(),"wei");
                    dialog.show();
                    dismiss();
                } else {
                    GrWebReDialog dialog = new GrWebReDialog(getActivity(),bean.getPay_url(), params.getOrderID(),null,"wei");
                    dialog.show();
                }
            } else if (bean.getPay_way().equals("weixin_app")) {
                PayReq req = new PayReq();
                req.appId = bean.getResult().getAppId();
                req.partnerId = bean.getResult().getPartnerId();
                req.prepayId = bean.getResult().getPrepayId();
                req.nonceStr = bean.getResult().getNonceStr();
                req.timeStamp = bean.getResult().getTimeStamp();
                req.packageValue = bean.getResult().getPackageValue();
                req.sign = bean.getResult().getPaySign();
                req.extData = "app data";
                api.sendReq(req);
            }else{
                GrWebReDialog dialog = new GrWebReDialog(getActivity(),bean.getPay_url(), params.getOrderID(),null,"wei");
                dialog.show();
            }
            // Every accepted reply closes this dialog after starting payment.
            dismiss();
        }
    }

    @Override
    public void onResponse(int what, Object obj) {
        // Request codes 24, 25, 29 and 30 pick the handler and the type the reply is cast to. Any
        // other code is ignored.
        switch (what) {
            case 24:
                weChatResult((RechargeWebJavaBean) obj);
                break;
            case 25:
                aliPayResult((RechargeWebJavaBean) obj);
                break;
            case 29:
                aliPayOrderResult((AlipayOrderResult) obj);
                break;
            case 30:
                aliPayUploadResult((String) obj);
                break;
        }
    }

    @Override
    public void onFailure(int what, String error) {
        // Failures reuse the same handlers with null, so each one takes its null branch.
        switch (what) {
            case 24:
                weChatResult(null);
                break;
            case 25:
                aliPayResult(null);
                break;
            case 29:
                aliPayOrderResult(null);
                break;
            case 30:
                aliPayUploadResult(null);
                break;
        }
    }
}
