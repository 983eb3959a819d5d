/*
 * Second step of the pay password change, reached from ChangePwdActivity after the old password
 * and SMS code were accepted. The new password is typed twice and checked locally, then posted
 * with the member id to updatePassword. This screen closes only on response code 0.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

public class ChangePwdInActivity extends CustActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_match_title;
    private ImageButton ibtn_back;
    private Button btn_complete;
    private EditText et_match_oldNum, et_match_newNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_pwd_match);
        mContext = this;
        initView();
    }

    private void initView() {
        tv_match_title = (TextView) findViewById(R.id.tv_main_head);
        tv_match_title.setText("修改支付密码");
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_complete = (Button) findViewById(R.id.btn_mine_match_over);
        et_match_oldNum = (EditText) findViewById(R.id.et_mine_match_oldNum);
        et_match_newNum = (EditText) findViewById(R.id.et_mine_match_newNum);
        ibtn_back.setOnClickListener(this);
        btn_complete.setOnClickListener(this);

    }

    private void showNewPwd() throws Exception {
        String onePassword = et_match_oldNum.getText().toString();
        String twePassword = et_match_newNum.getText().toString();


        // Checks stop at the first failure. Example: "1234" and "1243" pass both emptiness checks,
        // then fail the equality check with "两次密码不一致", and no request is sent.
        if (TextUtils.isEmpty(onePassword)) {
            ToastUtil.showShort(mContext, "请输入新密码");
        } else if (TextUtils.isEmpty(twePassword)) {
            ToastUtil.showShort(mContext, "请再次输入新密码");
        } else if (!onePassword.equals(twePassword)){
            ToastUtil.showShort(mContext, "两次密码不一致");
        } else {
            // The member id is read from SharepfUtils at send time. No token or code from the
            // previous screen is included.
            String mId = SharepfUtils.isGetUserId(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mId", mId);
            params.addBodyParameter("newPassword",onePassword);
            // Both copies are sent even though they are already known to be equal here.
            params.addBodyParameter("affirmPassword",twePassword);
            Post("https://server.example/housekeep/user/updatePassword",params,new CustParentRequestCallBack(){
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson=new Gson();
                    BaseBean bean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                    // On code 0 the screen is finished and then the toast is shown through the
                    // stored context. Any other code leaves the user on this screen with no
                    // message.
                    if (bean.getCode()==0){
                        finish();
                        ToastUtil.showShort(mContext,"修改成功");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Request exceptions are only printed, and the user stays on the screen.
        switch (view.getId()) {
            case R.id.btn_mine_match_over:
                try {
                    showNewPwd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_title_back:
                finish();
                break;
        }
    }
}
