/*
 * Logs a user in with a phone number and an SMS verification code. onCreate starts a location
 * client, and on each fix MyLocationListener updates the lat and lng fields and passes them to
 * SharepfUtils; then the views are bound. Tapping the verification text checks the phone, starts a
 * countdown on that text and asks for a code; a successful reply stores the sessionId used as the
 * login token. The login button checks its inputs again, shows a progress dialog and posts the
 * phone, code, last coordinates and token through its own HttpUtils. A successful login saves the
 * user id and chosen role, then opens MainActivity.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.MainActivity;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.LoginBean;
import com.belvoro.hongcheng.utils.CountDownUtil;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.HttpsAddressUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends CustActivity implements View.OnClickListener {
    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private Button btn_login_login;
    private EditText et_login_phone;
    private EditText et_login_pw;
    private LinearLayout line_login_emp;
    private LinearLayout line_login_ayi;
    private ImageView iv_login_emp;
    private ImageView iv_login_ayi;
    private Context mContext;
    /**
     * Role chosen on this screen: "1" for the line_login_emp row, which is the default and matches
     * the icons set in initView, and "0" for line_login_ayi. It is saved after a successful login;
     * the login request itself sends typeId "1".
     */
    private String typeLog = "1";
    /**
     * Latest coordinates from MyLocationListener. They stay 0.0 until the first fix, so a login
     * sent before any fix carries "0.0" for both.
     */
    private double lat;
    private double lng;
    private LinearLayout line_login_kong;
    private TextView tv_login_verification;
    /**
     * Handed to CountDownUtil together with the verification text view when a code is requested.
     */
    private Handler mHandler = new Handler();
    /**
     * Nothing in this class changes it, so the blank-area touch listener always takes the branch
     * that hides the keyboard.
     */
    private boolean mIsSoftKeyboardShowing = true;
    private LocationClient mLocation;
    private MyLocationListener mLocationListener;
    ProgressDialog progressDialog;
    /**
     * Set from a successful verification-code reply and sent as the token at login; it stays null
     * if no code request has succeeded.
     */
    String sessionId;
    private TextView btn_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Location starts before the views are bound, so it is already running by the time the
        // user can tap login.
        initLocation();
        initView();
    }

    private void initView() {
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setVisibility(View.VISIBLE);
        btn_title_back.setOnClickListener(this);

        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("登录");
        btn_title = (TextView) findViewById(R.id.btn_title);
        // The register entry shows no text but still opens RegisterActivity when tapped.
        btn_title.setText("");
        btn_login_login = (Button) findViewById(R.id.btn_login_login);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_pw = (EditText) findViewById(R.id.et_login_pw);
        tv_login_verification = (TextView) findViewById(R.id.tv_login_verification);
        iv_login_emp = (ImageView) findViewById(R.id.iv_login_emp);
        iv_login_ayi = (ImageView) findViewById(R.id.iv_login_ayi);
        line_login_emp = (LinearLayout) findViewById(R.id.line_login_emp);
        line_login_ayi = (LinearLayout) findViewById(R.id.line_login_ayi);
        line_login_kong = (LinearLayout) findViewById(R.id.line_login_kong);
        // Touches on the blank area hide the soft keyboard. Returning true consumes the touch, so
        // the view's own touch handling, including the click listener set on it below, is skipped.
        line_login_kong
                .setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mIsSoftKeyboardShowing) {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });
        btn_title.setOnClickListener(this);
        btn_login_login.setOnClickListener(this);
        tv_login_verification.setOnClickListener(this);
        line_login_emp.setOnClickListener(this);
        line_login_ayi.setOnClickListener(this);
        line_login_kong.setOnClickListener(this);
        // Start with the first role row marked as chosen, matching typeLog's default "1".
        iv_login_emp.setImageResource(R.mipmap.xuanze1);
        iv_login_ayi.setImageResource(R.mipmap.xuanze2);
    }


    private void initLocation() {
        mLocation = new LocationClient(this);
        mLocationListener = new MyLocationListener();
        mLocation.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        // The client is set to the bd09ll coordinate type, with address data and GPS turned on.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocation.setLocOption(option);
        // After start, fixes go to MyLocationListener until onDestroy stops the client.
        mLocation.start();
    }

    @Override
    protected void onDestroy() {
        // Stops updates so the listener stops writing to this activity's fields once it is being
        // destroyed.
        mLocation.stop();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Exceptions from building the code request are printed and dropped.
            case R.id.tv_login_verification:
                try {
                    getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Picking a role swaps the two selection icons and updates typeLog; nothing is sent
            // until login.
            case R.id.line_login_emp:
                iv_login_emp.setImageResource(R.mipmap.xuanze1);
                iv_login_ayi.setImageResource(R.mipmap.xuanze2);
                typeLog = "1";
                break;
            case R.id.line_login_ayi:
                iv_login_emp.setImageResource(R.mipmap.xuanze2);
                iv_login_ayi.setImageResource(R.mipmap.xuanze1);
                typeLog = "0";
                break;
            case R.id.btn_login_login:
                try {
                    loginShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Back opens MainActivity and then finishes this screen, instead of only closing it.
            case R.id.btn_title_back:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            // finish is not called, so this screen stays under RegisterActivity.
            case R.id.btn_title:

                intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void getCode() throws Exception {
        String phone = et_login_phone.getText().toString();
        // The phone is checked for being empty first, then for format with
        // IDCardVerify.isPhoneNumber. Only a number that passes both starts the countdown and
        // sends the request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else {
            // The countdown starts as soon as the request is made, before any reply comes back.
            new CountDownUtil(mContext, mHandler, tv_login_verification);
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", phone);
            params.addBodyParameter("codeType", "6");
            Post("https://api.homeservice.example/housekeep/user/getVercode", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    // sessionId is replaced only on code 0; any other reply keeps the earlier
                    // value.
                    if (bean.getCode() == 0) {
                        sessionId = bean.getData().getSessionId();
                        ToastUtil.showShort(mContext, bean.getMessage());
                    }
                }
            });
        }
    }


    private void showProgress() {
        // A new dialog is made on each call, and the field holds the latest one so the callbacks
        // below can dismiss it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("登录中...");
        progressDialog.show();
    }


    private void loginShow() throws Exception {
        String phone = et_login_phone.getText().toString();
        String vcodeEdi = et_login_pw.getText().toString();
        // Checks run in order: empty phone, phone format, then an empty code. The first failing
        // check shows its toast, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else if (TextUtils.isEmpty(vcodeEdi)) {
            ToastUtil.showShort(mContext, "请获取验证码");
        } else {
            showProgress();
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", phone);
            params.addBodyParameter("security", vcodeEdi);
            // The doubles become strings by concatenation, so a coordinate of 0.0 is sent as
            // "0.0".
            params.addBodyParameter("lng", lng + "");
            params.addBodyParameter("lat", lat + "");
            params.addBodyParameter("typeId", "1");
            params.addBodyParameter("token", sessionId);
            // A separate HttpUtils is used here instead of Post, so this client's user agent and
            // cookie store can be set up for the login.
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configUserAgent("1");
            DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
            // The cookie store of this client is placed in a static field of HttpsAddressUtils.
            // Because it is the same object, cookies that the login reply sets are visible to any
            // code that reads that field.
            HttpsAddressUtils.cookieStore = httpClient
                    .getCookieStore();

            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://api.homeservice.example/housekeep/user/login", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("shishi", responseInfo.result.toString());
                            Gson gson = new Gson();
                            LoginBean bean = gson.fromJson(responseInfo.result.toString(), LoginBean.class);
                            // On code 0 the user id and role are saved, MainActivity is opened,
                            // the dialog is dismissed and this screen finishes. On code -1 the
                            // server message is shown and the dialog is dismissed.
                            if (bean.getCode() == 0) {
                                SharepfUtils.isSetUserId(mContext, bean.getData().getUserId());
                                // Saves typeLog as it is at the moment the reply arrives, so
                                // switching roles while the request is running changes what is
                                // saved.
                                SharepfUtils.isSetLogin(mContext, typeLog);
                                ToastUtil.showShort(mContext, bean.getMessage());
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                progressDialog.dismiss();
                                Log.e("shishi", SharepfUtils.isGetUserId(mContext));
                                finish();
                            } else if (bean.getCode() == -1) {
                                ToastUtil.showShort(mContext, bean.getMessage());
                                System.out.println("ceshi:" + bean.getMessage());
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network failures close the dialog and show the message the library
                            // supplies.
                            progressDialog.dismiss();
                            ToastUtil.showShort(mContext, s);
                        }
                    });
        }
    }


    /**
     * Called by the location client on each fix. It keeps the coordinates for the login request
     * and passes both, as strings, to SharepfUtils.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            lng = location.getLongitude();
            lat = location.getLatitude();
            SharepfUtils.isSetlng(mContext, lng+"");
            SharepfUtils.isSetlag(mContext, lat+"");
        }
    }
}
