/*
 * Lets a member top up their account balance. The user picks WeChat or Alipay, enters an amount
 * and taps the charge button. RechargeMoney then validates the input and posts the member id,
 * amount and pay type. On a zero response code it hands the returned payment parameters to WXPay
 * or AliPay. payType is the shared state: onClick sets it, and both the request body and the
 * response switch read it.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.belvoro.hongcheng.adapter.ChooseBankCardAdapter;
import com.belvoro.hongcheng.alipay.AliPay;
import com.belvoro.hongcheng.bean.GetPayResultBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.wxapi.WXPay;
import com.belvoro.hongcheng.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

/**
 * 账号充值
 */
public class ReChargeActivity extends CustActivity implements
		View.OnClickListener {

	private ImageButton ibtn_recharge_back;
	private TextView tv_recharge_title, tv_recharge_change;
	private EditText tv_recharge_count;
	private Button btn_charge;
	private PopupWindow cardPopwindow;
	private ListView cardListView;
	private View parent;
	
	private RelativeLayout rl_wechat;
	private RelativeLayout rl_apipay;
	private ImageView iv_charge_weixin;
	private ImageView iv_charge_alipay;
	private ImageView iv_charge_unionpay;

	private TextView tv_recharge_bankname, tv_recharge_banknum;
	ArrayList<String> cardList;
	private Context mContext;

	ChooseBankCardAdapter adapter;
	//支付方式：0未选择，1微信，2支付宝
	private int payType = 0;
	/**
	 * Created once in initView around this activity; the per-order keys reach AliPay through its
	 * static fields when each response arrives.
	 */
	private AliPay aliPay;
    private final String mMode="01";
    /**
     * Replaced by a new dialog on every showProgress call, so the callback dismisses the one shown
     * for the latest request.
     */
    ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_charge);
		// Static hooks let the WeChat result screen and AliPay reach this activity; they are set
		// before initView, so they exist before any payment can start.
		WXPayEntryActivity.activity = this;
		AliPay.activity=this;
		mContext = this;
		initView();
	}

	private void initView() {
		aliPay = new AliPay(this);
		tv_recharge_title = (TextView) findViewById(R.id.tv_main_head);
		tv_recharge_count = (EditText) findViewById(R.id.tv_charge_count);
		ibtn_recharge_back = (ImageButton) findViewById(R.id.btn_title_back);
		btn_charge = (Button) findViewById(R.id.btn_tocharge);
		rl_wechat=(RelativeLayout) findViewById(R.id.rl_wechat);
		rl_apipay=(RelativeLayout) findViewById(R.id.rl_alipay);
		iv_charge_weixin=(ImageView) findViewById(R.id.iv_charge_weixin);
		iv_charge_alipay=(ImageView) findViewById(R.id.iv_charge_alipay);

		tv_recharge_title.setText("充值");
		cardList = new ArrayList<String>();
		btn_charge.setOnClickListener(this);
		ibtn_recharge_back.setOnClickListener(this);
		rl_wechat.setOnClickListener(this);
		rl_apipay.setOnClickListener(this);
	}
	 //提交充值请求，并按支付方式发起支付
	 private void RechargeMoney() throws Exception {
        String money=tv_recharge_count.getText().toString();
        String mId=SharepfUtils.isGetUserId(mContext);
        // Checks run in order: pay method, then empty amount, then the literal text "0". Only that
        // exact text is rejected, so an entry such as "0.0" goes on to the server.
        if(payType==0){
         	ToastUtil.showShort(mContext, "请选择充值方式");
         	return;
        }
        if(TextUtils.isEmpty(money)){
         	ToastUtil.showShort(mContext, "请输入充值金额");
         	return;
        }
        if(money.equals("0")){
         	ToastUtil.showShort(mContext, "请输入充值金额");
         	return;
        }
        // The dialog opens only after every check has passed, so the early returns never leave it
        // showing.
        showProgress();
         RequestParams params = new RequestParams();
         params.addBodyParameter("memberId", mId);
         params.addBodyParameter("money", money);
         // Appending "" turns the int into the string "1" or "2".
         params.addBodyParameter("tradeType", payType+"");//1是微信，2是支付宝
         HttpUtils http = new HttpUtils();
         http.configUserAgent("1");
         http.send(HttpRequest.HttpMethod.POST,
                 "https://api.example/housekeep/money/memberRecharge",
                 params, new RequestCallBack<Object>() {

                     @Override
                     public void onFailure(HttpException error, String msg) {
                     }

                     @Override
                     public void onSuccess(ResponseInfo<Object> responseInfo) {
                         Gson gson= new Gson();
                         // The raw result is turned into text and parsed by Gson; code 0 means the
                         // server created the order.
                         GetPayResultBean gBean= gson.fromJson(responseInfo.result.toString(),GetPayResultBean.class);
                         if (gBean.getCode() == 0) {

                             // payType is read when the response arrives, not when the request was
                             // sent, so a method tapped in between decides which SDK is started.
                             switch (payType){
                                 case 0:
                                 	ToastUtil.showShort(mContext, gBean.getMessage());
                                     break;
                                 case 1:
                                     // appId and body are kept statically for WXPayEntryActivity
                                     // to read later. Constructing WXPay is the whole hand-off,
                                     // since the instance is not kept.
                                     WXPayEntryActivity.appId=gBean.getData().getAppid();
                                     WXPayEntryActivity.body=gBean.getData().getBody();
                                     new WXPay(mContext,gBean.getData().getAppid(),  gBean.getData().getPartnerid(), gBean.getData().getPrepayid(),
                                             "Sign=WXPay", gBean.getData().getNoncestr(), gBean.getData().getTimestamp()+"", gBean.getData().getSign());
                                     progressDialog.dismiss();
                                     break;
                                 case 2:
                                     String indentNum=gBean.getData().getIndentNum();
                                     // The partner, key and seller values from the response are
                                     // written into AliPay's static fields before pay() runs. The
                                     // charged amount and order number also come from the
                                     // response, not from the typed text.
                                     AliPay.PARTNER=gBean.getData().getPARTNER();
                                     AliPay.RSA_PRIVATE=gBean.getData().getRSA_PRIVATE();
                                     AliPay.RSA_PUBLIC=gBean.getData().getRSA_PUBLIC();
                                     AliPay.SELLER=gBean.getData().getSELLER();
                                     aliPay.pay("充值", "充值钱", gBean.getData().getMoney(), indentNum);
                                     progressDialog.dismiss();
                                     break;

                             }


                         } else {
                             // On a non-zero code, the dialog closes and the server's message is
                             // shown.
                             progressDialog.dismiss();
                         	ToastUtil.showShort(mContext, gBean.getMessage());
                         }
                     }

					
                 });
    }

	/**
	 * Choosing a method first resets both icons, so only the latest choice shows as selected.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_wechat:
			payType=1;
			uncheckedImage();
			iv_charge_weixin.setImageResource(R.mipmap.selected);
			break;	
		case R.id.rl_alipay:
			payType=2;
			uncheckedImage();
			iv_charge_alipay.setImageResource(R.mipmap.selected);
			break;	

		case R.id.btn_tocharge:
			// The checked exception declared by RechargeMoney is caught here and printed.
			try {
				RechargeMoney();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_title_back:
			finish();
			break;
		}
	}
	private void showProgress() {
		progressDialog=new ProgressDialog(mContext);
		progressDialog.setMessage("加载中...");
		progressDialog.show();

	}
	/**
	 * Puts both pay-method icons back to unchecked; onClick then marks the chosen one.
	 */
	public void uncheckedImage(){
		iv_charge_weixin.setImageResource(R.mipmap.unchecked);
		iv_charge_alipay.setImageResource(R.mipmap.unchecked);
	}

}
