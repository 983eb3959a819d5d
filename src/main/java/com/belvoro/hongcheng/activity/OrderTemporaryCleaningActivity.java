/*
 * Builds a service booking form from a server reply and submits it as an order. onCreate reads the
 * id, title and MemberId extras. Then showOrder posts selectServiceInfo and, on a code-0 reply,
 * fills the level radio group from group 0 and inflates one titled radio group for each further
 * group. The address comes back from the address picker through onActivityResult and the day from
 * the TimePickerDialog through onDateSet; both are written into TextViews that initParam reads
 * later. The order button runs judgeSchedule first when a worker is chosen; then initParam
 * validates the form, builds the json of chosen entries and calls yuyueData, which posts
 * insertOrder.
 */
package com.belvoro.hongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.belvoro.hongcheng.bean.HourlyWorkerBean;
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
 * 临时保洁预约 (service 22), and through its subclasses the other bookings whose service has the
 * worker level plus its own option groups (23, 28, 29, 30, 32). Same flow as OrderNurseActivity:
 * selectServiceInfo, address, date, contacts, phone, insertOrder. Group 0 of attributesList is
 * the level; every further group gets a radio group titled with its typeName.
 */
public class OrderTemporaryCleaningActivity extends CustActivity implements View.OnClickListener, OnDateSetListener {
    /**
     * Sent as serviceId to selectServiceInfo and as serviceid to insertOrder.
     */
    String serviceId;
    /**
     * Null until the address picker returns. initParam tests the tv_pointer text rather than this
     * field.
     */
    private String addressid;
    String serviceName;
    /**
     * Besides adding workerid to requests, a value other than "000001" routes the order button
     * through judgeSchedule and drops the level requirement in initParam.
     */
    String memberId;
    private TextView tv_main_head;
    private ImageButton btn_title_back;
    private Button btn_order;
    private EditText edir_other_demand, tv_contacts, tv_phone_number;
    private TextView tv_pointer, tv_time;
    private RadioGroup ragroup_star_level;
    private LinearLayout ll_order_options;
    private Context mContext;
    /**
     * attributesList of the reply: 0 is the worker level, the rest are this service's options.
     */
    ArrayList<HourlyWorkerBean.DataBean.AttributesListBean> groups;
    /**
     * One radio group per option group (index i + 1 of groups).
     */
    ArrayList<RadioGroup> optionGroups = new ArrayList<>();
    //阿姨等级（有指定阿姨时）
    String level;
    //选择的用工级别
    String workerLevel;
    /**
     * The comma-joined names of the chosen entries, built by initParam just before yuyueData sends
     * it.
     */
    private String demandinfo;
    //日历弹窗
    TimePickerDialog mDialogYearMonthDay;
    /**
     * Pattern of the day written into tv_time. initParam appends " 00:00:00" to that text, so
     * changing this pattern changes the time that insertOrder receives.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service);
        mContext = this;
        Intent intent = getIntent();
        // MemberId other than "000001" adds a workerid to every request this page sends.
        serviceId = intent.getStringExtra("id");
        serviceName = intent.getStringExtra("serviceName");
        memberId = intent.getStringExtra("MemberId");
        initView();
        try {
            // Exceptions thrown while building the request are printed. The form is then left
            // without options instead of the screen closing.
            showOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText(serviceName);
        btn_order = (Button) findViewById(R.id.btn_order);
        edir_other_demand = (EditText) findViewById(R.id.edit_other_demand);
        tv_contacts = (EditText) findViewById(R.id.tv_contacts);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_pointer = (TextView) findViewById(R.id.tv_pointer);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ragroup_star_level = (RadioGroup) findViewById(R.id.ragroup_star_level);
        ll_order_options = (LinearLayout) findViewById(R.id.ll_order_options);
        // Built once and reused for every tap on tv_time; the chosen day arrives in onDateSet.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.main_textColor))
                .setCallBack(this)
                .build();
        btn_order.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        tv_pointer.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void showOrder() throws Exception {
        RequestParams params = new RequestParams();
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        params.addBodyParameter("serviceId", serviceId);

        Post("https://api.housekeep.example/housekeep/order/selectServiceInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HourlyWorkerBean bean = gson.fromJson(responseInfo.result.toString(), HourlyWorkerBean.class);
                // A non-zero code or a missing attributesList leaves the form without any level or
                // option buttons.
                if (bean.getCode() == 0 && bean.getData().getAttributesList() != null) {
                    groups = bean.getData().getAttributesList();
                    level = bean.getData().getWorkerLevel();
                    int workerId = bean.getData().getWorkerid();
                    if (groups.size() > 0) {
                        fillGroup(ragroup_star_level, groups.get(0).getData());
                        if (ragroup_star_level.getChildCount() > 0) {
                            // Level 1 is the default, as on the other booking screens.
                            ragroup_star_level.check(ragroup_star_level.getChildAt(0).getId());
                        }
                        // A chosen worker locks the level to hers.
                        if (workerId != 0) {
                            // Every level button is made unclickable, and the one whose text
                            // equals the worker's level is checked. If none matches, the first
                            // button stays checked.
                            for (int i = 0; i < ragroup_star_level.getChildCount(); i++) {
                                RadioButton button = (RadioButton) ragroup_star_level.getChildAt(i);
                                button.setClickable(false);
                                if (level != null && level.equals(button.getText().toString())) {
                                    ragroup_star_level.check(button.getId());
                                }
                            }
                        }
                    }
                    // Clearing both containers before rebuilding keeps optionGroups.get(i) paired
                    // with groups.get(i + 1). initParam relies on that pairing for its lookups and
                    // its error message.
                    ll_order_options.removeAllViews();
                    optionGroups.clear();
                    for (int i = 1; i < groups.size(); i++) {
                        // The title and the group are inflated against the container without being
                        // attached, then added in turn, so each title sits directly above its
                        // group.
                        TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_order_option_title, ll_order_options, false);
                        title.setText(groups.get(i).getTypeName());
                        ll_order_options.addView(title);
                        RadioGroup group = (RadioGroup) getLayoutInflater().inflate(R.layout.item_order_option_group, ll_order_options, false);
                        fillGroup(group, groups.get(i).getData());
                        ll_order_options.addView(group);
                        optionGroups.add(group);
                    }
                }
            }
        });
    }

    /**
     * One radio button per entry, in server order, so child i is entry i.
     */
    private void fillGroup(RadioGroup group, ArrayList<HourlyWorkerBean.DataBean.AttributesListBean.DataHourlyBean> data) {
        // Cleared first so a second fill does not append to old buttons. Null data leaves the
        // group empty.
        group.removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_order_option_button, group, false);
            // A fresh id for each button lets the RadioGroup keep a single check and lets
            // checkedIndex map the checked id back to a position.
            button.setId(View.generateViewId());
            button.setText(data.get(i).getAttrname());
            group.addView(button);
        }
    }

    /**
     * Index of the checked button of the group, or -1.
     */
    private int checkedIndex(RadioGroup group) {
        // Returns -1 when nothing is checked, because getCheckedRadioButtonId then gives -1 and
        // generated ids are never -1.
        int checkedId = group.getCheckedRadioButtonId();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                // A chosen worker must first pass the schedule check.
                if (!memberId.equals("000001")) {
                    getTime();
                } else {
                    initParam();
                }
                break;
            case R.id.tv_pointer:
                // Request code 0 matches the branch in onActivityResult.
                Intent intent = new Intent(mContext, Service_address.class);
                intent.putExtra("add", "1");
                startActivityForResult(intent, 0);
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
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.housekeep.example/housekeep/order/judgeSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BaseBean basebean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                // Code 0 means the schedule check passed, and the form is validated next. Code -1
                // shows the server message. Other codes and network failures do nothing, so the
                // tap has no visible effect.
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

    private void initParam() {
        String contacts = tv_contacts.getText().toString();
        String phone = tv_phone_number.getText().toString();
        String otherinfo = edir_other_demand.getText().toString();
        String time = tv_time.getText().toString();
        // Index of the first option group with no check, or -1 when every group has one.
        int unset = -1;
        for (int i = 0; i < optionGroups.size(); i++) {
            if (optionGroups.get(i).getCheckedRadioButtonId() == -1) {
                unset = i;
                break;
            }
        }
        // The checks run in this order and only the first failure is shown. The address and time
        // checks compare the views' text with the prompt strings, so a view still showing its
        // prompt counts as unset.
        if (tv_pointer.getText().toString().equals("请选择服务地址")) {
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
        } else if (unset != -1) {
            // unset indexes optionGroups, so the title comes from groups at unset + 1. For
            // example, with three groups and the second option group unchecked, unset is 1 and the
            // message names groups.get(2).
            ToastUtil.showShort(mContext, "请选择" + groups.get(unset + 1).getTypeName());
        } else {
            // json holds {"id", "num"} of each chosen entry (level first); demandinfo their names.
            JSONArray jsonArray = new JSONArray();
            StringBuilder names = new StringBuilder();
            workerLevel = null;
            try {
                // For example, with the level entry of id 5 checked and one option group whose
                // checked entry has id 9, the array becomes [{"id":5,"num":0},{"id":9,"num":0}]
                // and names is the level name, a comma, then that entry's name.
                int levelIndex = checkedIndex(ragroup_star_level);
                if (levelIndex != -1) {
                    HourlyWorkerBean.DataBean.AttributesListBean.DataHourlyBean entry = groups.get(0).getData().get(levelIndex);
                    workerLevel = entry.getAttrname();
                    jsonArray.put(new JSONObject().put("id", entry.getId()).put("num", 0));
                }
                names.append(workerLevel);
                for (int i = 0; i < optionGroups.size(); i++) {
                    // Every option group has a check by this point, so checkedIndex returns a real
                    // index here. Child i of a group is data entry i, because fillGroup adds the
                    // buttons in order.
                    HourlyWorkerBean.DataBean.AttributesListBean.DataHourlyBean entry = groups.get(i + 1).getData().get(checkedIndex(optionGroups.get(i)));
                    jsonArray.put(new JSONObject().put("id", entry.getId()).put("num", 0));
                    names.append(",").append(entry.getAttrname());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            demandinfo = names.toString();
            // tv_time holds a yyyy-MM-dd day; the time sent is that day at midnight.
            time = tv_time.getText() + " 00:00:00";
            finish();
            try {
                yuyueData(contacts, phone, otherinfo, time, jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the order with the values passed in, plus the stored serviceId, addressid, demandinfo
     * and workerLevel and the employer id read through SharepfUtils.
     */
    public void yuyueData(String contacts, String phone, String otherinfo, String time, String json) throws Exception {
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
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);
        Post("https://api.housekeep.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UtilBox.Log("预约" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                // Only code 0 gives feedback: a toast, an EventMainBean(1) posted on the default
                // EventBus, and finish. Other codes are only logged above.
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
        Calendar currentCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millseconds);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        int selectedDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = mCalendar.get(Calendar.MONTH);
        int selectedYear = mCalendar.get(Calendar.YEAR);
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // A past day in the current month, or any earlier month or year, is refused with a toast
        // and leaves tv_time unchanged. For example, day 10 is refused when today is day 12 of the
        // same month, while today itself and any later day pass.
        if (selectedYear == currentYear && currentMonth == selectedMonth && selectedDay < currentDay) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
            return;
        } else if (selectedYear < currentYear || (selectedYear == currentYear && selectedMonth < currentMonth)) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
            return;
        }
        tv_time.setText(getDateToString(millseconds));
    }

    /**
     * Formats with sf in the default time zone, the same zone the Calendar instances in onDateSet
     * use.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the address picker; it returns "addid" and "detail".
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            addressid = bundle.getString("addid");
            tv_pointer.setText(bundle.getString("detail"));
        }
    }
}
