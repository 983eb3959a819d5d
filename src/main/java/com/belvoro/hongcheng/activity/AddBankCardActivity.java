/*
 * Binds a bank card to the signed-in member through three server calls that share state in this
 * activity's fields. Typing a card number of 16 or more characters triggers a card-type lookup,
 * which fills the bank field; the user cannot edit that field. The acquire button checks the phone
 * number, starts a countdown on the button, and requests a verification code, keeping the returned
 * sessionId. The confirm button copies every input into fields, checks them in a fixed order, and
 * posts the card together with that sessionId. On success it opens DrawMoneyActivity if the
 * launching intent carried a "type" extra, then finishes.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.AddBankCardBean;
import com.belvoro.hongcheng.bean.JudgeBankBean;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.utils.CountDownUtil;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

public class AddBankCardActivity extends CustActivity implements View.OnClickListener {

    private static final String TAG = "AddBankCardActivity";

    private ImageButton btnTitleBack;
    private TextView tvMainHead;
    private EditText editAddBankeNunber;
    private EditText editAddBankeName;
    private EditText editAddBankeBank;
    private EditText editAddBankePhone;
    private EditText editAddBankeCode;
    private Button btAddBankeAcquire;
    private Button butAffirm;
    /**
     * These five strings are a snapshot of the inputs, taken by readInput when confirm is tapped;
     * showJudge also overwrites BankeNumber while the user types.
     */
    private String BankeNumber;
    private String BankeName;
    private String BankeBank;
    private String BankePhone;
    private String BankeCode;
    /**
     * Passed to CountDownUtil to drive the countdown on the acquire button.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only when a verification-code request returns code 0; until then it stays null and is
     * sent as such by addBankCard.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initView();
    }

    private void initView() {
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        editAddBankeNunber = (EditText) findViewById(R.id.edit_add_banke_nunber);
        editAddBankeName = (EditText) findViewById(R.id.edit_add_banke_name);
        editAddBankeBank = (EditText) findViewById(R.id.edit_add_banke_bank);
        editAddBankePhone = (EditText) findViewById(R.id.edit_add_banke_phone);
        editAddBankeCode = (EditText) findViewById(R.id.edit_add_banke_code);
        btAddBankeAcquire = (Button) findViewById(R.id.bt_add_banke_acquire);
        butAffirm = (Button) findViewById(R.id.but_add_banke_affirm);
        // The bank name is filled only by the card-type lookup, so the user cannot type one.
        editAddBankeBank.setEnabled(false);

        btnTitleBack.setOnClickListener(this);
        btAddBankeAcquire.setOnClickListener(this);
        butAffirm.setOnClickListener(this);

        editAddBankeNunber.addTextChangedListener(watcher);
    }

    //读取输入信息
    private void readInput() {
        BankeNumber = editAddBankeNunber.getText().toString();
        BankeName = editAddBankeName.getText().toString();
        BankeBank = editAddBankeBank.getText().toString();
        BankePhone = editAddBankePhone.getText().toString();
        BankeCode = editAddBankeCode.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_banke_acquire://验证码
                try {
                    getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.but_add_banke_affirm:
                // readInput must run first, because judgeNull checks the fields and not the views.
                readInput();
                judgeNull();
                break;
            case R.id.btn_title_back:
                finish();
                break;
        }
    }

    //校验输入信息
    private void judgeNull() {
        // Checks stop at the first failure and show one toast; for example, a 15-character card
        // number is rejected here before the name is looked at.
        if (TextUtils.isEmpty(BankeNumber) || BankeNumber.length() < 16) {
            ToastUtil.showShort(this, "请填写正确银行卡号");
        } else if (TextUtils.isEmpty(BankeName)) {
            ToastUtil.showShort(this, "请填写持卡人名字");
        } else if (TextUtils.isEmpty(BankeBank) || BankeBank.equals("没有记录的卡号:\n")) {
            ToastUtil.showShort(this, "请填写银行名字");
        } else if (TextUtils.isEmpty(BankePhone)) {
            ToastUtil.showShort(this, "请填写银行手机号");
        } else if (BankeCode.length() <= 0) {
            ToastUtil.showShort(this, "请填写手机验证码");
        } else {
            try {
                addBankCard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addBankCard() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("bankType", BankeBank);
        params.addBodyParameter("cardno", BankeNumber);
        params.addBodyParameter("name", BankeName);
        params.addBodyParameter("validateNum", BankeCode);
        params.addBodyParameter("phone", BankePhone);
        // The member id comes from SharepfUtils, and the sessionId ties this request to the
        // earlier code request.
        params.addBodyParameter("memberId", SharepfUtils.isGetUserId(this));
        params.addBodyParameter("sessionId", sessionId);

        Post("https://server.example/housekeep/money/addBankCard", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(), MineBankCardBean.class);

                // Only code 0 shows the success toast and leaves the screen; any other code keeps
                // the form open with no message.
                if (bean.getCode() == 0) {
                    ToastUtil.showShort(AddBankCardActivity.this, "银行卡添加成功");
                    Intent it = getIntent();
                    // Any non-empty "type" extra sends the user on to the withdrawal screen after
                    // binding; without it the screen simply closes.
                    String type = it.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)){
                        Intent drawIntent = new Intent(AddBankCardActivity.this, DrawMoneyActivity.class);
                        startActivity(drawIntent);
                    }
                    finish();
                }
            }
        });

    }

    //实时监听输入的卡号 给显示在银行名字那一栏
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 卡号够16位时查询银行卡类型
            if (s.length()>=16){
                try {
                    showJudge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void showJudge() throws Exception {
        // Reads the card number again from the view rather than from the watcher's text, and
        // stores it in the shared BankeNumber field.
        BankeNumber = editAddBankeNunber.getText().toString();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardNo", ""+BankeNumber);
        Log.d(TAG, "showJudge: "+BankeNumber);

        Post("https://server.example/housekeep/money/cardType", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                JudgeBankBean bean = gson.fromJson(responseInfo.result.toString(), JudgeBankBean.class);

                if (bean.getCode() == 0) {
                    //返回银行卡类型
                    editAddBankeBank.setText(bean.getBanktype());
                }
            }
        });

    }

    //获取验证码
    private void getCode() throws Exception {

        // This local variable shadows the BankePhone field, so requesting a code leaves the
        // confirm-time snapshot untouched.
        String BankePhone = this.editAddBankePhone.getText().toString();

        if (TextUtils.isEmpty(BankePhone)) {
            ToastUtil.showShort(this, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(BankePhone)) {
            ToastUtil.showShort(this, "请输入正确手机格式");
        } else {
            // The countdown starts before the request is sent, so it runs whatever the server
            // replies.
            new CountDownUtil(this, mHandler, this.btAddBankeAcquire);
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone",BankePhone);
            params.addBodyParameter("codeType","5");

            Post("https://server.example/housekeep/user/getVercode", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    AddBankCardBean bean = gson.fromJson(responseInfo.result.toString(), AddBankCardBean.class);
                    Log.d(TAG, "onSuccess: code=" + bean.getCode());
                    if (bean.getCode() == 0) {
                        // Kept for addBankCard; a later successful request replaces the earlier
                        // sessionId.
                        sessionId = bean.getData().getSessionId();

                    }
                }
            });

        }
    }
}
