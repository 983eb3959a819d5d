/*
 * Runs a two-step phone registration form. The first button validates the phone number, starts a
 * countdown on the code button and asks the server to send a verification code. A successful reply
 * stores a session id. The register button validates the phone number and the code again, and
 * posts them together with that session id as a token. A code-0 reply closes the hosting activity.
 * This means the code request must succeed before registering can pass validation.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.utils.CountDownUtil;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

public class EmpRegisterFragment extends Fragment implements View.OnClickListener {


    View view;
    private Button empRegister_btn;
    private EditText et_empRegister_phone;
    private EditText et_empRegister_pw;
    private TextView tv_empRegister_verification;
    private String phoneStr;
    private String vcodeEdi;
    /**
     * This is set only by a code-0 reply to the code request and is sent as the register token. It
     * is null until then, which is what register checks. Each later successful code request
     * overwrites it.
     */
    String sessionId;


    /**
     * This handler is passed to the countdown helper that drives the code button.
     */
    private Handler mHandler = new Handler();
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The layout is inflated with no parent container and is not attached.
       view = inflater.inflate(R.layout.fragment_emp_register,null,false);
        mContext = getActivity();
        initView();
        return view;
    }

    private void initView() {
        empRegister_btn = (Button) view.findViewById(R.id.empRegister_btn);
        empRegister_btn.setOnClickListener(this);
        tv_empRegister_verification = (TextView) view.findViewById(R.id.tv_empRegister_verification);
        tv_empRegister_verification.setOnClickListener(this);
        et_empRegister_phone = (EditText) view.findViewById(R.id.et_empRegister_phone);
        // Both input fields are given this listener, but onClick has no case for their ids, so
        // tapping them triggers nothing here.
        et_empRegister_phone.setOnClickListener(this);
        et_empRegister_pw = (EditText) view.findViewById(R.id.et_empRegister_pw);
        et_empRegister_pw.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only the code button and the register button lead to a request.
        switch (v.getId()) {
            case R.id.tv_empRegister_verification:
                requestVerificationCode();
                break;
           case R.id.empRegister_btn:
                register();
               break;
        }
    }

    /**
     * 提交手机号码
     */
    private void requestVerificationCode() {
        phoneStr = et_empRegister_phone.getText().toString();
        // The checks run in order: empty first, then the format check by
        // IDCardVerify.isPhoneNumber. Either failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else {
            //开启验证码倒计时
            new CountDownUtil(mContext, mHandler, tv_empRegister_verification);
           //获取验证码
            final Gson gson = new Gson();
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", phoneStr);
            // The code type is always sent as 1.
            params.addBodyParameter("codeType",1 + "");

            HttpUtils http = new HttpUtils();
            http.configUserAgent("1");
            // The callback is typed to Object, so the reply is turned into text with toString
            // before Gson parses it.
            http.send(HttpRequest.HttpMethod.POST, "https://housekeep.example/housekeep/user/getVercode", params, new RequestCallBack<Object>() {


                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    BaseBean info = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    int code = info.getCode();
                    // Any nonzero code is ignored without a message. The countdown, which was
                    // started before the request was sent, keeps running either way.
                    if (code == 0) {

                        sessionId = info.getData().getSessionId();
                        ToastUtil.showShort(mContext, info.getMessage());

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });

        }
    }
        /**
         * 提交验证码
         */
        private void register() {

            // The second input field holds the verification code, and it is posted as "security".
            phoneStr = et_empRegister_phone.getText().toString();
            vcodeEdi = et_empRegister_pw.getText().toString();


            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.showShort(mContext, "请输入手机号");
            } else if (!IDCardVerify.isPhoneNumber(phoneStr)) {
                ToastUtil.showShort(mContext, "请输入正确手机格式");
            } else if (TextUtils.isEmpty(vcodeEdi)) {
                ToastUtil.showShort(mContext, "请输入验证码");
            } else if (vcodeEdi.length() < 6) {
                ToastUtil.showShort(mContext, "请输入正确的验证码");
            } else if (sessionId == null) {
                ToastUtil.showShort(mContext, "请获取验证码");
            } else {

                RequestParams params = new RequestParams();
                params.addBodyParameter("mobile", phoneStr);
                 params.addBodyParameter("security", vcodeEdi);
                // The user type is always 1, and the token is the session id from the code reply.
                params.addBodyParameter("userType", 1 + "");
                 params.addBodyParameter("token", sessionId);

                HttpUtils http = new HttpUtils();
                http.configUserAgent("1");
                http.send(HttpRequest.HttpMethod.POST, "https://housekeep.example/housekeep/user/register", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Gson gson = new Gson();
                        BaseBean baseBean=gson.fromJson(responseInfo.result.toString(),BaseBean.class);
                        int code=baseBean.getCode();
                        // Code 0 shows the server message and finishes the hosting activity. Code
                        // -1 shows the message only. Any other code shows nothing.
                        if(code==0){
                            ToastUtil.showShort(mContext,baseBean.getMessage());
                            // the form may have been left (detached) before the reply came
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }else if (code==-1){
                            ToastUtil.showShort(mContext,baseBean.getMessage());
                        }



                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        }



}
