/*
 * Shows the discount for each of five membership levels. onCreate binds the title bar and the five
 * level labels, then posts to the level endpoint. When the reply code is 0, the callback reads the
 * first five entries of the returned list in order and writes each discount into the matching
 * label. The back button finishes the activity.
 */
package com.belvoro.hongcheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.GradeBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;

//等级说明
public class GradeActivity extends CustActivity {
    private static final String TAG = "GradeActivity";
    private TextView tv_main_head;
    private ImageButton btn_title_back;
    /**
     * One label per level; entries 0 to 4 of the returned list fill labels 1 to 5 in that order.
     */
    private TextView tvGradeLeve1, tvGradeLeve2, tvGradeLeve3, tvGradeLeve4, tvGradeLeve5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        initView();
        try {
            // Exceptions raised while sending the request are printed and dropped, so the labels
            // keep their layout text.
            showLevelDiscounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tvGradeLeve1 = (TextView) findViewById(R.id.tv_grade_leve1);
        tvGradeLeve2 = (TextView) findViewById(R.id.tv_grade_leve2);
        tvGradeLeve3 = (TextView) findViewById(R.id.tv_grade_leve3);
        tvGradeLeve4 = (TextView) findViewById(R.id.tv_grade_leve4);
        tvGradeLeve5 = (TextView) findViewById(R.id.tv_grade_leve5);
        btn_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_main_head= (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("等级说明");
    }

    /**
     * 获取各等级的折扣
     */
    private void showLevelDiscounts() throws Exception {
        // null is passed as the parameters, so the request carries no body fields.
        Post("https://api.homeservice.example/housekeep/employer/selectEmployerLevelAll", null, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GradeBean bean = gson.fromJson(responseInfo.result.toString(), GradeBean.class);
                // Labels change only when the code is 0; any other code leaves all five untouched.
                if (bean.getCode() == 0) {
                    // Dividing by 10.0 gives the number shown before 折 and keeps the result a
                    // double, so a stored 85 becomes 8.5 and a stored 90 becomes 9.0.
                    double grade1 = bean.getData().getList().get(0).getDiscount() / 10.0;
                    double grade2 = bean.getData().getList().get(1).getDiscount() / 10.0;
                    double grade3 = bean.getData().getList().get(2).getDiscount() / 10.0;
                    double grade4 = bean.getData().getList().get(3).getDiscount() / 10.0;
                    double grade5 = bean.getData().getList().get(4).getDiscount() / 10.0;
                    // Each label reads 享有, the value, then 折优惠; for example 8.5 gives 享有8.5折优惠.
                    tvGradeLeve1.setText("享有" + grade1 + "折优惠");
                    tvGradeLeve2.setText("享有" + grade2 + "折优惠");
                    tvGradeLeve3.setText("享有" + grade3 + "折优惠");
                    tvGradeLeve4.setText("享有" + grade4 + "折优惠");
                    tvGradeLeve5.setText("享有" + grade5 + "折优惠");


                }
            }
        });
    }

}
