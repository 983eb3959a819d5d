/*
 * Shows one service provider's profile and a paged list of their workers, fetched from the backend
 * using the "id" extra of the launching intent. onCreate wires the views and requests page 1. Each
 * successful response refills the header, replaces or extends the worker list and rebuilds the
 * adapter. Tapping the list footer waits two seconds, bumps the page counter and requests the next
 * page, until the counter passes totalPage. The phone number from the last response is shared by
 * both call buttons, which confirm in a dialog and place the call only when CALL_PHONE is already
 * granted.
 */
package com.belvoro.hongcheng.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.ServicerDetailAdapter;
import com.belvoro.hongcheng.bean.ServicerDetailBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;

public class ServicerDetailActivity extends CustActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_grade;
    private TextView tv_address;
    private TextView tv_achieve;
    private TextView tv_education;
    private TextView tv_hub;
    private TextView tv_count;
    private TextView tv_place;
    private TextView tv_evaluation;
    private ListView xlistview;
    /**
     * Backing data for the adapter. It is replaced wholesale on page 1 and appended to on later
     * pages, so its indices match list positions for item clicks.
     */
    private ArrayList<ServicerDetailBean.DataBean.WorkerListBean> list;
    /**
     * Holds only the most recently fetched page when page is above 1, and is cleared before each
     * response is applied.
     */
    private ArrayList<ServicerDetailBean.DataBean.WorkerListBean> addMoreList;
    private ServicerDetailAdapter adapter;
    /**
     * Taken from each successful response. It stays 0 until the first one, which makes the footer
     * hide itself.
     */
    private int totalPage = 0;
    /**
     * The 1-based page sent with every request. onLoadMore increments it before fetching, even
     * when it then runs past totalPage.
     */
    private int page = 1;
    /**
     * Created in initView, so the delayed load-more runnable posts to the thread that built the
     * views.
     */
    private Handler mhandler;
    LinearLayout moreView; //加载更多View
    private RelativeLayout mHintView; //提示View(加载更多和滑动到底部)
    private TextView mtHintView; //加载更多View
    private View mProgressBar; //进度动画View
    private ImageView iv_head;
    private TextView tv_telnum;
    private TextView tv_QQNum;

    private ImageView iv_ser_call;
    private TextView onekeycall_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicer_detail);
        initView();
        // Any exception from building or posting the request is only printed, leaving the screen
        // with its layout defaults.
        try {
            gainServicerDetail(getIntent().getStringExtra("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mhandler = new Handler();
        iv_back = (ImageView) findViewById(R.id.btn_back);
        tv_name = (TextView) findViewById(R.id.tv_detail_name);
        tv_grade = (TextView) findViewById(R.id.tv_detail_grade);
        tv_address = (TextView) findViewById(R.id.tv_detail_address);
        tv_achieve = (TextView) findViewById(R.id.tv_detail_achieve);
        tv_telnum = (TextView) findViewById(R.id.tv_telnum);
        tv_QQNum = (TextView) findViewById(R.id.tv_QQNum);
        tv_education = (TextView) findViewById(R.id.tv_detail_education);
        tv_place = (TextView) findViewById(R.id.tv_detail_place);
        tv_evaluation = (TextView) findViewById(R.id.tv_detail_evaluation);
        tv_hub = (TextView) findViewById(R.id.tv_detail_hub);
        tv_count = (TextView) findViewById(R.id.tv_detail_count);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_ser_call = (ImageView) findViewById(R.id.iv_ser_call);
        onekeycall_tv = (TextView) findViewById(R.id.onekeycall_tv);

        xlistview = (ListView) findViewById(R.id.servicer_detail_list);
        xlistview.setSelection(0);


        // The footer is inflated without a parent and added as a list footer, so it scrolls after
        // the last worker and adds one to the ListView's item count.
        moreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        xlistview.addFooterView(moreView);
        mHintView = (RelativeLayout) moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mtHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
        list = new ArrayList<ServicerDetailBean.DataBean.WorkerListBean>();
        addMoreList = new ArrayList<ServicerDetailBean.DataBean.WorkerListBean>();
        iv_back.setOnClickListener(this);
        iv_ser_call.setOnClickListener(this);
        // Clicks on the footer content start paging through the footer case in onClick.
        mHintView.setOnClickListener(this);
        onekeycall_tv.setOnClickListener(this);
    }

    /**
     * Posts the provider id plus the current page. The header, list and footer are all updated
     * inside the asynchronous success callback, so callers cannot rely on new data when this
     * returns.
     */
    public void gainServicerDetail(String id) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", page + "");

        Post("https://backend.example/housekeep/employer/selectCustomerDetail", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("iv_head", responseInfo.result.toString());
                Gson gson = new Gson();
                ServicerDetailBean bean = gson.fromJson(responseInfo.result.toString(), ServicerDetailBean.class);
                // Only a code of 0 updates the screen; any other code skips straight to the footer
                // logic with the previous totalPage.
                if (bean.getCode() == 0) {
                    // Without a province, the address and place texts keep whatever they showed
                    // before.
                    if (bean.getData().getCustomerMap().getProvince() != null)
                    {
                        // The "省" character is removed and the place text gets "人" appended, so a
                        // province "X省" shows "X" and "X人".
                        String address = bean.getData().getCustomerMap().getProvince().replace("省", "");
                        tv_address.setText(address);
                        tv_place.setText(address + "人");
                    }
                    tv_name.setText(bean.getData().getCustomerMap().getName());
                    tv_grade.setText(bean.getData().getCustomerMap().getLevelname());
                    tv_achieve.setText(bean.getData().getCustomerMap().getSeekCount() + "");
                    // Cached for the two call dialogs; it is null until a successful response
                    // arrives.
                    phoneNum = bean.getData().getCustomerMap().getPhone();
                    tv_telnum.setText(phoneNum);
                    tv_QQNum.setText(bean.getData().getCustomerMap().getQq());
                    tv_education.setText(bean.getData().getCustomerMap().getEduName());
                    tv_evaluation.setText(bean.getData().getCustomerMap().getRated() + "");
                    tv_hub.setText(bean.getData().getCustomerMap().getScopeService());
                    tv_count.setText(bean.getData().getCustomerMap().getWorkNum() + "");
                    totalPage = bean.getData().getTotalPage();
                    Log.e("iv_head", "https://backend.example/housekeep/upload/" + bean.getData().getCustomerMap().getHeadImg());
                    Log.e("iv_head", "https://backend.example/housekeep/upload/" + bean.getData().getCustomerMap().getHeadImg());
                    // The avatar URL is the upload folder plus the server's headImg file name.
                    Glide.with(ServicerDetailActivity.this).load("https://backend.example/housekeep/upload/" + bean.getData().getCustomerMap().getHeadImg()).into(iv_head);

                    ArrayList<ServicerDetailBean.DataBean.WorkerListBean> temp = new ArrayList<ServicerDetailBean.DataBean.WorkerListBean>();
                    addMoreList.clear();
                    if (bean.getData().getWorkerList() != null) {
                        // Page 1 replaces the list with the server's own list object; later pages
                        // append their rows to the existing list.
                        if (String.valueOf(page).equals("1"))
                            list = bean.getData().getWorkerList();
                        else {
                            addMoreList = bean.getData().getWorkerList();
                            list.addAll(addMoreList);
                        }
                    }
                    // A fresh adapter is built on every response instead of notifying the old one,
                    // which resets the scroll; the next line moves the selection near the end.
                    adapter = new ServicerDetailAdapter(list, ServicerDetailActivity.this);
                    xlistview.setAdapter(adapter);
                    // getCount includes the footer, so with 10 workers the count is 11 and the
                    // selection lands on row 7, near the newly appended items.
                    xlistview.setSelection(xlistview.getCount() - 4);
                    // The listener reads the shared list at click time, so after more pages load
                    // it resolves positions against the extended list.
                    xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ServicerDetailActivity.this, AuntDetailActivity.class);
                            // Ids and coordinates are passed as strings built by concatenation.
                            intent.putExtra("memberId", list.get(position).getMemberId() + "");
                            intent.putExtra("lng", list.get(position).getLongitude() + "");
                            intent.putExtra("lat", list.get(position).getLatitude() + "");
                            startActivity(intent);
                        }
                    });
                }
                // Runs even when code is not 0. Zero or one page hides the footer entirely. With
                // more pages the hint text returns, and the spinner is hidden while keeping its
                // space.
                if (totalPage == 1 || totalPage == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    mHintView.setVisibility(View.GONE);
                } else {
                    mtHintView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    /**
     * Triggered by the footer. The spinner replaces the hint at once, and the fetch runs after a
     * fixed 2000 ms delay on mhandler.
     */
    public void onLoadMore() {
        mtHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and page 3 before the tap, page becomes 4 and fails
                // the check below, so the footer is hidden and a last-page toast is shown.
                page++;
                if (totalPage >= page) {
                    try {
                        gainServicerDetail(getIntent().getStringExtra("id"));
                        // The request is asynchronous, so this notifies the current adapter about
                        // the current list; the response later installs a new adapter.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mHintView.setVisibility(View.GONE);
                    ToastUtil.showShort(ServicerDetailActivity.this,"已经加载到最后一页");
                }

            }
        }, 2000);
    }

    /**
     * Set by gainServicerDetail's success callback and read when either call dialog's confirm
     * button is pressed.
     */
    String phoneNum;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // The icon and onekeycall_tv show the same confirmation dialog; onkeycal holds a copy
            // of this code.
            case R.id.iv_ser_call:
                new AlertDialog.Builder(
                        ServicerDetailActivity.this).setTitle(
                        "确定要拨打此电话号码吗？").setMessage(phoneNum).setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                Intent intent = new Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:"
                                                + phoneNum));
                                // Without a granted CALL_PHONE permission the confirm button does
                                // nothing, and no permission request is made here.
                                if (ActivityCompat
                                        .checkSelfPermission(
                                                ServicerDetailActivity.this,
                                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }

                            }
                        }).setNeutralButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;

            case R.id.onekeycall_tv:
                onkeycal();
                break;

            // The footer content view is the load-more trigger; it is hidden once the last page is
            // reached.
            case R.id.xlistview_footer_content:
                onLoadMore();
                break;
        }
    }

    /**
     * Same dialog as the iv_ser_call case: confirm dials phoneNum via ACTION_CALL only if
     * CALL_PHONE is already granted, and cancel dismisses.
     */
    private void onkeycal() {
        new AlertDialog.Builder(
                ServicerDetailActivity.this).setTitle(
                "确定要拨打此电话号码吗？").setMessage(phoneNum).setPositiveButton(
                "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        Intent intent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:"
                                        + phoneNum));
                        if (ActivityCompat
                                .checkSelfPermission(
                                        ServicerDetailActivity.this,
                                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }

                    }
                }).setNeutralButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


}
