/*
 * Shows one customer's profile. On creation the screen binds its views, then posts the stored user
 * id to the server. When the JSON reply carries code 0, it copies the fields of the customer map
 * into the text views and loads the head image into the image view. The complaint button opens
 * ComplaintActivity and the back image finishes the screen. The request callback writes into the
 * view fields, so initView has to run before showDetails in onCreate, or the callback would find
 * the view fields still null.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ServiceInfoBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.ImageRoundUtils;
import com.belvoro.hongcheng.utils.SharepfUtils;

public class ServiceInformationActivity extends CustActivity implements View.OnClickListener {

    private ImageView imaServiceInfoHeadPer;
    private TextView tvServiceInfoName;
    private TextView tvServiceInfoAddPer;
    private TextView tvServiceInfoFind;
    private TextView tvServiceInfoGrade;
    private TextView tvServiceInfoAdd;
    private TextView tvServiceInfoPhone;
    private TextView tvServiceInfoQq;
    private TextView tvServiceInfoEvaluate;
    private TextView tvServiceInfoConnection;
    private Button butServiceInfoComplaint;
    private ImageView image_back;
    private static final String TAG = "ServiceInfor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_information);
        initView();
        // Any exception thrown while building or sending the request is only printed, so the
        // screen stays open with its views unfilled.
        try {
            showDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each view once and keeps it in a field. The complaint button and the back image
     * share this activity as their click listener, and onClick tells them apart by view id.
     */
    private void initView() {
        butServiceInfoComplaint = (Button) findViewById(R.id.but_service_info_complaint);
        imaServiceInfoHeadPer = (ImageView) findViewById(R.id.image_service_head);
        image_back = (ImageView) findViewById(R.id.image_back);
        tvServiceInfoName = (TextView) findViewById(R.id.tv_service_info_name);
        tvServiceInfoAddPer = (TextView) findViewById(R.id.tv_service_info_add_per);
        tvServiceInfoFind = (TextView) findViewById(R.id.tv_service_info_find);
        tvServiceInfoGrade = (TextView) findViewById(R.id.tv_service_info_grade);
        tvServiceInfoAdd = (TextView) findViewById(R.id.tv_service_info_add);
        tvServiceInfoPhone = (TextView) findViewById(R.id.tv_service_info_phone);
        tvServiceInfoQq = (TextView) findViewById(R.id.tv_service_info_qq);
        tvServiceInfoEvaluate = (TextView) findViewById(R.id.tv_service_info_evaluate);
        tvServiceInfoConnection = (TextView) findViewById(R.id.tv_service_info_connection);
        //注册点击事件
        butServiceInfoComplaint.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered views fall through with no action.
        switch (v.getId()) {
            case R.id.but_service_info_complaint:
                Intent intent = new Intent(this,ComplaintActivity.class);
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    private void showDetails() throws Exception {
        RequestParams params = new RequestParams();
        //获取id；
        // The stored user id is sent as the form body field "id".
        params.addBodyParameter("id", SharepfUtils.isGetUserId(this));
        // Post is inherited from CustActivity. The callback runs after the reply and fills the
        // views only when the parsed code is 0; any other code leaves them as they are.
        Post("https://server.example/housekeep/worker/selectCustomerParticulars", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                Gson gson = new Gson();
                //将Json解析为实体类
                ServiceInfoBean bean = gson.fromJson(responseInfo.result.toString(), ServiceInfoBean.class);
                // Every field below is read through getData().getCustomerMap(), so a code-0 reply
                // is expected to carry both of these objects.
                if (bean.getCode() == 0) {
                    tvServiceInfoName.setText(bean.getData().getCustomerMap().getName());
                    tvServiceInfoAddPer.setText(bean.getData().getCustomerMap().getProvince());
                    // Appending an empty string turns numbers into text; a getter that returns
                    // null shows as the word null.
                    tvServiceInfoFind.setText(bean.getData().getCustomerMap().getSeekCount() + "");
                    tvServiceInfoGrade.setText(bean.getData().getCustomerMap().getLevelname() + "");
                    tvServiceInfoQq.setText(bean.getData().getCustomerMap().getQq() + "");
                    tvServiceInfoPhone.setText(bean.getData().getCustomerMap().getPhone() + "");
                    tvServiceInfoEvaluate.setText(bean.getData().getCustomerMap().getRated() + "");
                    tvServiceInfoConnection.setText(bean.getData().getCustomerMap().getScopeService() + "");
                    String education = bean.getData().getCustomerMap().getEduName();
                    String province = bean.getData().getCustomerMap().getProvince();
                    // The address line joins education and province with a bar, e.g. education
                    // "Bachelor" and province "Hebei" give "Bachelor | Hebei".
                    tvServiceInfoAdd.setText(education + " | " + province);
                    BitmapUtils bitmapUtils = new BitmapUtils(ServiceInformationActivity.this);
                    //显示图片
                    ImageRoundUtils.getHead(ServiceInformationActivity.this, bean.getData().getCustomerMap().getHeadImg().toString(), imaServiceInfoHeadPer);
                }

            }
        });


    }

}
