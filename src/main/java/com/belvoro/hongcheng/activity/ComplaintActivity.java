/*
 * Lets the user file a complaint about one worker. onCreate reads picUrl, nickName, xiangMu and
 * workid from the intent, then initView shows the worker's avatar, nickname and service item and
 * registers the back and submit buttons. On submit, the typed text is checked for emptiness and,
 * if present, sent by POST with the worker id and the stored user id. A response code of 0 shows a
 * success toast and closes the screen.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ComplaintBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.Glide.GlideCircleTransform;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.MyImageView;
import com.belvoro.hongcheng.view.ToastUtil;

/**
 * 投诉界面
 */
public class ComplaintActivity extends CustActivity implements View.OnClickListener {

    private ImageButton btnTitleBack;
    private TextView tvMainHead;
    private EditText etComplaint;
    private String complaint;
    private Button butComplaintSumbit;
    private String workid;
    private TextView nickname;
    private TextView status;
    private String picUrl;
    private String nickName;
    private String xiangMu;
    private static final String TAG = "ComplaintActivity";
    private MyImageView head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // Any extra that was not supplied leaves its field null.
        if (getIntent() != null) {
            picUrl = getIntent().getStringExtra("picUrl");
            nickName = getIntent().getStringExtra("nickName");
            xiangMu = getIntent().getStringExtra("xiangMu");
            workid = getIntent().getStringExtra("workid");
        }
        // initView must run after the extras are read, because it uses picUrl, nickName and
        // xiangMu to fill the views.
        initView();
    }

    private void initView() {
        btnTitleBack = (ImageButton) findViewById(R.id.btn_title_back);
        tvMainHead = (TextView) findViewById(R.id.tv_main_head);
        etComplaint = (EditText) findViewById(R.id.et_complaint);
        butComplaintSumbit = (Button) findViewById(R.id.but_complaint_sumbit);
        head = (MyImageView) findViewById(R.id.complaint_pic);
        System.out.println("pic:https://api.service.example/housekeep/upload/" + picUrl);
        // The avatar URL is the upload base path plus picUrl. head_frame_u is shown while loading
        // and on error, and GlideCircleTransform is applied before display.
        Glide.with(this).load("https://api.service.example/housekeep/upload/" + picUrl).placeholder(R.mipmap
                .head_frame_u).error(R.mipmap.head_frame_u).transform(new GlideCircleTransform(this)).into(head);
        nickname = (TextView) findViewById(R.id.complaint_nickname);
        nickname.setText(nickName);
        status = (TextView) findViewById(R.id.complaint_status);
        // The service line is a fixed prefix followed by xiangMu, so a null xiangMu is shown as
        // the text "null".
        status.setText("服务内容:" + xiangMu);

        tvMainHead.setText("投诉");

        btnTitleBack.setOnClickListener(this);
        butComplaintSumbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_complaint_sumbit:
                try {
                    // The text is stored in the complaint field, which submitComplaint sends.
                    // TextUtils.isEmpty is true only for null or zero length, so whitespace-only
                    // input passes.
                    complaint = etComplaint.getText().toString();
                    if (TextUtils.isEmpty(complaint)) {
                        ToastUtil.showShort(ComplaintActivity.this, "投诉内容不能为空");
                    } else {
                        submitComplaint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_title_back:
                finish();
                break;
        }
    }

    /**
     * Sends three body fields: workerid from workid, masterid from SharepfUtils.isGetUserId, and
     * content from complaint.
     */
    private void submitComplaint() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerid", workid);
        params.addBodyParameter("masterid", SharepfUtils.isGetUserId(this));
        params.addBodyParameter("content", complaint);
        Post("https://api.service.example/housekeep/worker/addCustomerComplain", params, new CustParentRequestCallBack
                () {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                Gson gson = new Gson();
                ComplaintBean bean = gson.fromJson(responseInfo.result.toString(), ComplaintBean.class);

                // Only code 0 closes the screen. Any other code leaves it open with the typed
                // text, so the user can submit again.
                if (bean.getCode() == 0) {
                    ToastUtil.showShort(ComplaintActivity.this, "提交成功");
                    finish();
                }
            }
        });
    }
}
