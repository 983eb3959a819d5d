/*
 * Handles the pay password in two modes picked by the intent's "type" extra. "1", or a missing or
 * empty extra, runs the change flow: old password, phone and SMS code are checked by
 * verifyPassword, and success opens ChangePwdInActivity for the new password. "2" runs the forgot
 * flow: phone, SMS code and the new password twice go to forgetPassword in one request. Both flows
 * first request a code from getVercode and store the returned sessionId. That value is sent later
 * as "token", so the code must be requested in the same activity instance before confirming. Each
 * mode inflates its own layout, so the other mode's view fields stay null.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.utils.CountDownUtil;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

public class ChangePwdActivity extends CustActivity implements View.OnClickListener {
    private Context mContext;
    private String type;
    private TextView tv_change_title;
    private ImageButton ibtn_back;
    private Button btn_confirm;
    private EditText et_change_oldNum, et_change_telNum, et_change_certification;
    private TextView tv_change_certification;
    /**
     * Shared with every CountDownUtil created here, on the main thread since the field is
     * initialised when the activity is constructed.
     */
    private Handler mHandler = new Handler();
    private EditText phone_number,verification_code,pass_word,confirm_password;
    private TextView get_verification_code;
    private Button confirm_modification;
    private String mId;
    /**
     * Set only by a successful code request in either flow. It stays null until then and is sent
     * as "token".
     */
    private String sessionId;
    /**
     * phone, startPassword and verify are filled from the change-flow fields each time showPwd
     * runs. getCode also overwrites phone.
     */
    String phone;
    String startPassword;
    String verify;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent it = getIntent();
        mId=SharepfUtils.isGetUserId(mContext);
        // Any value other than "1" or "2" sets no layout and binds no views.
        if (TextUtils.isEmpty(it.getStringExtra("type"))) {
            type = "1";
        } else {
            type = it.getStringExtra("type");
        }

        if (type.equals("1")) {//修改密码
            setContentView(R.layout.activity_mine_change_pwd);
            initView_change_pwd();
        } else if (type.equals("2")) {
            setContentView(R.layout.modify_password);//忘记密码
            initView_modify();
        }
    }

    //忘记密码
    private void initView_modify() {
        tv_change_title = (TextView) findViewById(R.id.tv_main_head);
        // Forgot-flow views come from modify_password. tv_change_certification and the et_change_*
        // fields are never bound in this mode.
        tv_change_title.setText("忘记支付密码");
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        ibtn_back.setOnClickListener(this);
        phone_number=(EditText) findViewById(R.id.phone_number);
        verification_code=(EditText) findViewById(R.id.verification_code);
        pass_word=(EditText) findViewById(R.id.pass_word);
        confirm_password=(EditText) findViewById(R.id.confirm_password);
        confirm_modification=(Button) findViewById(R.id.confirm_modification);
        confirm_modification.setOnClickListener(this);
        get_verification_code=(TextView) findViewById(R.id.get_verification_code);
        get_verification_code.setOnClickListener(this);
    }

    //修改密码
    private void initView_change_pwd() {
        tv_change_title = (TextView) findViewById(R.id.tv_main_head);
        // Change-flow views come from activity_mine_change_pwd. The forgot-flow fields
        // phone_number to confirm_modification stay null in this mode.
        tv_change_title.setText("修改支付密码");
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_change_certification = (TextView) findViewById(R.id.tv_gain_certification);
        et_change_oldNum = (EditText) findViewById(R.id.et_mine_oldNum);
        et_change_telNum = (EditText) findViewById(R.id.et_mine_telNum);
        et_change_certification = (EditText) findViewById(R.id.et_mine_certification);
        tv_change_certification.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        ibtn_back.setOnClickListener(this);
    }

    private void showPwd() throws Exception {
        phone =et_change_telNum.getText().toString();
        startPassword = et_change_oldNum.getText().toString();
        verify =et_change_certification.getText().toString();

        // Checks run in this order and stop at the first failure with a toast, so only one message
        // shows per tap. Example: an empty old password and an empty phone only give "请输入原密码".
        if (TextUtils.isEmpty( startPassword)) {
            ToastUtil.showShort(mContext, "请输入原密码");
        } else if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone)) {
                ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else if (TextUtils.isEmpty(verify)) {
            ToastUtil.showShort(mContext, "请输入验证码");
        } else if (verify.length()!=6){
            ToastUtil.showShort(mContext, "请输入正确的验证码");
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile",phone);
            params.addBodyParameter("mId", mId);
            params.addBodyParameter("verify",verify);
            params.addBodyParameter("startPassword",startPassword);
            // Carries the sessionId from the last successful getCode. If no code was requested,
            // the value is null.
            params.addBodyParameter("token", sessionId);
            Post("https://server.example/housekeep/user/verifyPassword",params,new CustParentRequestCallBack(){
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson=new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    // On code 0 the next step, ChangePwdInActivity, opens and this screen closes.
                    // Any other code leaves the user here with no message.
                    if (bean.getCode()==0){
                        ToastUtil.showShort(mContext, bean.getMessage());
                        Intent intent = new Intent();
                        intent.setClass(ChangePwdActivity.this, ChangePwdInActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }
    private void getCode() throws Exception {
        // Reads the same phone field that showPwd later sends as "mobile".
        phone =et_change_telNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else {
            // A CountDownUtil is built on the code label before the request is posted, whatever
            // the request's result.
            new CountDownUtil(mContext, mHandler, tv_change_certification);
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", phone);
            // The change flow sends codeType "7" and the forgot flow sends "2". The value is
            // passed through as it is.
            params.addBodyParameter("codeType", "7");
            Post("https://server.example/housekeep/user/getVercode", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    if (bean.getCode() == 0) {
                        // The stored sessionId is what the following confirm request sends as
                        // "token".
                        sessionId = bean.getData().getSessionId();
                        ToastUtil.showShort(mContext, bean.getMessage());

                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // One switch serves both layouts. Only ids from the inflated layout can reach it, and each
        // request's exceptions are printed without a message to the user.
        switch (view.getId()) {
            case R.id.tv_gain_certification:
                try {
                    getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_confirm:
                try {
                    showPwd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.get_verification_code:
                try {
                    show_get_verification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.confirm_modification:
                try {
                    show_Confirm_modification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 忘记密码获取验证码
     */

    private void show_get_verification() throws Exception {
        // Reads the phone text straight from the view at each step, unlike the change flow, which
        // copies it into a field.
        if (TextUtils.isEmpty(phone_number.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone_number.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else {
            new CountDownUtil(mContext, mHandler, get_verification_code);
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", phone_number.getText().toString());
            params.addBodyParameter("codeType", "2");
            Post("https://server.example/housekeep/user/getVercode", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    if (bean.getCode() == 0) {
                        sessionId = bean.getData().getSessionId();
                        ToastUtil.showShort(mContext, bean.getMessage());

                    }
                }
            });
        }
    }
    //忘记密码确认修改
    private void show_Confirm_modification() throws Exception {
        // Checks that each field is non-empty and that the phone format is valid, in this order.
        // Whether the two passwords are equal is decided by the server's reply.
        if (TextUtils.isEmpty(phone_number.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone_number.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        }else if (TextUtils.isEmpty(verification_code.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入验证码");
        }else if (TextUtils.isEmpty(pass_word.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入密码");
        }else if (TextUtils.isEmpty(confirm_password.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入确认密码");
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", phone_number.getText().toString());
            // This request sends codeType "1", which differs from the "2" used to request the code
            // in this flow.
            params.addBodyParameter("codeType", "1");
            params.addBodyParameter("mId",mId);
            params.addBodyParameter("newPassword",pass_word.getText().toString());
            params.addBodyParameter("affirmPassword",confirm_password.getText().toString());
            params.addBodyParameter("verify",verification_code.getText().toString());
            params.addBodyParameter("token", sessionId);
            Post("https://server.example/housekeep/user/forgetPassword", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    // The returned message is shown and the screen closes for any response code,
                    // not only 0.
                    ToastUtil.showShort(mContext, bean.getMessage());
                    finish();
                }
            });
        }
    }
}
