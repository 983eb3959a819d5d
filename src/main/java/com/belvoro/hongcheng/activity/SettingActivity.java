/*
 * Settings screen that shows the installed version name and routes to FAQ, about-us, version check
 * and sign-out. Sign-out first writes a login flag through SharepfUtils, then posts the stored
 * user id to the logout endpoint. On code 0 it opens MainActivity and finishes both itself and the
 * activity held in the static field. The version check compares the server's version string with
 * the installed versionName and offers an update dialog on any difference.
 */
package com.belvoro.hongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.MainActivity;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.CheckVersionBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.utils.UpVersion;
import com.belvoro.hongcheng.view.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends CustActivity implements View.OnClickListener {
    private View lay_about_us;
    private View lay_faq;
    private View lay_upgrade;
    private TextView btn_setting_signOut;
    private ImageButton btn_title_back;
    /**
     * Static reference finished on successful sign-out. This class never assigns it, so finish()
     * is called on whatever it holds at that moment.
     */
    public static Activity activity;
    private Context mContext;
    private TextView tv_main_Base;
    /**
     * Filled in onCreate and compared as a string in checkVersionCode; it stays null if the
     * package lookup fails.
     */
    String versionName;
    private TextView tv_main_head;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        intView();
        tv_main_head.setText("设置");
        // The version label uses the manifest versionName, so "1.0" shows "当前版本 V1.0".
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            tv_main_Base.setText("当前版本 V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void intView() {
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_Base = (TextView) findViewById(R.id.textView12);
        lay_about_us = findViewById(R.id.layout_aboutus);
        lay_faq = findViewById(R.id.layout_faq);
        lay_upgrade = findViewById(R.id.layout_upgrade);
        btn_setting_signOut = (TextView) findViewById(R.id.btn_setting_signOut);
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);

        btn_title_back.setOnClickListener(this);
        btn_setting_signOut.setOnClickListener(this);
        lay_about_us.setOnClickListener(this);
        lay_upgrade.setOnClickListener(this);
        lay_faq.setOnClickListener(this);
    }

    /**
     * The user id comes from SharepfUtils and the result is handled asynchronously; a non-zero
     * code only prints the message.
     */
    private void showSignout() throws Exception {
        String mId = SharepfUtils.isGetUserId(mContext);
        RequestParams params = new RequestParams();
        params.addBodyParameter("mId", mId);
        Post("https://backend.example/housekeep/user/loginOut", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(responseInfo.result, BaseBean.class);
                if (bean.getCode() == 0) {
                    ToastUtil.showShort(mContext, bean.getMessage());
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishes the activity held in the static field as well as this one, after
                    // MainActivity is started.
                    activity.finish();
                    finish();
                }
                System.out.println("退出：" + bean.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_faq:// 常见问题
                Intent intent2 = new Intent(SettingActivity.this,FAQActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_aboutus:// 关于我们
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_upgrade:// 检查更新
                checkVersionCode();
                break;
            case R.id.btn_setting_signOut:
                // The stored login flag is written before the logout request is sent, so it
                // changes even if the request fails or returns a non-zero code.
                SharepfUtils.isSetLogin(mContext, "4");
                try {
                    showSignout();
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
     * Uses OkHttpUtils instead of the inherited Post helper; errors show the request's string form
     * in a toast.
     */
    private void checkVersionCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", "");
        OkHttpUtils.post().url("https://backend.example/housekeep/api/version2").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(SettingActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                CheckVersionBean bean = new Gson().fromJson(response, CheckVersionBean.class);
                if (bean.getCode() == 0) {
                    String nowVersionCode = versionName;
                    // Any mismatch triggers the update dialog, not only a newer server version:
                    // installed "1.2" against server "1.1" still opens it.
                    if (!nowVersionCode.equals(bean.getData().getBanben())) {
                        // The download URL is the backend base path plus the server's relative url
                        // field.
                        UpVersion upVersion = new UpVersion(SettingActivity.this, "https://backend.example/housekeep/" + bean.getData().getUrl());
                        upVersion.openDailog();
                        System.out.println("benUrl:https://backend.example/housekeep/" + bean.getData().getUrl());
                    } else {
                        Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
