/*
 * Shows the signed-in member's account records in a paged list that grows as the user pulls up at
 * the bottom. onCreateView builds the list and requests page 1, and each load-more gesture waits
 * two seconds and requests the next page. Every successful reply appends its rows to commondata
 * and rebuilds the adapter over the whole list. pageNum is shared between the request builder and
 * the reply handler, which advances it.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.ConsumptionRecordAdapter;
import com.belvoro.hongcheng.bean.ConsumptionRecordBean;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

public class ConsumptionRecordFragment extends Fragment implements XListView.IXListViewListener{
    private static final String TAG = "ConsumptionRecord";
    private View view;
    private XListView mlistview;
    private Context context;
    private ConsumptionRecordAdapter madapter;
    private Handler sHandle;
    private ArrayList<ConsumptionRecordBean.DataBean.ListBean> mdatalist;
    /**
     * Every page received so far is collected here, and nothing in this fragment clears it, so
     * rows only accumulate.
     */
    private ArrayList<ConsumptionRecordBean.DataBean.ListBean> commondata = new ArrayList<>();
    /**
     * This is the page number the next request asks for. It is advanced only by a successful reply
     * with a non-null list, so after a failed request the next load-more asks for the same page
     * again.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_consumption_record, container, false);
        context = getActivity();
        sHandle = new Handler();

        initView();
        httpPost();

        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mlistview = (XListView) view.findViewById(R.id.listView_consumption);
        // Only the bottom load-more gesture is turned on, which matches onRefresh doing nothing.
        mlistview.setPullRefreshEnable(false);
        mlistview.setPullLoadEnable(true);
        mlistview.setXListViewListener(this);

    }

    /**
     * 网络访问
     */
    private void httpPost() {

        RequestParams params = new RequestParams();
        SharepfUtils sp = new SharepfUtils();
        // The member id comes from stored user data through SharepfUtils, and the record type is
        // always sent as "1".
        params.addBodyParameter("memberId", sp.isGetUserId(getActivity()));
        Log.d(TAG, "httpPost: "+sp.isGetUserId(getActivity()));
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", ""+pageNum);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://housekeep.example/housekeep/money/selectMemberAccountDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess1:" + responseInfo.result);
                Gson gson = new Gson();

                ConsumptionRecordBean consumptionRecordBean = gson.fromJson(responseInfo.result, ConsumptionRecordBean.class);
                // an empty reply parses to null; an error reply may carry no data
                if (consumptionRecordBean == null || consumptionRecordBean.getCode() != 0) {
                    return;
                }
                // Replies with a code other than 0 have already returned, so the code check below
                // always passes here.
                mdatalist = consumptionRecordBean.getData().getList();
                int code = consumptionRecordBean.getCode();
                if (code == 0) {
                    if (mdatalist != null) {
                        int totalpager = consumptionRecordBean.getData().getTotalPage();
                        if (totalpager == 1){
                            mlistview.setPullLoadEnable(false);
                        }
                        // page takes the old value and pageNum moves on to the next one. With
                        // totalPage 3, the four requests use pages 1, 2 and 3 and are appended;
                        // the fourth request finds 4 greater than 3, turns off load-more and shows
                        // the last-page toast.
                        int page = pageNum++;
                        if (page <= totalpager) {
                            commondata.addAll(mdatalist);
                            madapter = new ConsumptionRecordAdapter(context, commondata);
                            mlistview.setAdapter(madapter);
                        } else{
                            mlistview.setPullLoadEnable(false);
                            ToastUtil.showShort(getActivity(), "已经加载到最后一页");
                        }
                    }
                    // With totalPage 3, pageNum reaches 3 after the second page and load-more is
                    // switched on again. With totalPage 1, pageNum becomes 2 after the first page,
                    // so the switch-off above stays in effect.
                    if (pageNum == consumptionRecordBean.getData().getTotalPage()) {
                        mlistview.setPullLoadEnable(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged: the list, the gesture state and pageNum are left
                // unchanged.
                Log.d(TAG, "onFailure:" + msg);
            }
        });
    }

    private void onLoad() {
        // Stops both footer and header animations and sets the refresh-time label to a fixed text.
        mlistview.stopRefresh();
        mlistview.stopLoadMore();
        mlistview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The handler was created in onCreateView, so the request runs on the main thread after a
        // 2000 ms delay. httpPost only queues an asynchronous request, so onLoad stops the
        // animation before the reply arrives.
        sHandle.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    // pageNum is already advanced after each successful load
                    httpPost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onLoad();
            }
        }, 2000);

    }
}
