/*
 * Lets the user book a service. On creation it reads the service id, title and member id from the
 * launching Intent and asks the server for the service's attribute lists, whose labels fill three
 * radio groups for level, floor area and living in. Each radio listener keeps the chosen
 * attribute's id in one of three shared JSONObjects and its label in a String field, while the
 * address picker and the date dialog fill tv_pointer and tv_time. Pressing the order button
 * validates the form, builds the attribute JSON and a comma-joined label string, closes the screen
 * and posts the order. When memberId is not "000001", a server schedule check runs before the
 * validation.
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
import com.belvoro.hongcheng.bean.NurseBean;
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
 * 护理预约
 */
public class OrderNurseActivity extends CustActivity implements View.OnClickListener, com.belvoro.hongcheng.choicetime.OnDateSetListener {
    /**
     * Service id from the "id" extra; sent as serviceId when loading attributes and as serviceid
     * when inserting the order.
     */
    String serviceId;
    /**
     * Set only by onActivityResult from the address picker's "addid" extra, so it stays null until
     * an address has been chosen.
     */
    private String addressid;
    String serviceName;
    private TextView tv_main_head;
    private ImageButton btn_title_back;
    private Button btn_order;
    private EditText edir_other_demand, tv_contacts, tv_phone_number;
    private TextView tv_pointer, tv_time;
    private Context mContext;
    private RadioButton rabt_level1, rabt_level2, rabt_level3, rabt_level4, rabt_level5,
            rabt_floor_space1, rabt_floor_space2, rabt_floor_space3, rabt_floor_space4,
            rabt_inhome, rabt_nohome;
    private RadioGroup ragroup_star_level, ragroup_floor_space, ragroup_home;
    /**
     * Attribute lists for level, floor area and living in, taken from entries 0, 1 and 2 of the
     * server's attributesList. They are null until showOrder succeeds, which is why each radio
     * listener checks for null first.
     */
    ArrayList<NurseBean.DataBean.AttributesListBean.DataNuresBean> data1;
    ArrayList<NurseBean.DataBean.AttributesListBean.DataNuresBean> data2;
    ArrayList<NurseBean.DataBean.AttributesListBean.DataNuresBean> data3;
    /**
     * Rebuilt in initParam from the three objects below, so repeated submits start from a fresh
     * array.
     */
    JSONArray jsonArray;
    /**
     * Holds the selected level attribute as an "id" with a "num" of 0. The level listener and
     * showOrder overwrite both keys, so it only describes the latest choice.
     */
    JSONObject jsonObject1;
    /**
     * Same shape as jsonObject1, for the floor-area choice.
     */
    JSONObject jsonObject2;
    /**
     * Same shape again, for the living-in choice.
     */
    JSONObject jsonObject3;
    /**
     * Level label the server reports for the worker; null when none is reported, which later
     * decides whether jsonObject1 is sent.
     */
    String level;
    //房屋面积
    String space;
    //是否在家
    String home;
    //选择星星等级
    String workerLevel;
    private String demandinfo;
    /**
     * Member id from the "MemberId" extra. It is compared with "000001" in showOrder, onClick,
     * initParam and yuyueData to decide whether a worker id is sent, so the extra must be present
     * or those equals calls throw.
     */
    String memberId;
    //日历弹窗
    TimePickerDialog mDialogYearMonthDay;
    /**
     * Formats the chosen day as year-month-day for tv_time; initParam later appends a midnight
     * time to this text.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_nurse);
        // The extras are read before initView because initView writes serviceName into the title
        // bar.
        mContext = OrderNurseActivity.this;
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("id");
        serviceName = intent.getStringExtra("serviceName");
        memberId = intent.getStringExtra("MemberId");
        initView();
        try {
            // Runs after initView so the radio buttons it labels already exist; an exception while
            // building or sending the request is only printed.
            showOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        jsonArray = new JSONArray();
        jsonObject1 = new JSONObject();
        jsonObject2 = new JSONObject();
        jsonObject3 = new JSONObject();
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText(serviceName);
        btn_order = (Button) findViewById(R.id.btn_order);
        edir_other_demand = (EditText) findViewById(R.id.edit_other_demand);
        tv_contacts = (EditText) findViewById(R.id.tv_contacts);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_pointer = (TextView) findViewById(R.id.tv_pointer);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Built once with this activity as the callback, so a picked day arrives in onDateSet.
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
        ragroup_floor_space = (RadioGroup) findViewById(R.id.ragroup_floor_space);
        rabt_floor_space1 = (RadioButton) findViewById(R.id.rabt_floor_space1);
        rabt_floor_space2 = (RadioButton) findViewById(R.id.rabt_floor_space2);
        rabt_floor_space3 = (RadioButton) findViewById(R.id.rabt_floor_space3);
        rabt_floor_space4= (RadioButton) findViewById(R.id.rabt_floor_space4);
        ragroup_home = (RadioGroup) findViewById(R.id.ragroup_home);
        rabt_inhome= (RadioButton) findViewById(R.id.rabt_inhome);
        rabt_nohome = (RadioButton) findViewById(R.id.rabt_nohome);
        // Finds the checked button by its position among the group's children and takes the data1
        // entry at the same position. The layout's button order must therefore match the server's
        // list order, and the group needs at least as many children as data1 has entries. The
        // setChecked and check calls in showOrder also reach this listener.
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
        // Same position matching for floor area, storing the label in space and the id in
        // jsonObject2. No button here is preselected, so initParam rejects the form until the user
        // picks one.
        ragroup_floor_space.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data2 != null)
                    for (int i = 0; i < data2.size(); i++) {
                        if (group.getCheckedRadioButtonId() == group.getChildAt(i).getId()) {
                            int id = data2.get(i).getId();
                            space = data2.get(i).getAttrname();
                            try {
                                jsonObject2.put("id", id);
                                jsonObject2.put("num", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            }
        });
        // Same position matching for living in, storing the label in home and the id in
        // jsonObject3.
        ragroup_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (data3 != null)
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
        });
        // One click handler serves all four views and dispatches on the view id in onClick.
        btn_order.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        tv_pointer.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void showOrder() throws Exception {
        RequestParams params = new RequestParams();
        // The worker id is sent only for a member id other than "000001".
        if (!memberId.equals("000001")) {
            params.addBodyParameter("workerid", memberId);
        }
        params.addBodyParameter("serviceId", serviceId);

        Post("https://api.housekeep.example/housekeep/order/selectServiceInfo", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                NurseBean bean = gson.fromJson(responseInfo.result.toString(), NurseBean.class);
                if (bean.getCode() == 0) {
                    ArrayList<NurseBean.DataBean.AttributesListBean> attributesListBeen = bean.getData().getAttributesList();
                    level = bean.getData().getWorkerLevel();
                    int workerId = bean.getData().getWorkerid();
                    if (attributesListBeen != null) {
                        // Fixed positions: 0 is level, 1 is floor area and 2 is living in. The
                        // list needs at least three entries, and those lists need at least five,
                        // four and two entries to label the buttons below.
                        data1 = attributesListBeen.get(0).getData();
                        data2 = attributesListBeen.get(1).getData();
                        data3 = attributesListBeen.get(2).getData();
                        if (data1 != null) {
                            rabt_level1.setText(data1.get(0).getAttrname());
                            rabt_level2.setText(data1.get(1).getAttrname());
                            rabt_level3.setText(data1.get(2).getAttrname());
                            rabt_level4.setText(data1.get(3).getAttrname());
                            rabt_level5.setText(data1.get(4).getAttrname());
                            // data1 is already assigned, so this preselection runs the level
                            // listener and stores data1's first entry in jsonObject1 and its label
                            // in workerLevel.
                            rabt_level1.setChecked(true);
                            // A non-zero worker id locks every level button against clicks. When
                            // the server gave a level, it checks the button whose label equals
                            // that level and puts that entry's id into jsonObject1. For example,
                            // with labels A to E and level "C", the third button is checked and
                            // jsonObject1 takes the third entry's id.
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
                                // workerLevel ends equal to the server's level, so it becomes null
                                // when no level came back, even though jsonObject1 still holds the
                                // preselected first entry.
                                workerLevel = level;
                            }
                        }
                        // Only the labels are set here; floor area and living in stay unchecked.
                        if (data2 != null) {
                            rabt_floor_space1.setText(data2.get(0).getAttrname());
                            rabt_floor_space2.setText(data2.get(1).getAttrname());
                            rabt_floor_space3.setText(data2.get(2).getAttrname());
                            rabt_floor_space4.setText(data2.get(3).getAttrname());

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
                // An order for a member id other than "000001" first asks the server about that
                // worker's schedule; otherwise the form goes straight to validation.
                if (!memberId.equals("000001")) {
                    getTime();
                } else {
                    initParam();
                }
                break;
            case R.id.tv_pointer:
                Intent intent = new Intent(mContext, Service_address.class);
                intent.putExtra("add", "1");
                // Request code 0 is what onActivityResult matches to read the chosen address.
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

    /**
     * Uses its own HttpUtils with user agent "1" rather than the Post helper. Code 0 proceeds to
     * initParam and code -1 shows the server's message. Other codes and network failures leave the
     * screen unchanged with no feedback.
     */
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
     * The annotation covers JSONArray.remove, which Android provides only from API level 19.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initParam() {
        String contacts = tv_contacts.getText().toString();
        String phone = tv_phone_number.getText().toString();
        String otherinfo = edir_other_demand.getText().toString();
        String time = tv_time.getText().toString();
        // Checks run in order, and only the first failing one shows its toast. The address and
        // time checks compare against the prompt texts the two fields show until a choice is made.
        if (tv_pointer.getText().equals("请选择服务地址")) {
            ToastUtil.showShort(mContext, "请选择服务地址");
            Toast.makeText(mContext, R.string.text_choose_pointer, Toast.LENGTH_SHORT).show();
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
        } else if (ragroup_floor_space.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择房屋面积");
        } else if (ragroup_home.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, "请选择是否住家");
        } else {
            // The puts run in level, floor area, living-in order, so index 0 is always the level
            // object.
            jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            // remove(0) takes jsonObject1, the level, out for a worker without a level.
            if (!memberId.equals("000001"))
                if (level == null)
                    jsonArray.remove(0);
            // Labels are joined in level, space, home order, so "L", "S" and "H" give "L,S,H". A
            // worker without a level leaves it out; another label never set shows as "null".
            demandinfo = (workerLevel == null ? "" : workerLevel + ",") + space + "," + home;
            // Turns the day text into a date-time at midnight: the ten characters of yyyy-MM-dd
            // followed by " 00:00:00".
            time = tv_time.getText() + " 00:00:00";
            Intent intent = new Intent(mContext, OrderOfPaymentActivity.class);
            intent.putExtra("id", serviceId);
            intent.putExtra("addressid", addressid);
            if (!memberId.equals("000001"))
                intent.putExtra("MemberId", memberId);
            intent.putExtra("contacts", contacts);
            intent.putExtra("tagg", "1");
            intent.putExtra("phone", phone);
            intent.putExtra("otherDemand", otherinfo);
            intent.putExtra("demandinfo", demandinfo);
            intent.putExtra("time", time);
            intent.putExtra("serTime", "25");
            intent.putExtra("workerLevel", workerLevel);
            intent.putExtra("jsonArray", jsonArray.toString());
            // The screen is finished before the order is posted, and yuyueData reads demandinfo
            // and workerLevel from the fields assigned above, so it must come after them.
            finish();
            try {
                // Passing "25" as serTime makes yuyueData leave out servicetime and serviceunit.
                yuyueData(contacts, phone, otherinfo, time, "25", jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the order to insertOrder. demandinfo and workerLevel come from fields rather than
     * parameters, so initParam must set them first; employerid is the user id stored in
     * SharepfUtils. On code 0 it shows a success toast, posts EventMainBean(1) on the default
     * EventBus and finishes; other codes are ignored.
     */
    public void yuyueData(String contacts, String phone, String otherinfo, String time, final String serTime, String json) throws Exception {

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
        // servicetime and its unit "小时" are sent only for a serTime other than "25".
        if (!serTime.equals("25")) {
            params.addBodyParameter("servicetime", serTime);
            params.addBodyParameter("serviceunit", "小时");
        }
        // May be null here for a worker without a level.
        params.addBodyParameter("workerLevel", workerLevel);
        params.addBodyParameter("json", json);
        Post("https://api.housekeep.example/housekeep/order/insertOrder", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UtilBox.Log("预约" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderOfPaymentBean bean = gson.fromJson(responseInfo.result.toString(), OrderOfPaymentBean.class);
                if (bean.getCode() == 0) {
                    Toast.makeText(mContext, "恭喜您预约成功,请等待电话联系", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventMainBean(1));
                    finish();
                }
            }

        });

    }

    /**
     * Compares the year, month and day of the picked moment with now in the default time zone. An
     * earlier day in the current month, or any day in an earlier month or year, is refused with a
     * toast, and tv_time keeps its previous text. Today and any later day are accepted. For
     * example, month index 4 against a current 5 in the same year is refused whatever the day.
     */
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
        if (selectedYear == currentYear && currentMonth == selectedMonth && selectedDay < currentDay) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
            return;
        } else if (selectedYear < currentYear || (selectedYear == currentYear && selectedMonth < currentMonth)) {
            ToastUtil.showShort(mContext, "不能选择过去时间");
            return;
        }
        String text = getDateToString(millseconds);
        tv_time.setText(text);
    }

    /**
     * Formats with sf in the default time zone, dropping the time of day.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled. addressid then feeds the order request,
        // and the "detail" text replaces the prompt, which lets the address check in initParam
        // pass.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras(); //data为地址选择页回传的Intent
            addressid = bundle.getString("addid");
            String address = bundle.getString("detail");
            tv_pointer.setText(address);
        }
    }
}
