/*
 * Shows one message. The messageId extra from the list screen is posted to the message endpoint,
 * and when the response code is 0 the creation date and message text fill the two text views. The
 * back button returns RESULT_OK with info "1", so the list screen reloads.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.MyInformationDetaliBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;

import java.text.SimpleDateFormat;

/**
 * @函数功能: 消息详情
 */
public class MyInformationDetailsActivity extends CustActivity implements View.OnClickListener {

    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private TextView tv_information_time;
    private TextView tv_information_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationdetails);
        initView();
        try {
            showInfomationDetails();//展示消息详情
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("我的消息");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setOnClickListener(this);
        tv_information_time = (TextView) findViewById(R.id.tv_information_time);
        tv_information_context = (TextView) findViewById(R.id.tv_information_context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {  //点击返回上一界面
            case R.id.btn_title_back:
                // The launching intent is reused as the result data, so it still carries messageId
                // along with the added info extra.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("info", "1");
                intent.putExtras(bundle);
                // Leaving through the system back key skips this step, so the caller gets no
                // RESULT_OK and keeps its current list.
                MyInformationDetailsActivity.this.setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void showInfomationDetails() throws Exception { //展示详情
        // messageId arrives as a string because the list screen appends "" to the int id.
        String messageId = getIntent().getStringExtra("messageId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("messageId", messageId);
        Post("https://api.example/housekeep/news/message", params, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MyInformationDetaliBean informationDetaliBean = gson.fromJson(responseInfo.result.toString(), MyInformationDetaliBean.class);
                // Any code other than 0 leaves both text views as the layout defines them.
                if (informationDetaliBean.getCode() == 0) {
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                    // creatdate is passed to format as a long, which SimpleDateFormat treats as
                    // milliseconds since the epoch in the default time zone. For example, 0
                    // formats as 1970-01-01 in UTC.
                    long creatTime = informationDetaliBean.getData().getMessage().getCreatdate();
                    String time = dfs.format(creatTime);
                    tv_information_time.setText(time);
                    tv_information_context.setText(informationDetaliBean.getData().getMessage().getMessage());
                }
            }
        });
    }
}
