/*
 * Shows an order's payment summary and lets the user pay it from the account balance, through
 * WXPay, or through AliPay. onCreate reads the Intent extras through initView, then either creates
 * a new order from those extras (tagg "1", yuyueData) or loads an existing one by id
 * (gainOrderData); both fill the same TextViews from an OrderOfPaymentBean. Tapping a method row
 * sets payType, and the pay button sends balance payments through a password check (a password
 * dialog, or a popup to set a password first) while the other methods go straight to payOrder.
 * Each payment request is preceded by showProgress, whose dialog the payment callbacks dismiss.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.alipay.AliPay;
import com.belvoro.hongcheng.bean.GetPayResultBean;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.bean.OrderOfPaymentBean;
import com.belvoro.hongcheng.bean.Service_Address;
import com.belvoro.hongcheng.common.PasswordInputView;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.DelteAddesDialog;
import com.belvoro.hongcheng.utils.PaymentCodeDiaLog;
import com.belvoro.hongcheng.utils.PwdEditText;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.wxapi.WXPay;
import com.belvoro.hongcheng.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderOfPaymentActivity extends CustActivity implements View.OnClickListener {
    private final String mMode = "01";
    private Button btn_topay;
    private ImageButton ibtn_back;
    /**
     * 0 = balance, 1 = WXPay, 2 = AliPay, set in onClick; it defaults to 0, so pressing pay
     * without choosing a row takes the balance path with its password check.
     */
    private int payType;
    private RelativeLayout relative_order_balance, relative_pay_wechat, relative_pay_alipay;
    private TextView tv_visit_time, tv_service_time, tv_service_addr, tv_service_other, tv_linkman, tv_linknum, tv_balance, tv_craft, tv_vip, tv_money_pay, tv_title, tv_server_date;
    private ImageView iv_balance, iv_wichat, iv_alipay;
    /**
     * tagg picks the flow in onCreate, initView and payON: "1" builds a new order from the extras,
     * anything else loads the order whose id is in the "id" extra (kept in serviceId).
     */
    private String tagg, serTime, serviceId, demandinfo, memberId, addressid, contacts, phone, time, workerLevel, json, otherinfo;
    private Context mContext;
    private DelteAddesDialog dialog;
    /**
     * Replaced by every showProgress call; payON's callbacks dismiss whichever dialog was created
     * last.
     */
    ProgressDialog progressDialog;
    private PopupWindow popupWindow;
    private PasswordInputView passwordInputView01, passwordInputView02;
    private TextView Confirm_password;
    private AliPay aliPay;
    /**
     * Holds the six-character password from the input dialog or the newly confirmed one; payON
     * sends it only when payType is 0.
     */
    private String pwd;
    private String message;
    /**
     * Id of the order returned by the new-order response; it stays 0 until that response arrives,
     * and payON sends it only when tagg is "1".
     */
    int serId;


    /**
     * Formats epoch milliseconds as a date only, using the default time zone; a fresh formatter is
     * built on each call.
     */
    public String getTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Same as getTime but appends 24-hour hours and minutes; used for every service except id 24.
     */
    public String translateTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        mContext = this;
        // Stores this activity in a static field of WXPayEntryActivity before any payment can
        // start.
        WXPayEntryActivity.activity = this;
        WXPayEntryActivity.activity = this;
        // Created once and reused by the AliPay branch of payON.
        aliPay = new AliPay(this);
        // initView must run first because it sets tagg; the Intent must carry a "tagg" extra,
        // since this equals call sits outside the try blocks.
        initView();
        if (tagg.equals("1")) {
            // The try only catches exceptions thrown while building and sending the request, not
            // ones raised later in the response callback.
            try {
                yuyueData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The "id" extra is the existing order's id; payON sends the same value later for
                // this flow.
                gainOrderData(getIntent().getStringExtra("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Every extra is read up front; any extra that is absent leaves its field null.
        Intent intent = getIntent();
        tagg = intent.getStringExtra("tagg");
        serTime = intent.getStringExtra("serTime");
        serviceId = intent.getStringExtra("id");
        demandinfo = intent.getStringExtra("demandinfo");
        memberId = intent.getStringExtra("MemberId");
        addressid = intent.getStringExtra("addressid");
        contacts = intent.getStringExtra("contacts");
        phone = intent.getStringExtra("phone");
        otherinfo = intent.getStringExtra("otherDemand");
        time = intent.getStringExtra("time");
        workerLevel = intent.getStringExtra("workerLevel");
        json = intent.getStringExtra("jsonArray");
        btn_topay = (Button) findViewById(R.id.btn_topay);
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("支付订单");
        relative_order_balance = (RelativeLayout) findViewById(R.id.relative_order_balance);
        relative_pay_wechat = (RelativeLayout) findViewById(R.id.relative_pay_wechat);
        relative_pay_alipay = (RelativeLayout) findViewById(R.id.relative_pay_alipay);
        tv_visit_time = (TextView) findViewById(R.id.tv_visit_time);
        tv_service_time = (TextView) findViewById(R.id.tv_server_time);
        tv_service_addr = (TextView) findViewById(R.id.tv_order_address);
        tv_service_other = (TextView) findViewById(R.id.tv_order_other);
        tv_linkman = (TextView) findViewById(R.id.tv_order_linkman);
        tv_linknum = (TextView) findViewById(R.id.tv_link_telnum);
        tv_balance = (TextView) findViewById(R.id.tv_order_count);
        tv_craft = (TextView) findViewById(R.id.tv_order_craft);
        tv_vip = (TextView) findViewById(R.id.tv_order_vip);
        tv_money_pay = (TextView) findViewById(R.id.tv_pay_money);
        tv_server_date = (TextView) findViewById(R.id.tv_server_date);
        iv_balance = (ImageView) findViewById(R.id.iv_order_balance);
        iv_wichat = (ImageView) findViewById(R.id.iv_pay_wechat);
        iv_alipay = (ImageView) findViewById(R.id.iv_pay_alipay);
        // Only the new-order flow decides visibility here; the existing-order flow decides after
        // its response, based on serviceUnit.
        if (tagg.equals("1")) {
            if (serTime.equals("25")) {
                tv_server_date.setVisibility(View.GONE);
                tv_service_time.setVisibility(View.GONE);
            } else {
                tv_server_date.setVisibility(View.VISIBLE);
                tv_service_time.setVisibility(View.VISIBLE);
            }
        }
        // All five clickable views share onClick, which switches on the view id.
        ibtn_back.setOnClickListener(this);
        btn_topay.setOnClickListener(this);
        relative_order_balance.setOnClickListener(this);
        relative_pay_wechat.setOnClickListener(this);
        relative_pay_alipay.setOnClickListener(this);
    }

/*==========================================网络请求区==============================================*/

    /**
     * 获取订单数据
     */
    public void gainOrderData(String id) throws Exception {
        SharepfUtils.isGetUserId(mContext);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Post comes from CustActivity; the response is parsed into OrderOfPaymentBean, and a
        // non-zero code leaves every view with its layout defaults.
        Post("https://api.example/housekeep/order/showPayInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                Log.d("yige==", responseInfo.result.toString());
                if (bean.getCode() == 0) {
                    // Outline and detail are joined with no separator between them.
                    tv_service_addr.setText(bean.getData().getPayInfo().getOutline() + bean.getData().getPayInfo().getDetail());
                    tv_service_other.setText(bean.getData().getPayInfo().getOtherInfo());
                    tv_linkman.setText(bean.getData().getPayInfo().getContacts());
                    tv_linknum.setText(bean.getData().getPayInfo().getPhone());
                    tv_balance.setText(bean.getData().getPayInfo().getBalance() + "元");
                    if (bean.getData().getHkEmployerLevel() != null) {
                        // For example, level 2 and discount 9.5 give "2钻会员尊享9.5折优惠"; with no level
                        // object the VIP line is left unchanged.
                        tv_vip.setText(bean.getData().getHkEmployerLevel().getLevel() + "钻会员尊享" + bean.getData().getHkEmployerLevel().getDiscount() + "折优惠");
                    }
                    tv_craft.setText(bean.getData().getPayInfo().getName());
                    tv_money_pay.setText(bean.getData().getPayInfo().getMoney() + "元");
                    // Service 24 shows a date only, others a date and time; the time string goes
                    // through Long.valueOf, so it must be decimal milliseconds or a
                    // NumberFormatException is thrown.
                    if (bean.getData().getPayInfo().getServiceId() == 24) {
                        tv_visit_time.setText(getTime(Long.valueOf(bean.getData().getPayInfo().getTime())));
                    } else {
                        tv_visit_time.setText(translateTime(Long.valueOf(bean.getData().getPayInfo().getTime())));
                    }
                    // A null unit hides both service-time views; otherwise the time and unit are
                    // concatenated, e.g. 3 and "小时" give "3小时".
                    if (bean.getData().getPayInfo().getServiceUnit() == null) {
                        tv_server_date.setVisibility(View.GONE);
                        tv_service_time.setVisibility(View.GONE);
                    } else {
                        tv_service_time.setText(bean.getData().getPayInfo().getServiceTime() + bean.getData().getPayInfo().getServiceUnit());
                    }
                }
            }
        });
    }

    /**
     * 预约数据
     */
    public void yuyueData() throws Exception {
        // Sends every order field from the extras, then shows the pay info the server returns for
        // the created order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceid", serviceId);
        params.addBodyParameter("addressid", addressid);
        params.addBodyParameter("contacts", contacts);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("otherinfo", otherinfo);
        params.addBodyParameter("demandinfo", demandinfo);
        // The employer id comes from the stored user; the worker id comes from the "MemberId"
        // extra.
        params.addBodyParameter("employerid", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("time", time);
        params.addBodyParameter("workerid", memberId);
        // With serTime "25" no service length is sent; any other value is sent as a number of
        // hours with the unit "小时".
        if (!serTime.equals("25")) {
            params.addBodyParameter("servicetime", serTime);
            params.addBodyParameter("serviceunit", "小时");
        }
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);
        Post("https://api.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                Log.d("duogege==", responseInfo.result.toString());
                if (bean.getCode() == 0) {
                    tv_service_addr.setText(bean.getData().getPayInfo().getOutline() + bean.getData().getPayInfo().getDetail());
                    tv_service_other.setText(bean.getData().getPayInfo().getOtherInfo());
                    tv_linkman.setText(bean.getData().getPayInfo().getContacts());
                    tv_linknum.setText(bean.getData().getPayInfo().getPhone());
                    bean.getData().getPayInfo().getBalance();
                    tv_balance.setText(bean.getData().getPayInfo().getBalance() + "元");
                    if (bean.getData().getHkEmployerLevel() != null) {
                        tv_vip.setText(bean.getData().getHkEmployerLevel().getLevel() + "钻会员尊享" + bean.getData().getHkEmployerLevel().getDiscount() + "折优惠");
                    }
                    tv_craft.setText(bean.getData().getPayInfo().getName());
                    tv_money_pay.setText(bean.getData().getPayInfo().getMoney() + "元");
                    // Unlike gainOrderData, the service is recognised by comparing the serviceId
                    // extra string with "24", not by the server's serviceId.
                    if (serviceId.equals("24")) {
                        tv_visit_time.setText(getTime(Long.valueOf(bean.getData().getPayInfo().getTime())));
                    } else {
                        tv_visit_time.setText(translateTime(Long.valueOf(bean.getData().getPayInfo().getTime())));
                    }
                    // Set without a null check; when serTime is "25" both views were already
                    // hidden in initView, so this text never shows.
                    tv_service_time.setText(bean.getData().getPayInfo().getServiceTime() + bean.getData().getPayInfo().getServiceUnit());
                    // Saved for payON; a pay click before this response arrives sends id 0.
                    serId = bean.getData().getPayInfo().getId();
                }
            }
        });
    }

    /**
     * 支付
     */
    public void payON() throws Exception {
        RequestParams params = new RequestParams();
        // The password goes only with balance payments.
        if (payType == 0) {
            params.addBodyParameter("password", pwd);
        }
        // payType is sent as its decimal string, "0", "1" or "2".
        params.addBodyParameter("tradeType", "" + payType);
        // New orders send the id returned by yuyueData; existing orders send the "id" extra.
        if (tagg.equals("1")) {
            params.addBodyParameter("id", serId + "");
        } else {
            params.addBodyParameter("id", serviceId);
        }
        // Sent with HttpUtils directly, user agent "1", instead of Post, so this request has its
        // own onFailure that dismisses the progress dialog.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/order/payOrder", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Gson gson = new Gson();
                GetPayResultBean gBean = gson.fromJson(responseInfo.result.toString(), GetPayResultBean.class);
                if (gBean.getCode() == 0) {
                    // Only a zero code reaches this switch; payType is read when the response
                    // arrives, not when the request was sent.
                    switch (payType) {
                        case 0:
                            // Balance: the server's message is shown in the success dialog, whose
                            // button finishes the activity.
                            message = gBean.getMessage();
                            progressDialog.dismiss();
                            delAddersDialog();
                            break;
                        case 1:
                            // WXPay: appid and body are copied into WXPayEntryActivity's static
                            // fields, then WXPay is constructed with the prepay fields, the
                            // timestamp turned into a string, and the fixed package value
                            // "Sign=WXPay".
                            WXPayEntryActivity.appId = gBean.getData().getAppid();
                            WXPayEntryActivity.body = gBean.getData().getBody();
                            new WXPay(mContext, gBean.getData().getAppid(), gBean.getData().getPartnerid(), gBean.getData().getPrepayid(), "Sign=WXPay", gBean.getData().getNoncestr(), gBean.getData().getTimestamp() + "", gBean.getData().getSign());
                            progressDialog.dismiss();
                            break;
                        case 2:
                            String indentNum = gBean.getData().getIndentNum();
                            // AliPay: the static AliPay settings are filled from the response
                            // before pay runs, with subject "订单", a body of the craft name plus
                            // "订单", and the amount and number from the response.
                            AliPay.PARTNER = gBean.getData().getPARTNER();
                            AliPay.RSA_PRIVATE = gBean.getData().getRSA_PRIVATE();
                            AliPay.RSA_PUBLIC = gBean.getData().getRSA_PUBLIC();
                            AliPay.SELLER = gBean.getData().getSELLER();
                            aliPay.pay("订单", tv_craft.getText() + "订单", gBean.getData().getMoney(), indentNum);
                            progressDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                } else {
                    // A non-zero code closes the progress dialog and toasts the server's message.
                    progressDialog.dismiss();
                    ToastUtil.showShort(mContext, gBean.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Checked for null because progressDialog exists only after showProgress has run.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /*==========================================网络请求区==============================================*/
    private void showProgress() {
        // A new dialog is built on each call; the field then refers only to the newest one.
        progressDialog = new ProgressDialog(mContext );
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    private void showPassword_Input() {
        // The password dialog's finish listener starts a payment only for exactly six characters;
        // input of any other length does nothing.
        PaymentCodeDiaLog.Builder codebuilder = new PaymentCodeDiaLog.Builder(this);
        codebuilder.setTitle("请输入支付密码")
                .setMessage("1")
                .setPositiveButton("", new PwdEditText.OnInputFinishListener() {

                    @Override
                    public void onInputFinish(String password) {
                        if (password.length() == 6) {
                            try {
                                showProgress();
                                pwd = password;
                                payON();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .setNaturative("忘记密码?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        // The forgot-password action opens ChangePwdActivity with type "2" and
                        // leaves the payment dialog as it is.
                        Intent intent = new Intent(OrderOfPaymentActivity.this, ChangePwdActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; payType and pwd keep their values.
                        dialog.dismiss();
                    }
                });
        codebuilder.create().show();
    }

    /**
     * Posts the new password and its confirmation for the stored user id; on code 0 it toasts the
     * message and pays at once with the confirmed password, otherwise it only toasts.
     */
    private void showDetails(String pass, String affirmpass) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mId", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("password", pass);
        params.addBodyParameter("affirmPassword", affirmpass);
        Post("https://api.example/housekeep/user/setPassword", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(), MineBankCardBean.class);
                if (bean.getCode() == 0) {
                    ToastUtil.showShort(mContext, bean.getMessage());
                    try {
                        // pwd must be set before payON, which reads it because this path only runs
                        // while payType is 0.
                        pwd = affirmpass;
                        payON();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(mContext, bean.getMessage());
                }
            }
        });
    }

    /**
     * 判断是否已设置密码
     */
    private void showJudge_password() {

        // A zero code means a payment password exists and the input dialog opens; any other code
        // opens the popup to set one.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", SharepfUtils.isGetUserId(mContext));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/order/authentication", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Gson gson = new Gson();
                Service_Address bean = gson.fromJson(responseInfo.result.toString(), Service_Address.class);
                if (bean.getCode() == 0) {
                    showPassword_Input();
                } else {
                    openPop();
                }

            }

            // A failed check does nothing; no progress dialog was shown on this path, so nothing
            // needs closing.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /*---------------------------------------输入密码框----------------------------------------------*/
    public void openPop() {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflates the two-field password layout into a full-width, wrap-height popup centred over
        // the pay_pwd view.
        View popView = layoutInflater.inflate(R.layout.password_input_box, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在屏幕中央显示
        final View rootView = findViewById(R.id.pay_pwd);
        // Dims the whole window to half opacity while the popup is open; the dismiss listener
        // below restores it to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup with a background drawable lets the password fields take keyboard
        // input.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        passwordInputView01 = (PasswordInputView) popView.findViewById(R.id.passwordInputView01);
        passwordInputView02 = (PasswordInputView) popView.findViewById(R.id.passwordInputView02);
        Confirm_password = (TextView) popView.findViewById(R.id.Confirm_password);
        // The confirm button is handled by the activity's shared onClick under Confirm_password.
        Confirm_password.setOnClickListener(this);
        // 当popWindow消失时,背景恢复100%
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window; 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_order_balance:
                // Each method row clears all three icons and then marks its own, so one method is
                // shown selected.
                payType = 0;
                uncheckedImage();
                iv_balance.setImageResource(R.mipmap.selected);
                break;
            case R.id.relative_pay_wechat:
                payType = 1;
                uncheckedImage();
                iv_wichat.setImageResource(R.mipmap.selected);

                break;
            case R.id.relative_pay_alipay:
                payType = 2;
                uncheckedImage();
                iv_alipay.setImageResource(R.mipmap.selected);
                break;
            case R.id.btn_topay:
                // Balance payments go through the password check first; the other methods show
                // progress and call payON directly.
                if (payType == 0) {
                    showJudge_password();
                } else {
                    try {
                        showProgress();
                        payON();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.Confirm_password:
                // The two entries must match: on a match the popup closes and the password is set
                // and then used; on a mismatch a toast appears and the popup stays open.
                String pass = passwordInputView01.getText().toString();
                String confirm_pass = passwordInputView02.getText().toString();
                if (pass.equals(confirm_pass)) {
                    popupWindow.dismiss();
                    showProgress();
                    try {
                        showDetails(pass, confirm_pass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(mContext, "两次密码不一致请重新输入");
                }
                break;
        }
    }


    /**
     * Resets all three payment icons to unchecked before one is marked selected.
     */
    public void uncheckedImage() {
        iv_balance.setImageResource(R.mipmap.unchecked);
        iv_wichat.setImageResource(R.mipmap.unchecked);
        iv_alipay.setImageResource(R.mipmap.unchecked);
    }

    /**
     * 支付成功提示框
     */
    private void delAddersDialog() {
        // The first instance is replaced by builder.create(); the positive button dismisses that
        // dialog and finishes the activity.
        dialog = new DelteAddesDialog(this);
        DelteAddesDialog.Builder builder = new DelteAddesDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // The dialog width is 90% of the screen width, truncated to int, e.g. a 1080-pixel screen
        // gives 972.
        params.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(params);
    }
}
