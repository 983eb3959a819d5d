/*
 * Shows one service's detail page and routes the order button to that service's booking screen.
 * onCreate registers with EventBus and requests the full service list. It then reads serviceId
 * from the Intent and the login type from SharepfUtils, requests the details and binds the views.
 * The detail response fills the title, price with its unit, service object, image, the HTML prompt
 * in the WebView and the grid of service contents. An EventBus event with index 1 closes the page,
 * and onDestroy unregisters it.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.ServiceDetailsAdapter;
import com.belvoro.hongcheng.bean.EventMainBean;
import com.belvoro.hongcheng.bean.ServiceDetailsBean;
import com.belvoro.hongcheng.bean.ServiceItemBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.utils.WidgetLimitUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
 * 服务项目详情界面
 */
public class ServiceDetailsActivity extends CustActivity implements
		View.OnClickListener {

	private ImageButton btn_title_back;
	private TextView tv_main_head;
	private TextView tv_clean_price, tv_clean_object;
	private GridView gv_clean_context;
	private WebView wbv_clean_prompt;
	private ImageView iv_clean_Icon;
	private Button btn_order;
	private String serviceId,serviceName;
	private ArrayList<ServiceDetailsBean.DataBean.ServiceContentBean> gridDatas;
	private ServiceDetailsAdapter adapter;
	private Context mContext;
	ArrayList<ServiceItemBean.DataBean.ServiceListBean> data;//服务项目列表
	String userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
		mContext=this;
		// Registration lets refreshEventBus receive events; onDestroy pairs it with unregister.
		EventBus.getDefault().register(this);
		getServiceList();
		serviceId=getIntent().getStringExtra("serviceId");
		// Read before initView, which uses it to choose whether the order button is visible.
		userType= SharepfUtils.isGetLogin(mContext);
		// A failure while sending the detail request is only printed, and the page is still built.
		try {
			showDetails(serviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();

	}

	private void initView() {
		btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
		tv_main_head = (TextView) findViewById(R.id.tv_main_head);
		tv_clean_price = (TextView) findViewById(R.id.tv_clean_price);
		tv_clean_object = (TextView) findViewById(R.id.tv_clean_object);
		gv_clean_context = (GridView) findViewById(R.id.gv_clean_context);
		wbv_clean_prompt = (WebView) findViewById(R.id.wbv_clean_prompt);

		WebSettings settings = wbv_clean_prompt.getSettings();
		// JavaScript is on so the onload script embedded in the prompt HTML can run and resize its
		// images.
		settings.setJavaScriptEnabled(true);
		iv_clean_Icon=(ImageView) findViewById(R.id.iv_clean_Icon);
		btn_order=(Button) findViewById(R.id.btn_order);
		// Type "0" hides the order button; any other value shows it.
		if(userType.equals("0")){
			btn_order.setVisibility(View.GONE);

		}else{
			btn_order.setVisibility(View.VISIBLE);
		}
		btn_title_back.setOnClickListener(this);
		btn_order.setOnClickListener(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshEventBus(EventMainBean callBack){

		// Only index 1 closes the page; other indexes are ignored.
		if(callBack.getIndex()==1){//finish
			finish();
		}


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		wbv_clean_prompt=null;
		EventBus.getDefault().unregister(this);
	}
	public void onClick(View v) {
		// The same fixed value is passed as MemberId to every booking screen.
		String MID="000001";
		switch (v.getId()) {

		case R.id.btn_title_back:
			finish();
			break;
		case R.id.btn_order:
			// For user type "1", serviceId picks the booking screen, and each one gets the same
			// three extras. For example, "23" opens OrderMontylyHourlyWorkerActivity. An id not
			// listed starts nothing. serviceName comes from the detail response and is still null
			// if the button is tapped before it arrives.
			if(userType.equals("1")){
				if(serviceId.equals("22")){
					Intent intent=new Intent(mContext,OrderTemporaryCleaningActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("23")){
					Intent intent=new Intent(mContext,OrderMontylyHourlyWorkerActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("24")){
					Intent intent=new Intent(mContext,OrderInfantsNurseActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("25")){
					Intent intent=new Intent(mContext,OrderMaternityMatronActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("26")){
					Intent intent=new Intent(mContext,OrderYangLaoActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("27")){
					Intent intent=new Intent(mContext,OrderNurseActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("28")){
					Intent intent=new Intent(mContext,OrderCleanLampblackMachineActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("30")){
					Intent intent=new Intent(mContext,OrderAirConditioningCleanUpActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("31")){
					Intent intent=new Intent(mContext,OrderMedicalCareActivity.class);

					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}else if(serviceId.equals("32")){
					Intent intent=new Intent(mContext,OrderNewHomeActivity.class);
					intent.putExtra("id",serviceId);
					intent.putExtra("serviceName",serviceName);
					intent.putExtra("MemberId",MID);
					startActivity(intent);
				}
			}else {
				// Other types apart from "0" are sent to LoginActivity and this page closes; type
				// "0" does nothing, since its button is hidden.
				if(!userType.equals("0")){
					Intent intent=new Intent(mContext,LoginActivity.class);
					startActivity(intent);
					finish();
				}

			}
				break;
		}
	}


	/***
     * 获得服务项目
     */

    private void getServiceList(){

         // Created outside the callback and captured by it for parsing the response.
         Gson gson=new Gson();

         HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
         http.send(HttpRequest.HttpMethod.POST,
                 "https://api.example/housekeep/employer/getServiceList",

                 new RequestCallBack<Object>() {

                     @Override
                     public void onFailure(HttpException error, String msg) {


                     }

                     @Override
                     public void onSuccess(ResponseInfo<Object> responseInfo) {
						 // Only a zero code replaces data; otherwise the previous list is kept.
						 ServiceItemBean bean= gson.fromJson(responseInfo.result.toString(),ServiceItemBean.class);
						 if(bean.getCode()==0) {
							data = bean.getData().getServiceList();
						 }


                     }
                 });
         
    }

	/**
	 * 获取服务项目详情
	 */
	private void showDetails(String serviceId) throws Exception {

		// serviceId is sent as a body parameter through the Post helper, with a
		// CustParentRequestCallBack handling the reply.
		RequestParams params = new RequestParams();
		 params.addBodyParameter("serviceId", serviceId);
		 Post("https://api.example/housekeep/employer/serviceObjectDetail", params,
				new CustParentRequestCallBack() {
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Gson gson=new Gson();

						ServiceDetailsBean bean =gson.fromJson(responseInfo.result.toString(),ServiceDetailsBean.class);

						if(bean.getCode()==0){
							BitmapUtils bitmapUtils;
							bitmapUtils = new BitmapUtils(mContext);
							ServiceDetailsBean.DataBean.ServiceBean serviceBean=bean.getData().getService();
							// A missing service entry skips the header, image and prompt, but the
							// content grid below is still filled.
							if(serviceBean!=null) {
								serviceName=serviceBean.getName();
								tv_main_head.setText(serviceName);
								// Price and unit name are joined as price + "元/" + unit, e.g.
								// price 50 with unit 小时 gives "50元/小时".
								tv_clean_price.setText(serviceBean.getPrice()+"元/"+bean.getData().getServicePriceUnits().getName());
								tv_clean_object.setText(serviceBean.getServiceobject());
								// The image URL is the upload base path followed by the service's
								// image name.
								bitmapUtils.display(iv_clean_Icon,
										"https://api.example/housekeep/upload/"+serviceBean.getImage());
								// Wraps the service's alert HTML in a page with a 15px body font.
								// Its onload script sets each img to full width and auto height,
								// so images fit the WebView.
								String customHtml = "<html> <head>" +
										"<style type=\"text/css\"> body {font-size:15px;} </style>" +
										" </head> <body>"
										+"<script type="+"\""+"text/javascript"+"\">"
										+"window.onload = function(){ "
												+"var $img = document.getElementsByTagName('img'); "
												+"for(var p in $img){ " +
												"$img[p].style.width = '100%'; "
												+"$img[p].style.height ='auto' " +
												"} " +
												"} "+
												"</script>"
										+ serviceBean.getAlert() + "</body></html>";
								System.out.println("customHtml:" +customHtml);
								System.out.println("customHtml:" +responseInfo.result.toString());
								WidgetLimitUtils.showInfo(ServiceDetailsActivity.this,wbv_clean_prompt,customHtml);
							}
							// The grid gets an adapter only when a content list came back; an
							// empty list gives an empty grid.
							gridDatas=bean.getData().getServiceContent();
							if(gridDatas!=null){
								adapter=new ServiceDetailsAdapter(mContext,gridDatas);
								gv_clean_context.setAdapter(adapter);
							}
						}
						}

				});
	}

}
