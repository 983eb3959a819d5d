/*
 * Lets a user book an elderly-care service: it loads the service's option lists from the server,
 * shows them in four radio groups, checks the form and posts the order. onCreate reads the id,
 * serviceName and MemberId extras, wires the views in initView, then calls showOrder, whose
 * response fills data1 to data4 and relabels the buttons. Each radio listener copies the chosen
 * option's id into its own JSONObject and its name into a string field. initParam later gathers
 * these into the json array and the comma-joined demand text that yuyueData posts. The address
 * arrives from Service_address through onActivityResult and the date from the picker through
 * onDateSet; when MemberId isn't "000001", a judgeSchedule check runs before initParam.
 */
package com.belvoro.hongcheng.activity;

import android.annotation.TargetApi;
import android.app.Activity;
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
 * Handles clicks for the order button, back button, address field and date field, and receives the
 * date picker's result through onDateSet.
 */
public class OrderYangLaoActivity extends CustActivity implements View.OnClickListener, OnDateSetListener {
    private Button btn_order;
    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private TextView tv_pointer;
    private TextView tv_time;

    private Context mContext;
    /**
     * Sent as serviceId when loading options and as serviceid when placing the order.
     */
    String serviceId;
    String serviceName;
    private String addressid;
    private EditText edir_other_demand;
    private EditText tv_contacts;
    private EditText tv_phone_number;
    TimePickerDialog mDialogYearMonthDay;
    private RadioGroup ragroup_star_level;
    private RadioButton rabt_level1;
    private RadioButton rabt_level2;
    private RadioButton rabt_level3;
    private RadioButton rabt_level4;
    private RadioButton rabt_level5;
    private RadioGroup ragroup_care_of_oneself;
    private RadioButton rabt_care_of_oneself;
    private RadioButton rabt_care_of_oneself_half;
    private RadioButton rabt_care_of_oneself_no;
    private RadioGroup ragroup_older_sex;
    private RadioButton rabt_older_man;
    private RadioButton rabt_older_woman;
    private RadioGroup ragroup_home;
    private RadioButton rabt_inhome;
    private RadioButton rabt_nohome;
    /**
     * Worker level name returned by selectServiceInfo. It stays null when the server gives none,
     * and initParam then drops the level entry from the json array.
     */
    String level;

    /**
     * Option lists taken from positions 0 to 3 of the server's attributesList: data1 is level,
     * data2 sex, data3 living situation and data4 self-care. They are null until showOrder gets
     * its response, so the radio listeners do nothing before then.
     */
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data1;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data2;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data3;
    ArrayList<ParentalBean.DataBean.AttributesListBean.DataYuBean> data4;
    String home;
    String sex;
    String oneself;
    private RadioButton rabt_old4;
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Compared with "000001" in several places. Any other value is sent as workerid, triggers the
     * schedule check before ordering, and lets the server fix the level.
     */
    String memberId;
    /**
     * Each of jsonObject1 to jsonObject4 holds {id, num: 0} for the choice in one group: 1 is
     * level, 2 sex, 3 home and 4 self-care. An object stays empty until its group is chosen.
     */
    JSONArray jsonArray;
    JSONObject jsonObject1;
    JSONObject jsonObject2;
    JSONObject jsonObject3;
    JSONObject jsonObject4;
    private String demandinfo;
    /**
     * Name of the chosen level, or the server's level for a fixed worker. It becomes the first
     * item of demandinfo and is also sent as workerLevel.
     */
    String workerLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_yanglao);
        mContext = this;
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("id");
        serviceName = intent.getStringExtra("serviceName");
        memberId = intent.getStringExtra("MemberId");
        initView();
        try {
            // showOrder declares Exception, so anything thrown while starting the request is
            // printed. The buttons then keep their layout labels.
            showOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // The JSON holders are created before the listeners are set, so they exist when showOrder
        // checks a button and fires a listener.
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

        // A year-month-day picker whose callback is this activity, so a picked date arrives in
        // onDateSet.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_textColor))
                .setCallBack(this)
                .build();
        //用工级别
        ragroup_star_level = (RadioGroup) findViewById(R.id.ragroup_star_level);
        rabt_level1 = (RadioButton) findViewById(R.id.rabt_level1);
        rabt_level2 = (RadioButton) findViewById(R.id.rabt_level2);
        rabt_level3 = (RadioButton) findViewById(R.id.rabt_level3);
        rabt_level4 = (RadioButton) findViewById(R.id.rabt_level4);
        rabt_level5 = (RadioButton) findViewById(R.id.rabt_level5);
        //老人自理程度
        ragroup_care_of_oneself = (RadioGroup) findViewById(R.id.ragroup_care_of_oneself);
        rabt_care_of_oneself = (RadioButton) findViewById(R.id.rabt_care_of_oneself);
        rabt_care_of_oneself_half = (RadioButton) findViewById(R.id.rabt_care_of_oneself_half);
        rabt_care_of_oneself_no = (RadioButton) findViewById(R.id.rabt_care_of_oneself_no);
        //老人性別
        ragroup_older_sex = (RadioGroup) findViewById(R.id.ragroup_older_sex);
        rabt_older_man = (RadioButton) findViewById(R.id.rabt_older_man);
        rabt_older_woman = (RadioButton) findViewById(R.id.rabt_older_women);
        //老人居住情況
        ragroup_home = (RadioGroup) findViewById(R.id.ragroup_home);
        rabt_inhome = (RadioButton) findViewById(R.id.rabt_inhome);
        rabt_nohome = (RadioButton) findViewById(R.id.rabt_nohome);
        //用工级别
        ragroup_star_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the position i whose child view id matches the checked id. This relies on
                // the group's children being in the same order as data1. For example, checking the
                // third button stores data1.get(2).getId() in jsonObject1 and its name in
                // workerLevel.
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
        //老人性別
        ragroup_older_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for sex: position i in the group selects data2.get(i).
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

        //老人自理程度
        ragroup_care_of_oneself.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Self-care uses data4, which is attribute position 3, and writes jsonObject4 and
                // oneself.
                if (data4 != null) {
                    for (int i = 0; i < data4.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data4.get(i).getId();
                            oneself = data4.get(i).getAttrname();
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
        //老人居住情況
        ragroup_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Living situation uses data3, which is attribute position 2, and writes
                // jsonObject3 and home.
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
        btn_order.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        tv_pointer.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void showOrder() throws Exception {
        RequestParams params = new RequestParams();
        // workerid is added only when memberId isn't "000001".
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        params.addBodyParameter("serviceId", serviceId);
        Post("https://api.example/housekeep/order/selectServiceInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ParentalBean bean = gson.fromJson(responseInfo.result.toString(), ParentalBean.class);
                // Only code 0 fills the form. Any other code leaves the lists null, so the radio
                // listeners stay inert.
                if (bean.getCode() == 0) {
                    ArrayList<ParentalBean.DataBean.AttributesListBean> attributesList = bean.getData().getAttributesList();
                    level = bean.getData().getWorkerLevel();
                    int workerId = bean.getData().getWorkerid();
                    // The four positions are read by fixed index. The labels below expect at least
                    // five level entries, two sex entries, three self-care entries and two living
                    // entries.
                    if (attributesList != null) {
                        data1 = attributesList.get(0).getData();
                        data2 = attributesList.get(1).getData();
                        data3 = attributesList.get(2).getData();
                        data4 = attributesList.get(3).getData();
                        if (data1 != null) {
                            rabt_level1.setText(data1.get(0).getAttrname());
                            rabt_level2.setText(data1.get(1).getAttrname());
                            rabt_level3.setText(data1.get(2).getAttrname());
                            rabt_level4.setText(data1.get(3).getAttrname());
                            rabt_level5.setText(data1.get(4).getAttrname());
                            // data1 is already assigned, so this check fires the level listener.
                            // jsonObject1 and workerLevel then default to the first level.
                            rabt_level1.setChecked(true);
                            // For a nonzero workerid, every level button is made unclickable, and
                            // the one whose name equals the server level is checked. For example,
                            // if level equals data1.get(3)'s name, the fourth button is checked
                            // and jsonObject1 gets data1.get(3).getId().
                            if (workerId != 0) {
                                for (int i = 0; i < data1.size(); i++) {
                                    ragroup_star_level.getChildAt(i).setClickable(false);
                                    if (level != null) {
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
                                // The loop overwrote workerLevel with each name in turn, so it is
                                // reset to the server level. If level is null, workerLevel becomes
                                // null, and initParam reads that as "no level".
                                workerLevel = level;
                            }
                        }
                        if (data2 != null) {
                            rabt_older_man.setText(data2.get(0).getAttrname());
                            rabt_older_woman.setText(data2.get(1).getAttrname());
                        }
                        if (data4 != null) {
                            rabt_care_of_oneself.setText(data4.get(0).getAttrname());
                            rabt_care_of_oneself_half.setText(data4.get(1).getAttrname());
                            rabt_care_of_oneself_no.setText(data4.get(2).getAttrname());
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
            case R.id.btn_order:
                // Any member other than "000001" first has the schedule checked; "000001" goes
                // straight to validation.
                if (!memberId.equals("000001")) {
                    getTime();
                } else {
                    initParam();
                }

                break;
            case R.id.tv_pointer:
                Intent serviceAddress = new Intent(mContext, Service_address.class);
                serviceAddress.putExtra("add", "1");
                // Request code 0 is the one onActivityResult matches to read the picked address.
                startActivityForResult(serviceAddress, 0);
                break;

            case R.id.tv_time:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                break;

            case R.id.btn_title_back:
                finish();
                break;
        }
    }

    private void getTime() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerid", memberId);
        HttpUtils httpUtils = new HttpUtils();
        // Sends with its own HttpUtils, using user agent "1", instead of the inherited Post.
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/order/judgeSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BaseBean basebean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                // Code 0 continues to initParam and -1 shows the server's message. Other codes and
                // onFailure give no feedback.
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

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initParam() {
        String contacts = tv_contacts.getText().toString();
        String phone = tv_phone_number.getText().toString();
        String otherinfo = edir_other_demand.getText().toString();
        String time = tv_time.getText().toString();

        // Checks run in order and the first failure shows a toast and stops. The address and time
        // are compared against the same prompt texts used in their toasts; onActivityResult and
        // onDateSet replace those texts.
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
        } else {
            // A level choice is required here only for "000001".
            if (memberId.equals("000001")) {
                if (ragroup_star_level.getCheckedRadioButtonId() == -1) {
                    ToastUtil.showShort(mContext, "请选择用工级别");
                    return;
                }
            }
            if (ragroup_older_sex.getCheckedRadioButtonId() == -1) {
                ToastUtil.showShort(mContext, "请选择老人性别");
                return;
            } else if (ragroup_care_of_oneself.getCheckedRadioButtonId() == -1) {
                ToastUtil.showShort(mContext, "请选择老人情况");
                return;
            } else if (ragroup_home.getCheckedRadioButtonId() == -1) {
                ToastUtil.showShort(mContext, "请选择是否住家");
                return;
            }
            // The array is rebuilt on each call, so it holds exactly four entries in the order
            // level, sex, home, self-care. Nothing is left over from an earlier attempt.
            jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);
            // remove(0) drops the level entry. JSONArray.remove exists only from API 19, which is
            // why the method is marked for KITKAT.
            if (!memberId.equals("000001")) {
                if (level == null) {
                    jsonArray.remove(0);
                }
            }
            // A worker without a level leaves the level out. Another unset choice is joined as the
            // text "null", since Java string joining turns null into that word.
            demandinfo = (workerLevel == null ? "" : workerLevel + ",") + sex + "," + oneself + "," + home;
            demandinfo = demandinfo.replace("aa,", "");
            // The picker text is in yyyy-MM-dd form and gets midnight appended, giving "yyyy-MM-dd
            // 00:00:00".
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
            // Because serTime is "25", yuyueData leaves out servicetime and serviceunit.
            intent.putExtra("serTime", "25");
            intent.putExtra("workerLevel", workerLevel);
            intent.putExtra("jsonArray", jsonArray.toString());
            finish();
            try {
                // yuyueData reads demandinfo, workerLevel and addressid from fields rather than
                // from its parameters, so they must be set before this call.
                yuyueData(contacts, phone, otherinfo, time, "25", jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the order to insertOrder using the values checked in initParam plus the serviceId,
     * addressid, demandinfo and workerLevel fields.
     */
    public void yuyueData(String contacts, String phone, String otherinfo, String time, String serTime, String json) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceid", serviceId);
        params.addBodyParameter("addressid", addressid);
        params.addBodyParameter("contacts", contacts);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("otherinfo", otherinfo);
        params.addBodyParameter("demandinfo", demandinfo);
        // employerid comes from SharepfUtils.isGetUserId with this context.
        params.addBodyParameter("employerid", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("time", time);
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        // The hour fields are sent only when serTime isn't "25"; initParam always passes "25".
        if (!serTime.equals("25")) {
            params.addBodyParameter("servicetime", serTime);
            params.addBodyParameter("serviceunit", "小时");
        }
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);
        Post("https://api.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UtilBox.Log("预约" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                // On code 0 it shows the success toast, posts EventMainBean(1) on the default
                // EventBus for its subscribers and closes the screen. Other codes do nothing.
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
        int sy = mCalendar.get(Calendar.YEAR);
        int sd = mCalendar.get(Calendar.DAY_OF_MONTH);
        int sm = mCalendar.get(Calendar.MONTH);
        int y = mCalendar2.get(Calendar.YEAR);
        int d = mCalendar2.get(Calendar.DAY_OF_MONTH);
        int m = mCalendar2.get(Calendar.MONTH);
        // Same year and month with an earlier day is rejected. For example, picking the 3rd when
        // today is the 10th fails, while picking the 10th passes.
        if (sy == y && m == sm && sd < d) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
        } else if (sy < y || (sy == y && sm < m)) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
        } else {
            String text = getDateToString(millseconds);
            tv_time.setText(text);
        }

    }

    /**
     * Formats with sf as yyyy-MM-dd in the device's default time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 from the address picker is handled, and only with RESULT_OK. addid
        // becomes the order's addressid, and detail replaces the prompt text that initParam
        // checks.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                addressid = bundle.getString("addid");
                String address = bundle.getString("detail");
                tv_pointer.setText(address);
            }
        }
    }
}
