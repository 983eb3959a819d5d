/*
 * Collects a new service address and posts it for the signed-in member. onCreate binds the views
 * and starts a location client, whose listener writes the located city, or a failure message, into
 * the city view. Tapping the city opens a city picker (request 0), and tapping the detailed
 * address opens Current_Location (request 1), which returns a position text plus lon and lat. The
 * add button validates the city, position and house number, then posts them with the coordinates.
 * After any response it shows the server's message, returns RESULT_OK and finishes. onStop stops
 * the location client.
 */
package com.belvoro.hongcheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.Add_service_address;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;

public class Add_Service_address extends CustActivity implements View.OnClickListener {

    private EditText address_Number;
    private TextView address;
    private TextView Detailed_address;
    private TextView Add_address;
    private Context mContext;
    private ImageView imageColes;
    private LocationClient mLocation;
    private MyLocationListener mLocationListener;
    /**
     * Filled only from a request-1 result; if that never happens they stay null when the address
     * is posted.
     */
    String lon, lat;
    /**
     * Created by showProgress just before the post and dismissed in the response callback.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.add_service_address);
        initView();
        // initView runs first because the location listener writes into the address view bound
        // there.
        initLocation();
    }


    private void initView() {
        address_Number = (EditText) findViewById(R.id.address_Number); //编辑门牌号

        address = (TextView) findViewById(R.id.address);
        address.setOnClickListener(this);

        Detailed_address = (TextView) findViewById(R.id.Detailed_address);
        Detailed_address.setOnClickListener(this);

        Add_address = (TextView) findViewById(R.id.Add_address);
        Add_address.setOnClickListener(this);

        imageColes = (ImageView) findViewById(R.id.fanhui);
        imageColes.setOnClickListener(this);

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocation = new LocationClient(this);

        mLocationListener = new MyLocationListener();
        // 注冊监听函数
        mLocation.registerLocationListener(mLocationListener);

        // 声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // Address output is enabled so that location.getCity() can return a city name in the
        // listener.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocation.setLocOption(option);
        // 调用LocationClient的start()方法，便可发起定位请求
        mLocation.start();
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("提交中...");
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.address:
                Intent intent = new Intent(mContext, CityPickerActivity.class);
                // Request codes 0 and 1 tell the two results apart in onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
                break;
            case R.id.Detailed_address:
                Intent it = new Intent(mContext, Current_Location.class);
                // The current city text is passed along so the position screen receives it.
                it.putExtra("address", address.getText().toString());
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(it, 1);
                break;
            case R.id.Add_address:
                try {
                    showAdd_address();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the picker, leave the city text
        // unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String city = bundle.getString("city");
            address.setText(city);
        }
        // Updates lon and lat together with the shown position, so the coordinates that get posted
        // match the last chosen position.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String position = bundle.getString("position");
            lon = bundle.getString("lon");
            lat = bundle.getString("lat");
            Detailed_address.setText(position);
        }
    }

    private void showAdd_address() throws Exception {
        String addreCity = address.getText().toString();
        // The city counts as unset while it shows either the prompt text or the listener's failure
        // text.
        if (addreCity.equals("选泽城市") || addreCity.equals("定位失败,请选择城市")) {
            ToastUtil.showShort(mContext, "请选择城市");
        } else if (Detailed_address.getText().toString().equals("当前位置")) {
            ToastUtil.showShort(mContext, "当前位置不能为空");
        } else if (TextUtils.isEmpty(address_Number.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入门牌号");
        } else {
            RequestParams params = new RequestParams();
            // The city is added in front unless the position already contains it; for example,
            // city "CityA" and position "Road 5" give "CityARoad 5", while "CityA Road 5" is sent
            // as it is.
            if (Detailed_address.getText().toString().contains(addreCity)) {
                params.addBodyParameter("outline", Detailed_address.getText().toString());
            } else {
                params.addBodyParameter("outline", addreCity + Detailed_address.getText().toString());
            }
            // The progress dialog appears only after every check has passed, so a rejected form
            // never shows it.
            showProgress();
            params.addBodyParameter("memberId", SharepfUtils.isGetUserId(this));
            params.addBodyParameter("detail", address_Number.getText().toString());
            params.addBodyParameter("longitude", lon);
            params.addBodyParameter("latitude", lat);

            Post("https://server.example/housekeep/address/addAddress", params, new CustParentRequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    Add_service_address bean = gson.fromJson(responseInfo.result.toString(), Add_service_address.class);
                    // The message is shown and the screen closes with RESULT_OK without the
                    // response code being read.
                    ToastUtil.showShort(mContext, bean.getMessage());
                    Intent intent =  getIntent();
                    setResult(RESULT_OK, intent);
                    progressDialog.dismiss();
                    finish();
                }
            });

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止定位
        mLocation.stop();
    }

    // 定位监听
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each location callback overwrites the city view, using the failure text when no city
            // name is available.
            String city = location.getCity();
            if (city != null) address.setText(city);
            else address.setText("定位失败,请选择城市");
        }
    }
}
