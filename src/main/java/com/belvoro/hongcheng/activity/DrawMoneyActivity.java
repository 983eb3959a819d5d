/*
 * Runs a withdrawal from the member's balance to one of their bank cards. On start it loads the
 * withdrawable balance and card list; a tapped card sets bankid, and the confirm button checks
 * card, amount and balance. It then asks the server whether a payment password exists. If one
 * does, a six-digit entry dialog submits the withdrawal. If not, a popup collects a new password
 * twice, saves it and goes straight on to the withdrawal with it. The card id, balance and amount
 * are shared between these steps through fields and the amount EditText.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.BankCardManagerAdapter;
import com.belvoro.hongcheng.bean.Add_service_address;
import com.belvoro.hongcheng.bean.MineBankCardBean;
import com.belvoro.hongcheng.bean.Service_Address;
import com.belvoro.hongcheng.common.PasswordInputView;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.PaymentCodeDiaLog;
import com.belvoro.hongcheng.utils.PwdEditText;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;

public class DrawMoneyActivity extends CustActivity implements View.OnClickListener {

    private TextView tv_draw_title,Confirm_password;
    private EditText et_draw_money;
    //返回
    private ImageButton ibtn_back;
    //提现按钮
    private Button btn_confirm;
    private Context mConText;
    private ListView mlistview;
    private ArrayList<MineBankCardBean.DataBean.BankCardListBean> mlist;
    private BankCardManagerAdapter madapter;
    /**
     * Card id of the last tapped row; stays empty until a row is tapped, and an empty value blocks
     * the confirm button.
     */
    private String bankid;
    private String mId;
    /**
     * Withdrawable balance as the server sent it, kept as a string; used as the hint text and as
     * the upper limit for the amount.
     */
    private String banMoney;
    private PopupWindow popupWindow;
    /**
     * Both password fields exist only after openPop has inflated the popup.
     */
    private PasswordInputView passwordInputView01;
    private PasswordInputView passwordInputView02;
    PaymentCodeDiaLog.Builder codebuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConText=this;
        setContentView(R.layout.activity_draw_money);
        initView();
        // The card list and balance are requested at once, so the confirm checks have data to
        // compare against.
        try {
            showBank_card();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void  initView(){
        tv_draw_title=(TextView)findViewById(R.id.tv_main_head);
        tv_draw_title.setText("提现");
        ibtn_back =(ImageButton)findViewById(R.id.btn_title_back);
        btn_confirm =(Button)findViewById(R.id.btn_draw_confirm);
        btn_confirm.setText("确认提现");
        et_draw_money=(EditText)findViewById(R.id.balance);
        ibtn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        mlistview = (ListView)findViewById(R.id.Reflect_the_bank_card);
        //获取用户id
        mId = SharepfUtils.isGetUserId(mConText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.btn_title_back:
                finish();
                break;
            //提现判断密码
            case R.id.btn_draw_confirm:
                // Checks run in order: card chosen, amount entered, amount within balance, amount
                // not zero; only then is the password state checked.
                if (TextUtils.isEmpty(bankid)){
                    ToastUtil.showShort(mConText,"请选择银行卡");
                }else if(TextUtils.isEmpty(et_draw_money.getText()))
                    ToastUtil.showShort(mConText,"请输入提现金额");
                    else{
                    //momey输入的金额字符串
                        String moneys = et_draw_money.getText().toString();
                        //banmoney支持提现的金额。double转换成int
                        if(Double.parseDouble(moneys)>(Double.valueOf(banMoney).intValue())){
                            ToastUtil.showShort(mConText,"余额不足");
                        }else if (Integer.parseInt(moneys)==0){
                            ToastUtil.showShort(mConText,"0元不能提现");
                        }else{
                            try {
                                showJudge_password();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }
                break;
            // Tap on the popup's confirm text, which openPop wires to this same listener; the
            // password fields are set by then.
            case R.id.Confirm_password:
                String pass = passwordInputView01.getText().toString();
                String confirm_pass = passwordInputView02.getText().toString();
                // Only matching entries close the popup and save the password; on a mismatch the
                // popup stays open for another try.
                if(pass.equals(confirm_pass)){
                    popupWindow.dismiss();
                    try {
                        setPayPassword(pass, confirm_pass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showShort(mConText,"两次密码不一致请重新输入");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Sends the withdrawal; the balance parameter carries the amount the user typed. Code 0 shows
     * the server message and closes the screen; every other code only shows the message and the
     * screen stays.
     */
    private void withdraw(final String memberId, String bankCardId, String balance, String password) throws Exception{
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId",memberId);
        params.addBodyParameter("bankCardId",bankCardId);
        params.addBodyParameter("balance",balance);
        params.addBodyParameter("password",password);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/money/withDraw",
                params,
                new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //解析json数据
                        Gson gson = new Gson();
                        Add_service_address bean = gson.fromJson(responseInfo.result.toString(), Add_service_address.class);
                        if(bean.getCode()==0){
                            ToastUtil.showShort(mConText,bean.getMessage());
                            finish();
                        }else if(bean.getCode()==1){
                            ToastUtil.showShort(mConText,bean.getMessage());
                        }else {
                            ToastUtil.showShort(mConText,bean.getMessage());
                        }


                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request shows the error text the library passes in.
                        ToastUtil.showShort(mConText,s);
                    }
                });
    }
    //得到银行卡列表
    private void showBank_card() throws Exception{
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId",mId);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/money/withDrawPage",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // The reply holds both the balance and the card list.
                        MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(),MineBankCardBean.class);
                        if(bean.getCode()==0){
                            // The balance is stored before the list is built, so the amount check
                            // has its limit even if no card is tapped yet.
                            banMoney = bean.getData().getBalance();
                            et_draw_money.setHint("可提现余额"+bean.getData().getBalance()+"元");
                            mlist = bean.getData().getBankCardList();
                            if(mlist!=null){
                                madapter = new BankCardManagerAdapter(mConText,mlist);
                                mlistview.setAdapter(madapter);
                                // Mode "2" is passed to the adapter before rows are tapped; a tap
                                // then marks that position as selected and redraws the list.
                                madapter.setSelectionMode("2");
                                mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        madapter.setSelectedPosition(position);
                                        madapter.notifyDataSetChanged();
                                        // The chosen card's id is what the withdrawal request
                                        // later sends.
                                        bankid=mlist.get(position).getBankCardId();
                                    }
                                });
                            }
                        }else if(bean.getCode()==-1){
                            et_draw_money.setHint("可提现余额"+bean.getData().getBalance()+"元");
                            Intent intent = new Intent(mConText,AddBankCardActivity.class);
                            intent.putExtra("type","2");
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }
    //设置密码的弹框
    public void openPop() {
        // Password-setting popup, full width and as tall as its content, shown centred over the
        // main layout.
        View popView = LayoutInflater.from(mConText).inflate(R.layout.password_input_box, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View rootView = findViewById(R.id.main);
        // The screen is dimmed to half opacity while the popup shows; the dismiss listener below
        // sets it back to 1, fully opaque.
        setBackgroundAlpha(0.5f);//设置屏幕透明度

        popupWindow.setBackgroundDrawable(new BitmapDrawable());//很重要的一点，决定popupWindow的退出机制
        // Focusable lets the password fields take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        passwordInputView01 = (PasswordInputView) popView.findViewById(R.id.passwordInputView01);
        passwordInputView02 = (PasswordInputView) popView.findViewById(R.id.passwordInputView02);
        Confirm_password = (TextView)popView.findViewById(R.id.Confirm_password);
        // The confirm text shares this activity's click handler, so it is handled in the
        // Confirm_password case of onClick.
        Confirm_password.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }
    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; setAttributes applies the edited copy.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }
    //点击设置密码
    private void setPayPassword(String pass,final String affirmpass) throws Exception {
        RequestParams params = new RequestParams();

        params.addBodyParameter("mId",mId);
        params.addBodyParameter("password",pass);
        params.addBodyParameter("affirmPassword",affirmpass);

        // Sent through the Post method inherited from CustActivity. On code 0 the withdrawal
        // follows at once with the new password, so the user does not type it again.
        Post("https://api.example/housekeep/user/setPassword", params,
                new CustParentRequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        MineBankCardBean bean = gson.fromJson(responseInfo.result.toString(),MineBankCardBean.class);
                        if(bean.getCode()==0){
                            ToastUtil.showShort(mConText,bean.getMessage());
                            try {
                                withdraw(mId, bankid,et_draw_money.getText().toString(),affirmpass);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtil.showShort(mConText,bean.getMessage());
                        }
                    }
                });
    }
    //提现时候输入密码
    private void showPassword_Input() {
        // Dialog for the existing payment password, with the typed amount as its message.
        codebuilder = new PaymentCodeDiaLog.Builder(this);
        codebuilder.setTitle("请输入支付密码").setMessage(et_draw_money.getText().toString())
                .setPositiveButton("", new PwdEditText.OnInputFinishListener() {
                    @Override
                    public void onInputFinish(String password) {
                        // Only a complete six-character entry submits the withdrawal; any other
                        // length does nothing.
                        if (password.length() == 6) {
                            try {
                                withdraw(mId, bankid,et_draw_money.getText().toString(),password);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNaturative("忘记密码?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Forgot password" opens the password change screen with type "2"; this
                        // dialog is not closed here.
                        Intent intent = new Intent(DrawMoneyActivity.this,ChangePwdActivity.class);
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        codebuilder.create().show();
    }
    //判断是否设置过密码
    private void showJudge_password() throws Exception{
        RequestParams params = new RequestParams();
        // The member id goes in as the query parameter "id"; Service_Address is used only to read
        // the reply code.
        params.addQueryStringParameter("id", mId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/order/authentication",
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        //解析json数据
                        Gson gson = new Gson();
                        Service_Address bean = gson.fromJson(responseInfo.result.toString(), Service_Address.class);
                        // Code 0 means a password already exists, so it is asked for; any other
                        // code opens the popup to set one.
                        if(bean.getCode()==0){
                            showPassword_Input();
                        }else{
                            openPop();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showShort(mConText,s);
                    }
                });
    }

}
