/*
 * Shows an "about us" screen built from the server's about-us record and the installed app's
 * version name. onCreate sets the layout, then intView binds the title, back button, logo and text
 * views to fields. showDetails then posts a request, and on a response code of 0 fills the logo
 * and three text views from the response's aboutUs object. The version text is set last from
 * PackageManager. intView has to run before the other two steps, because both write into the view
 * fields it assigns.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.About_us;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.Glide.GlideUtil;

public class AboutUsActivity extends CustActivity {

    private Context mContext;
    private ImageView image_logo;
    private TextView textView_current_versions;
    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private TextView public_number;
    private TextView micro_blog_no;
    private TextView text_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_about_us);

        // Must come before showDetails and the version lookup, since both dereference the view
        // fields bound here.
        intView();

        // A failure while building or sending the request is only printed, so the version line is
        // still filled in below.
        try {
            showDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取当前版本号
        try {
            PackageManager pm = getPackageManager();
            // Looks up this app's own package with no extra flags; only versionName is used from
            // the result.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            // For example, a versionName of "2.1.0" displays as "当前版本 V2.1.0".
            textView_current_versions.setText("当前版本 V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void intView() {
        // 标题
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("关于我们");
        // 返回按钮
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        // The back button only closes this screen.
        btn_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //logo
        image_logo= (ImageView) findViewById(R.id.image_logo);
        //版本号
        textView_current_versions= (TextView) findViewById(R.id.textView_current_versions);
        //公众号
        public_number= (TextView) findViewById(R.id.Public_number);
        //微博号
        micro_blog_no= (TextView) findViewById(R.id.micro_blog_no);
        //网址
        text_url= (TextView) findViewById(R.id.text_url);
    }

    private void showDetails() throws Exception{
        RequestParams params = new RequestParams();
        // The request sends no parameters, so the server returns the same record for every user.
        Post("https://server.example/housekeep/common/aboutUs", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                About_us bean = gson.fromJson(responseInfo.result.toString(), About_us.class);
                // Any other code leaves the logo and text views as the layout defines them.
                if (bean.getCode()==0) {
                    // The logo URL is the upload base path with the returned logo file name
                    // appended; for example, "logo.png" is added straight after the trailing
                    // slash.
                    GlideUtil.ShowImage(AboutUsActivity.this,"https://server.example/housekeep/upload/"+bean.getData().getAboutUs().getALogo(),image_logo);
                    System.out.println("tupian:https://server.example/housekeep/upload/"+bean.getData().getAboutUs().getALogo());
                    public_number.setText(bean.getData().getAboutUs().getOfficial());
                    micro_blog_no.setText(bean.getData().getAboutUs().getMicroblog());
                    text_url.setText(bean.getData().getAboutUs().getAUrl());
                }
            }
        });
    }
}
