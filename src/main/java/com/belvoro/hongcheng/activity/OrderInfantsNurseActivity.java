/*
 * Lets a user book an infant-care service: it loads the service's choice lists from the server,
 * fills four radio groups with them, collects an address, a date and contact details, and posts
 * the order. showOrder runs once from onCreate and stores the four lists in data1 to data4. The
 * group listeners then copy the picked entry's id into jsonObject1 to jsonObject4 and its name
 * into a string field. The order button either checks the worker's schedule first through getTime
 * or goes straight to initParam, which validates the form and calls yuyueData to send it. The
 * address arrives through onActivityResult and the date through onDateSet.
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
import com.belvoro.hongcheng.bean.OrderOfPaymentBean;
import com.belvoro.hongcheng.bean.ParentalBean;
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
 * Acts as its own click listener and as the date picker's callback, so onClick and onDateSet
 * receive the events of the views wired in initView.
 */
public class OrderInfantsNurseActivity extends CustActivity implements View.OnClickListener, OnDateSetListener {

    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private Context mContext;
    private Button btn_order;
    private TextView tv_pointer;
    private EditText edir_other_demand;
    private EditText tv_contacts;
    private EditText tv_phone_number;
    private RadioGroup ragroup_star_level;
    private RadioButton rabt_level1;
    private RadioButton rabt_level2;
    private RadioButton rabt_level3;
    private RadioButton rabt_level4;
    private RadioButton rabt_level5;
    private RadioGroup ragroup_sex;
    private RadioButton rabt_man;
    private RadioButton rabt_women;
    private RadioGroup ragroup_old;
    private RadioButton rabt_old1;
    private RadioButton rabt_old2;
    private RadioButton rabt_old3;
    private RadioButton rabt_old4;
    private RadioGroup ragroup_home;
    private RadioButton rabt_inhome;
    private RadioButton rabt_nohome;
    /**
     * serviceId, serviceName and memberId come from the launching Intent; sex, old, home and
     * workerLevel hold the names of the current picks, and level is the worker level returned by
     * showOrder. A memberId equal to "000001" switches several branches: no workerid is sent, the
     * schedule check is skipped and a level pick becomes required.
     */
    String serviceId, serviceName, memberId, sex, old, home, level, workerLevel;
    /**
     * Rebuilt in initParam on every submit, so the array created in initView is only a starting
     * value.
     */
    JSONArray jsonArray;
    /**
     * Each holds {id, num: 0} for the pick in one group: 1 level, 2 sex, 3 home, 4 age. The
     * objects are reused, so a new pick overwrites their keys rather than adding entries.
     */
    JSONObject jsonObject1, jsonObject2, jsonObject3, jsonObject4;
    /**
     * Choice lists by index in the server's attributes list: data1 level (0), data2 sex (1), data3
     * home (2), data4 age (3). They stay null until showOrder's response arrives, and the
     * listeners record nothing while they are null.
     */
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data1;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data2;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data3;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data4;

    /**
     * initParam replaces this value before it calls yuyueData, so an order sent from there never
     * carries it.
     */
    private String demandinfo = "aa";

    /**
     * Set only in onActivityResult; null until an address has been picked.
     */
    private String addressid;
    private TextView tv_time;
    /**
     * Built in initView with this activity as callback, so each confirmed pick lands in onDateSet.
     */
    TimePickerDialog mDialogYearMonthDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_infants_nurse);
        mContext = this;
        // initView must run first: it reads memberId and serviceId from the Intent and finds the
        // views that showOrder's response handler fills.
        initView();
        // Any exception while building or sending the request is only printed, for example
        // memberId.equals throwing when the MemberId extra is missing; the choices then keep their
        // layout text.
        try {
            showOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Intent extras, finds the views, builds the date dialog and attaches every
     * listener; none of this needs server data yet.
     */
    private void initView() {
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("id");
        serviceName = intent.getStringExtra("serviceName");
        memberId = intent.getStringExtra("MemberId");
        jsonArray = new JSONArray();
        jsonObject1 = new JSONObject();
        jsonObject2 = new JSONObject();
        jsonObject3 = new JSONObject();
        jsonObject4 = new JSONObject();
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText(serviceName);
        btn_order = (Button) findViewById(R.id.btn_order);
        edir_other_demand = (EditText) findViewById(R.id.edit_other_demand);
        tv_contacts = (EditText) findViewById(R.id.tv_contacts);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_pointer = (TextView) findViewById(R.id.tv_pointer);
        tv_time = (TextView) findViewById(R.id.tv_time);
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_textColor))
                .setCallBack(this)
                .build();

        ragroup_star_level = (RadioGroup) findViewById(R.id.ragroup_star_level);
        rabt_level1 = (RadioButton) findViewById(R.id.rabt_level1);
        rabt_level2 = (RadioButton) findViewById(R.id.rabt_level2);
        rabt_level3 = (RadioButton) findViewById(R.id.rabt_level3);
        rabt_level4 = (RadioButton) findViewById(R.id.rabt_level4);
        rabt_level5 = (RadioButton) findViewById(R.id.rabt_level5);

        ragroup_sex = (RadioGroup) findViewById(R.id.ragroup_sex);
        rabt_man = (RadioButton) findViewById(R.id.rabt_man);
        rabt_women = (RadioButton) findViewById(R.id.rabt_women);

        ragroup_old = (RadioGroup) findViewById(R.id.ragroup_old);
        rabt_old1 = (RadioButton) findViewById(R.id.rabt_old1);
        rabt_old2 = (RadioButton) findViewById(R.id.rabt_old2);
        rabt_old3 = (RadioButton) findViewById(R.id.rabt_old3);
        rabt_old4 = (RadioButton) findViewById(R.id.rabt_old4);
        ragroup_home = (RadioGroup) findViewById(R.id.ragroup_home);
        rabt_inhome = (RadioButton) findViewById(R.id.rabt_inhome);
        rabt_nohome = (RadioButton) findViewById(R.id.rabt_nohome);
        // Each listener maps the checked button to the list entry at the same position: it scans i
        // from 0 and, when child i is the checked button, takes entry i. This relies on the
        // group's children being in the same order as the server list; checking the third button,
        // for example, takes data1.get(2).
        ragroup_star_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data1 != null) {
                    for (int i = 0; i < data1.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data1.get(i).getId();
                            workerLevel = data1.get(i).getAttrname();
                            try {
                                // The id goes into the order's json; num is always 0 in this
                                // activity.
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

        // Same mapping for sex, filling jsonObject2 and sex.
        ragroup_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data2 != null) {
                    for (int i = 0; i < data2.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data2.get(i).getId();
                            sex = data2.get(i).getAttrname();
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
        // The age group reads data4, server index 3, and fills jsonObject4 and old.
        ragroup_old.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data4 != null) {
                    for (int i = 0; i < data4.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data4.get(i).getId();
                            old = data4.get(i).getAttrname();
                            try {
                                jsonObject4.put("id", id);
                                jsonObject4.put("num", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // The home group reads data3, server index 2, and fills jsonObject3 and home.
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
        // All four click targets route to onClick, switched by view id.
        btn_order.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        tv_pointer.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    /**
     * Fetches the service's choice lists. Unless memberId is "000001" it also sends workerid, and
     * the response handler then locks the level when the returned worker id is non-zero.
     */
    private void showOrder() throws Exception {
        RequestParams params = new RequestParams();
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        params.addBodyParameter("serviceId", serviceId);
        Post("https://service.example/housekeep/order/selectServiceInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                ParentalBean bean = gson.fromJson(responseInfo.result.toString(), ParentalBean.class);
                // Only code 0 is handled; any other code leaves the radio buttons with their
                // layout text and the data lists null.
                if(bean.getCode()==0) {
                    level = bean.getData().getWorkerLevel();
                    int workerId = bean.getData().getWorkerid();
                    // The list must hold at least four groups in the order level, sex, home, age;
                    // the get calls below throw on a shorter list.
                    ArrayList<ParentalBean.DataBean.AttributesListBean> attributesList = bean.getData().getAttributesList();
                    if (attributesList != null) {
                        data1 = attributesList.get(0).getData();
                        data2 = attributesList.get(1).getData();
                        data3 = attributesList.get(2).getData();
                        data4 = attributesList.get(3).getData();
                        // The five level buttons need at least five entries in data1.
                        if (data1 != null) {
                            rabt_level1.setText(data1.get(0).getAttrname());
                            rabt_level2.setText(data1.get(1).getAttrname());
                            rabt_level3.setText(data1.get(2).getAttrname());
                            rabt_level4.setText(data1.get(3).getAttrname());
                            rabt_level5.setText(data1.get(4).getAttrname());
                            // data1 is already assigned, so checking the first button fires the
                            // level listener, which stores entry 0's id in jsonObject1 and its
                            // name in workerLevel as the default pick.
                            rabt_level1.setChecked(true);
                            // A non-zero worker id fixes the level: every level button is made
                            // unclickable and the one whose name equals level is checked, which
                            // fires the listener again and overwrites jsonObject1.
                            if (workerId != 0) {
                                for (int i = 0; i < data1.size(); i++) {
                                    ragroup_star_level.getChildAt(i).setClickable(false);

                                    if (level != null) {
                                        // workerLevel is reused here as the loop's scratch name
                                        // and is overwritten right after the loop.
                                        workerLevel = data1.get(i).getAttrname();
                                        if (workerLevel.equals(level)) {
                                            ragroup_star_level.check(ragroup_star_level.getChildAt(i).getId());
                                            int id = data1.get(i).getId();
                                            try {
                                                jsonObject1.put("id", id);
                                                jsonObject1.put("num", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // workerLevel ends equal to the server's level, null when none
                                // came back. initParam then leaves the level out of demandinfo,
                                // and for a memberId other than "000001" also drops jsonObject1
                                // from the json.
                                workerLevel = level;
                            }

                        }

                        // Sex and home need two entries each, age four.
                        if (data2 != null) {
                            rabt_man.setText(data2.get(0).getAttrname());
                            rabt_women.setText(data2.get(1).getAttrname());
                        }
                        if (data3 != null) {
                            rabt_inhome.setText(data3.get(0).getAttrname());
                            rabt_nohome.setText(data3.get(1).getAttrname());
                        }
                        if (data4 != null) {
                            rabt_old1.setText(data4.get(0).getAttrname());
                            rabt_old2.setText(data4.get(1).getAttrname());
                            rabt_old3.setText(data4.get(2).getAttrname());
                            rabt_old4.setText(data4.get(3).getAttrname());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                // When memberId is not "000001" the schedule is checked with the server first;
                // with "000001" the check is skipped and the form goes straight to validation.
                if (!memberId.equals("000001")) {
                    getTime();
                } else {
                    initParam();
                }
                break;
            case R.id.tv_pointer:
                // Request code 0 is the one onActivityResult tests for; the "add" extra is passed
                // to Service_address.
                Intent intent = new Intent(mContext,Service_address.class);
                intent.putExtra("add","1");
                startActivityForResult(intent,0);
                break;
            case R.id.tv_time:
                // The tag names the dialog fragment inside the support FragmentManager.
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.btn_title_back:
                finish();
                break;
        }
    }


    //点击按钮立即判断是否有时间，如果有时间才进行预约
    private void getTime() {
        // Uses its own HttpUtils with user agent "1" rather than Post. Code 0 continues to
        // initParam and -1 shows the server's message; any other code or a network failure ends
        // with no message, and no order is sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerid", memberId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/order/judgeSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BaseBean basebean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                if (basebean.getCode() == 0) {
                    initParam();//有时间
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
     * JSONArray.remove used below exists on Android only from API 19; the annotation quiets the
     * lint warning and adds no run-time version check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initParam() {
        String contacts = tv_contacts.getText().toString();
        String phone = tv_phone_number.getText().toString();
        String otherinfo = edir_other_demand.getText().toString();
        String time = tv_time.getText().toString();

        // Checks run in this order and only the first failure is shown. The address and time
        // checks compare the views' text with their placeholder strings, so they pass once
        // onActivityResult or onDateSet has replaced that text.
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
        } else if (ragroup_sex.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择宝宝性别");
        } else if (ragroup_old.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择月份");
        } else if (ragroup_home.getCheckedRadioButtonId() == -1){
            ToastUtil.showShort(mContext, "请选择是否住家");
        }else {
            // A fresh array on each submit, so repeated taps do not stack entries; the order is
            // level, sex, home, age.
            jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);
            // remove(0) drops jsonObject1, the level entry, for a specific worker who came back
            // with no level.
            if (!memberId.equals("000001") && level == null) {
                jsonArray.remove(0);
            }
            // demandinfo joins the chosen names in a different order: level, sex, age, home. A
            // worker without a level leaves the level out; another unset field appears as "null".
            demandinfo = (workerLevel == null ? "" : workerLevel + ",") + sex + "," + old + "," + home;
            try {
                // Passing "25" as serTime makes yuyueData leave out servicetime and serviceunit;
                // the json travels as the array's string form.
                yuyueData(contacts, phone, otherinfo, tv_time.getText().toString(), "25", jsonArray + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the order. addressid comes from onActivityResult, employerid from SharepfUtils, and
     * workerLevel may be null when no level applies.
     */
    public void yuyueData(String contacts, String phone, String otherinfo, String time, String serTime, String json) throws Exception {

        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceid", serviceId);
        params.addBodyParameter("addressid", addressid);
        params.addBodyParameter("contacts", contacts);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("otherinfo", otherinfo);
        params.addBodyParameter("demandinfo", demandinfo);
        params.addBodyParameter("employerid", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("time", time);
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        // Only a serTime other than "25" adds the hours fields; initParam always passes "25".
        if (!serTime.equals("25")) {
            params.addBodyParameter("servicetime", serTime);
            params.addBodyParameter("serviceunit", "小时");
        }
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);

        Post("https://service.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UtilBox.Log("预约" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                // On code 0 it posts EventMainBean(1) on the default EventBus and closes the
                // screen; any other code shows nothing and keeps the form open.
                if (bean.getCode() == 0) {
                    Toast.makeText(mContext, "恭喜您预约成功,请等待电话联系", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventMainBean(1));
                    finish();
                }
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Calendar mCalendar = Calendar.getInstance();
        Calendar mCalendar2 = Calendar.getInstance();
        mCalendar.setTimeInMillis(millseconds);
        mCalendar2.setTimeInMillis(System.currentTimeMillis());
        // Values with the s prefix are the picked date and the plain ones today's; both months are
        // zero-based, which leaves the comparison unaffected.
        int sy = mCalendar.get(Calendar.YEAR);
        int sd = mCalendar.get(Calendar.DAY_OF_MONTH);
        int sm = mCalendar.get(Calendar.MONTH);
        int y = mCalendar2.get(Calendar.YEAR);
        int d = mCalendar2.get(Calendar.DAY_OF_MONTH);
        int m = mCalendar2.get(Calendar.MONTH);
        // a different year decides on its own, before month and day are compared
        if (sy != y) {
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
            if (sm < m) {
                ToastUtil.showShort(mContext, "不能选择过去时间");
            } else {
                String text = getDateToString(millseconds);
                tv_time.setText(text);
            }

        }
    }

    /**
     * Shared by every call to getDateToString; the pattern gives text such as four-digit year,
     * month and day joined by dashes.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats the milliseconds in the device's default time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the Service_address launch above. A cancelled pick leaves the
        // previous address in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The picker returns the address id under "addid", which yuyueData sends as addressid,
            // and the display text under "detail", which replaces the placeholder that initParam
            // checks.
            Bundle bundle = data.getExtras();
            addressid = bundle.getString("addid");
            String address = bundle.getString("detail");
            tv_pointer.setText(address);

        }
    }
}
