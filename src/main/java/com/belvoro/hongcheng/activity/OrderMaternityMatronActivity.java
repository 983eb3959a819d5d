/*
 * Books a service for the user. On creation it reads the service id, name and member id from the
 * launching intent and posts them to the server. The reply holds three attribute lists that label
 * and back the level, days and live-in radio groups. Each group's change listener copies the
 * chosen attribute's id into its own JSON object and its name into a string field. Submitting runs
 * a schedule check first when the member id is not "000001", and otherwise goes straight to
 * initParam, which validates the form, joins the selections and posts the order through yuyueData.
 */
package com.belvoro.hongcheng.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.EventMainBean;
import com.belvoro.hongcheng.bean.MaternityBean;
import com.belvoro.hongcheng.bean.OrderOfPaymentBean;
import com.belvoro.hongcheng.choicetime.OnDateSetListener;
import com.belvoro.hongcheng.choicetime.TimePickerDialog;
import com.belvoro.hongcheng.choicetime.Type;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.utils.UtilBox;
import com.belvoro.hongcheng.view.IDCardVerify;
import com.belvoro.hongcheng.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月嫂预约界面
 */
public class OrderMaternityMatronActivity extends CustActivity implements View.OnClickListener, OnDateSetListener {

    private ImageButton btn_title_back;
    private TextView tv_main_head;   //顶部统一标题

    private Button btn_order;
    private Context mContext;
    private EditText tv_contacts;
    private EditText tv_phone_number;
    private EditText edir_other_demand;
    private TextView tv_pointer;
    private TextView tv_time;
    private RadioButton rabt_day1;
    private RadioButton rabt_day2;
    private RadioButton rabt_day3;
    private RadioButton rabt_day4;
    private RadioButton rabt_inhome;
    private RadioButton rabt_nohome;
    private RadioButton rabt_level1;
    private RadioButton rabt_level2;
    private RadioButton rabt_level3;
    private RadioButton rabt_level4;
    private RadioButton rabt_level5;
    private RadioGroup ragroup_star_level;
    private RadioGroup ragroup_days;
    private RadioGroup ragroup_home;

    String serviceId;
    String serviceName;
    /**
     * Starts with the marker "aa". initParam appends each selection after a comma and then strips
     * "aa,", so the text sent begins at the first selection. The appends are kept in this field
     * between calls.
     */
    private String demandinfo = "aa";
    String memberId;
    private String addressid;
    TimePickerDialog mDialogYearMonthDay;
    /**
     * Level name returned by the server for the worker. When it is non-null and a worker id came
     * back, it fixes which level button is checked.
     */
    String level;
    /**
     * Name of the chosen level, written by the level listener and by the server response. It stays
     * null if neither has set it.
     */
    String workerLevel;
    String day;
    String home;

    /**
     * Filled from entries 0, 1 and 2 of the server's attributesList. The listeners match list
     * index i to radio child i of the matching group, so the layout order and the server order
     * must agree.
     */
    ArrayList<MaternityBean.DataBean.AttributesListBean.DataBeans> data1;
    ArrayList<MaternityBean.DataBean.AttributesListBean.DataBeans> data2;
    ArrayList<MaternityBean.DataBean.AttributesListBean.DataBeans> data3;


    /**
     * Each object holds {"id": attribute id, "num": 0} for one group. They are created once in
     * initView and changed in place by the listeners, so the array rebuilt in initParam always
     * holds the latest choices.
     */
    JSONArray jsonArray;
    JSONObject jsonObject1;
    JSONObject jsonObject2;
    JSONObject jsonObject3;


    /**
     * Used by getDateToString to render the picked day. initParam later appends " 00:00:00" to
     * that text.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_maternity_matron);
        // Set before initView because the listeners and toasts built there use mContext.
        mContext = this;
        initView();
        // showOrder declares Exception, so failures here are only printed and the radio labels
        // keep their layout text.
        try {
            showOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("id");
        serviceName = intent.getStringExtra("serviceName");
        // memberId is later compared with equals in several places, so the launching intent must
        // supply "MemberId".
        memberId = intent.getStringExtra("MemberId");

        jsonArray = new JSONArray();
        jsonObject1 = new JSONObject();
        jsonObject2 = new JSONObject();
        jsonObject3 = new JSONObject();


        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText(serviceName);
        btn_order = (Button) findViewById(R.id.btn_order);
        tv_contacts = (EditText) findViewById(R.id.tv_contacts);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        edir_other_demand = (EditText) findViewById(R.id.edit_other_demand);
        tv_pointer = (TextView) findViewById(R.id.tv_pointer); //地址
        tv_time = (TextView) findViewById(R.id.tv_time);     //上户时间

        // Built once with this activity as callback, so each confirmed pick arrives in onDateSet.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_textColor))
                .setCallBack(this)
                .build();


        rabt_day1 = (RadioButton) findViewById(R.id.rabt_day1);
        rabt_day2 = (RadioButton) findViewById(R.id.rabt_day2);
        rabt_day3 = (RadioButton) findViewById(R.id.rabt_day3);
        rabt_day4 = (RadioButton) findViewById(R.id.rabt_day4);

        rabt_inhome = (RadioButton) findViewById(R.id.rabt_inhome);
        rabt_nohome = (RadioButton) findViewById(R.id.rabt_nohome);


        rabt_level1 = (RadioButton) findViewById(R.id.rabt_level1);
        rabt_level2 = (RadioButton) findViewById(R.id.rabt_level2);
        rabt_level3 = (RadioButton) findViewById(R.id.rabt_level3);
        rabt_level4 = (RadioButton) findViewById(R.id.rabt_level4);
        rabt_level5 = (RadioButton) findViewById(R.id.rabt_level5);


        ragroup_star_level = (RadioGroup) findViewById(R.id.ragroup_star_level);
        ragroup_days = (RadioGroup) findViewById(R.id.ragroup_days);
        ragroup_home = (RadioGroup) findViewById(R.id.ragroup_home);


        // Finds the checked button by scanning data1 and comparing child ids. Before the server
        // reply data1 is null and the choice is ignored. Example: checking the third button stores
        // data1.get(2)'s id in jsonObject1 and its name in workerLevel.
        ragroup_star_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data1 != null) {
                    for (int i = 0; i < data1.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data1.get(i).getId();

                            workerLevel = data1.get(i).getAttrname();
                            try {
                                jsonObject1.put("id", id);
                                jsonObject1.put("num", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });


        // Same index matching as the level group, against data2; the chosen name goes to day and
        // the id to jsonObject2.
        ragroup_days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (data2 != null) {
                    for (int i = 0; i < data2.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data2.get(i).getId();

                            day = data2.get(i).getAttrname();

                            try {
                                jsonObject2.put("id", id);
                                jsonObject2.put("num", 0);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });


        // Same index matching against data3; the chosen name goes to home and the id to
        // jsonObject3.
        ragroup_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (data3 != null) {
                    for (int i = 0; i < data3.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data3.get(i).getId();

                            home = data3.get(i).getAttrname();

                            try {
                                jsonObject3.put("id", id);
                                jsonObject3.put("num", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });

        // All four clickable views share onClick, which dispatches on the view id.
        btn_order.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        tv_pointer.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void showOrder() throws Exception {
        RequestParams params = new RequestParams();
        // For "000001" no workerid is sent; any other member id is sent as workerid along with the
        // service id.
        if (memberId.equals("000001")) {

        } else {
            params.addBodyParameter("workerid", memberId);
        }
        params.addBodyParameter("serviceId", serviceId);
        // Post comes from the base class; only onSuccess is overridden here.
        Post("https://cf.example/housekeep/order/selectServiceInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                MaternityBean bean = gson.fromJson(responseInfo.result.toString(), MaternityBean.class);
                // A code of 0 is the only case that fills the form; any other code leaves the
                // layout texts unchanged.
                if (bean.getCode() == 0) {
                    ArrayList<MaternityBean.DataBean.AttributesListBean> attributesList = bean.getData().getAttributesList();
                    level = bean.getData().getWorkerLevel();
                    int workerId = bean.getData().getWorkerid();
                    if (attributesList != null) {
                        // attributesList must have at least three entries. The direct get calls
                        // below also need five level entries, four day entries and two live-in
                        // entries.
                        data1 = attributesList.get(0).getData();
                        data2 = attributesList.get(1).getData();
                        data3 = attributesList.get(2).getData();

                        if (data1 != null) {
                            rabt_level1.setText(data1.get(0).getAttrname());
                            rabt_level2.setText(data1.get(1).getAttrname());
                            rabt_level3.setText(data1.get(2).getAttrname());
                            rabt_level4.setText(data1.get(3).getAttrname());
                            rabt_level5.setText(data1.get(4).getAttrname());
                            // Pre-checking the first level fires the level listener, which fills
                            // jsonObject1, because data1 is already set at this point.
                            rabt_level1.setChecked(true);

                            // With a worker id, every level button is made non-clickable and the
                            // one whose name equals level is checked. Example: if level matches
                            // data1 entry 2, child 2 is checked and jsonObject1 gets entry 2's id.
                            if (workerId != 0) {
                                for (int j = 0; j < data1.size(); j++) {
                                    ragroup_star_level.getChildAt(j).setClickable(false);
                                    if (level != null) {
                                        workerLevel = data1.get(j).getAttrname();
                                        if (workerLevel.equals(level)) {
                                            ragroup_star_level.check(ragroup_star_level.getChildAt(j).getId());
                                            int id = data1.get(j).getId();
                                            try {
                                                jsonObject1.put("id", id);
                                                jsonObject1.put("num", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }
                                // The loop overwrites workerLevel on each pass, so it is reset to
                                // the server value here, which may be null.
                                workerLevel = level;
                            }

                        }
                        if (data2 != null) {
                            rabt_day1.setText(data2.get(0).getAttrname());
                            rabt_day2.setText(data2.get(1).getAttrname());
                            rabt_day3.setText(data2.get(2).getAttrname());
                            rabt_day4.setText(data2.get(3).getAttrname());
                        }

                        if (data3 != null) {
                            rabt_inhome.setText(data3.get(0).getAttrname());
                            rabt_nohome.setText(data3.get(1).getAttrname());
                        }


                    }
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order://提交预约
                // Any member other than "000001" must pass the schedule check before the form is
                // validated.
                if (!memberId.equals("000001")) {
                    getTime();
                } else {
                    initParam();
                }


                break;
            case R.id.tv_pointer:
                Intent intent = new Intent(mContext, Service_address.class);
                intent.putExtra("add", "1");
                // Request code 0 is the one onActivityResult accepts for the address pick.
                startActivityForResult(intent, 0);
                break;

            case R.id.tv_time:
                // The picked value comes back through onDateSet, which writes tv_time only if the
                // day is not in the past.
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.btn_title_back://返回
                finish();
                break;
            default:
                break;
        }

    }

    private void getTime() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerid", memberId);

        // Sent through its own HttpUtils with user agent "1" rather than through the base class
        // Post.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://cf.example/housekeep/order/judgeSchedule",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        BaseBean basebean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                        // Code 0 continues to validation and code -1 shows the server message.
                        // Other codes and network failures do nothing.
                        if (basebean.getCode() == 0) {
                            initParam();
                        } else if (basebean.getCode() == -1) {
                            ToastUtil.showShort(mContext, basebean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });


    }

    /**
     * JSONArray.remove, used below, exists only from API 19, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initParam() {
        String contacts = tv_contacts.getText().toString();
        String phone = tv_phone_number.getText().toString();
        String otherinfo = edir_other_demand.getText().toString();
        String time = tv_time.getText().toString();
        String serTime = "25";

        // Checks run in order and the first failure shows a toast and stops. The address and time
        // views still hold their placeholder text until something is picked.
        if (tv_pointer.getText().equals("请选择服务地址")) {
            ToastUtil.showShort(mContext, "请选择服务地址");
        } else if (time.equals("请选择时间")) {
            ToastUtil.showShort(mContext, "请选择时间");
        } else if (TextUtils.isEmpty(contacts)) {
            ToastUtil.showShort(mContext, "请输入联系人");
        } else if (!IDCardVerify.format(contacts).equals(contacts)) {
            ToastUtil.showShort(mContext, "姓名不能输入特殊符号及数字");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
        } else if (!IDCardVerify.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, "请输入正确手机格式");
        } else if (memberId.equals("000001") && ragroup_star_level.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择用工级别");
        } else if (ragroup_days.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择服务天数");
        } else if (ragroup_home.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择是否住家");
        } else {
            // Example: starting from "aa" with workerLevel "L", day "D" and home "H" gives
            // "aa,L,D,H", which becomes "L,D,H" after the replace. With workerLevel null it gives
            // "D,H".
            if (workerLevel != null) {
                demandinfo = demandinfo + "," + workerLevel;
            }
            demandinfo = demandinfo + "," + day;
            demandinfo = demandinfo + "," + home;


            // Rebuilt on each submit in the fixed order level, days, live-in.
            jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            if (memberId.equals("000001")) {

            } else {
                // When the server gave no level for this worker, the level object at index 0 is
                // dropped, leaving only the days and live-in objects.
                if (level == null) {
                    jsonArray.remove(0);
                }
            }
            demandinfo = demandinfo.replace("aa,", "");
            // Reads the view again so the sent time is the yyyy-MM-dd text plus midnight.
            time = tv_time.getText() + " 00:00:00";
            Intent intent = new Intent(mContext, OrderOfPaymentActivity.class);
            intent.putExtra("id", serviceId);
            intent.putExtra("addressid", addressid);
            if (!memberId.equals("000001")) {
                intent.putExtra("MemberId", memberId);
            }
            intent.putExtra("contacts", contacts);
            intent.putExtra("tagg", "1");
            intent.putExtra("phone", phone);
            intent.putExtra("otherDemand", otherinfo);
            intent.putExtra("demandinfo", demandinfo);
            intent.putExtra("time", time);
            intent.putExtra("serTime", "25");
            intent.putExtra("workerLevel", workerLevel);
            intent.putExtra("jsonArray", jsonArray.toString());
            finish();

            try {
                // Declares Exception, so any error while posting the order is only printed.
                yuyueData(contacts, phone, otherinfo, time, serTime, jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //生成数据库订单
    public void yuyueData(String contacts, String phone, String otherinfo, String time, String serTime, String json) throws Exception {
        // Takes demandinfo and workerLevel from fields rather than from parameters, so initParam
        // must set them before calling this.
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceid", serviceId);
        params.addBodyParameter("addressid", addressid);
        params.addBodyParameter("contacts", contacts);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("otherinfo", otherinfo);
        params.addBodyParameter("demandinfo", demandinfo);
        // The employer id is read from SharepfUtils on each submit.
        params.addBodyParameter("employerid", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("time", time);                //上户时间
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }


        // initParam always passes "25", so from that path servicetime and serviceunit are not
        // sent.
        if (!serTime.equals("25")) {
            params.addBodyParameter("servicetime", serTime);   //用工天数或则时长
            params.addBodyParameter("serviceunit", "小时");   //用工天数或则时长

        }
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);
        Post("https://cf.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UtilBox.Log("预约" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                // On code 0 it shows a toast, posts EventMainBean(1) to EventBus subscribers and
                // closes the screen. Other codes show nothing.
                if (bean.getCode() == 0) {
                    Toast.makeText(mContext, "恭喜您预约成功,请等待电话联系", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventMainBean(1));
                    finish();
                }

            }

        });
    }

    //    获取时间
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        // Compares the picked instant with the current time by year, month and day only, ignoring
        // the time of day.
        Calendar mCalendar = Calendar.getInstance();
        Calendar mCalendar2 = Calendar.getInstance();
        mCalendar.setTimeInMillis(millseconds);
        mCalendar2.setTimeInMillis(System.currentTimeMillis());

        int sy = mCalendar.get(Calendar.YEAR);
        int sd = mCalendar.get(Calendar.DAY_OF_MONTH);
        int sm = mCalendar.get(Calendar.MONTH);

        int y = mCalendar2.get(Calendar.YEAR);
        int d = mCalendar2.get(Calendar.DAY_OF_MONTH);
        int m = mCalendar2.get(Calendar.MONTH);

        // When the years differ, an earlier year is rejected and a later year is accepted whatever
        // its month and day.
        if (sy != y) {
            // 跨年时只比较年份
            if (sy < y) {
                ToastUtil.showShort(mContext, "不能选择过去时间");
            } else {
                String text = getDateToString(millseconds);
                tv_time.setText(text);
            }
        } else if (m == sm) {
            if (sd < d) {
                ToastUtil.showShort(mContext, "不能选择过去时间");
            } else {
                String text = getDateToString(millseconds);
                tv_time.setText(text);
            }
        } else {
            // Same year, different month: the month decides. Example: today is month 5, day 20.
            // Month 6, day 1 is accepted, and month 4, day 28 is rejected.
            if (sm < m) {
                ToastUtil.showShort(mContext, "不能选择过去时间");
            } else {
                String text = getDateToString(millseconds);
                tv_time.setText(text);

            }
        }


    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        // Formats in the device's default time zone with the pattern held by sf.
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request code 0 is used. Its "addid" and "detail" extras
        // replace the placeholder, which lets initParam's address check pass. A cancelled pick
        // keeps the placeholder.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            addressid = bundle.getString("addid");
            String address = bundle.getString("detail");
            tv_pointer.setText(address);
        }

    }

}
