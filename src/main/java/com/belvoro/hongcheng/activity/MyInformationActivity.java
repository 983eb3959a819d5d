/*
 * Lists the current user's messages page by page and opens a message's detail screen when it is
 * tapped. showMyInformation posts the user id and pageNum, adds each returned page to
 * allMessageList and rebuilds the adapter. onLoadMore waits two seconds, advances pageNum and
 * fetches again until it passes totalPage. When the detail screen returns RESULT_OK with info "1",
 * the list is cleared and reloaded from page 1. Pull-to-refresh is off, so only pull-up loading is
 * used.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.MyInformationAdapter;
import com.belvoro.hongcheng.bean.MyInformationBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * @函数功能: 我的消息
 */

public class MyInformationActivity extends CustActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private XListView lv_information;
    private MyInformationAdapter adapter;

    /**
     * messageList holds only the latest page. allMessageList holds every page loaded so far, and
     * both the adapter and item clicks read from it.
     */
    private ArrayList<MyInformationBean.DataBean.MessageListBean> messageList;
    private ArrayList<MyInformationBean.DataBean.MessageListBean> allMessageList;
    private Context mContext;

    /**
     * pageNum is the page to request next and starts at 1. totalPage is overwritten by each
     * response and limits how far onLoadMore goes.
     */
    private int pageNum = 1;
    int totalPage;
    /**
     * Created in initView on the main thread and used only to delay the load-more step.
     */
    private Handler sHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinformation);
        mContext = this;
        initView();
        try {
            showMyInformation();//展示我的消息
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        sHandle = new Handler();
        allMessageList = new ArrayList<>();
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("我的消息");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setOnClickListener(this);

        lv_information = (XListView) findViewById(R.id.lv_information);
        lv_information.setPullRefreshEnable(false);
        lv_information.setPullLoadEnable(true);
        lv_information.setXListViewListener(this);

        lv_information.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (allMessageList != null) {
                    // Row positions run one ahead of allMessageList indexes, so tapping position 1
                    // opens the message at index 0.
                    int messageId = allMessageList.get(position - 1).getID();
                    Intent intent = new Intent(mContext, MyInformationDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("messageId", messageId + "");
                    // onActivityResult checks request code 0 to decide whether the list should be
                    // reloaded.
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {  //点击事件，返回上一页面

        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    //查看我的消息
    private void showMyInformation() throws Exception {
        RequestParams params = new RequestParams();
        // Asks the server for one page of the stored user's messages, and pageNum, sent as a
        // string, picks the page.
        params.addBodyParameter("mId", SharepfUtils.isGetUserId(mContext));
        params.addBodyParameter("page", pageNum + "");

        Post("https://api.example/housekeep/news/messageList",params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MyInformationBean informationBean = gson.fromJson(responseInfo.result.toString(), MyInformationBean.class);

                // A single-page result turns pull-up loading off at once. With more pages,
                // onLoadMore turns it off after the last page.
                totalPage = informationBean.getData().getTotalPage();
                if (totalPage == 1) {
                    lv_information.setPullLoadEnable(false);
                }
                messageList = informationBean.getData().getMessageList();

                // A null message list leaves both the accumulated list and the adapter unchanged.
                if (messageList != null) {
                    allMessageList.addAll(messageList);
                    // Every page builds a new adapter over the whole accumulated list. After a
                    // later page setSelection jumps near the end, e.g. getCount() 24 selects row
                    // 20; page 1 stays at the top.
                    adapter = new MyInformationAdapter(mContext, allMessageList);
                    lv_information.setAdapter(adapter);   //把展示的内容给适配器
                    if (pageNum > 1) {
                        lv_information.setSelection(lv_information.getCount() - 4);//定位到列表末尾附近
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen's back button returns RESULT_OK with info "1". Because && stops at the
        // first false test, the extras are read only after requestCode and resultCode both match.
        if (requestCode == 0 && resultCode == RESULT_OK && data.getExtras().get("info").equals("1")) {

            // Clearing and restarting at page 1 keeps the reload from duplicating pages already
            // shown; pull-up paging is turned back on for the pages after it.
            allMessageList.clear();
            pageNum = 1;
            lv_information.setPullLoadEnable(true);
            try {
                showMyInformation();
            } catch (Exception e) {
                e.printStackTrace();
            }   //页面刷新
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs at the start of each delayed load-more step, before the next page is requested or
     * paging ends.
     */
    private void onLoad() {  //结束刷新和加载
        lv_information.stopRefresh();
        lv_information.stopLoadMore();
        lv_information.setRefreshTime("刚刚");
    }

    /**
     * Left empty because initView turns pull refresh off.
     */
    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        // Example with totalPage 3 and pageNum 3: pageNum becomes 4 and 3 >= 4 fails, so pull-up
        // loading is switched off and the last-page toast appears. pageNum stays at 4.
        sHandle.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                pageNum = pageNum + 1;

                if (totalPage >= pageNum) {
                    try {
                        showMyInformation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    lv_information.setPullLoadEnable(false);
                    ToastUtil.showShort(mContext, "已经加载到最后一页");
                }
            }
        }, 2000);
    }

}
