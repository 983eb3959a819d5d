/*
 * Shows the member's account records page by page in an XListView, appending each page the
 * account-detail endpoint returns. The first page is requested from onCreateView; each later page
 * is requested by httpPost two seconds after a pull-up gesture. pageNum holds the next page to
 * fetch and advances only on a usable reply. commondata accumulates every page received so far.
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
import com.belvoro.hongcheng.adapter.RechargeRecordAdapter;
import com.belvoro.hongcheng.bean.RechargeRecordBean;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

/**
 *充值记录页面
 */
public class RechargeRecordFragment extends Fragment implements XListView.IXListViewListener {

    private static final String TAG = "RechargeRecordFragment";
    private View view;
    private Context mcontext;
    private XListView mlistview;
    private Handler sHandle;
    private ArrayList<RechargeRecordBean.DataBean.ListBean> mdatalist;
    private RechargeRecordAdapter madapter;
    /**
     * Grows with each page and is not cleared anywhere here, so the list shows every page fetched
     * so far.
     */
    private ArrayList<RechargeRecordBean.DataBean.ListBean> commondata = new ArrayList<>();
    /**
     * Next page to request, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        mcontext = getActivity();
        // Created in onCreateView on the main thread, so the delayed load runs there too.
        sHandle = new Handler();
        initView();
        httpPost();
        return view;
    }

    private void initView() {
        mlistview = (XListView) view.findViewById(R.id.listView_record_recharge);
        // Only pull-up loading is used, which is why onRefresh is left empty.
        mlistview.setPullRefreshEnable(false);
        mlistview.setPullLoadEnable(true);
        mlistview.setXListViewListener(this);
    }

    private void httpPost() {
        RequestParams params = new RequestParams();
        SharepfUtils sp = new SharepfUtils();
        // memberId comes from stored preferences, and page carries pageNum.
        params.addBodyParameter("memberId", sp.isGetUserId(getActivity()));
        params.addBodyParameter("type", "0");
        params.addBodyParameter("page", "" + pageNum);
        HttpUtils http = new HttpUtils();
        /**设置User-Agent*/
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/money/selectMemberAccountDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess1:" + responseInfo.result);
                Gson gson = new Gson();
                RechargeRecordBean bean = gson.fromJson(responseInfo.result, RechargeRecordBean.class);
                // an empty reply parses to null; an error reply may carry no data
                if (bean == null || bean.getCode() != 0) {
                    return;
                }
                mdatalist = bean.getData().getList();
                if (bean.getCode() == 0) {
                    if (mdatalist != null) {
                        int totalpager = bean.getData().getTotalPage();
                        if (totalpager == 1) {
                            mlistview.setPullLoadEnable(false);
                        }
                        // 请求成功后页码自增，下次加载下一页
                        int page = pageNum++;
                        // page is the page just returned. With totalPage 3, pages 1 to 3 are
                        // appended and pageNum ends at 4. A further pull then sends page 4, which
                        // gives 4 > 3, so loading turns off and the last-page toast appears. With
                        // totalPage 1, loading is disabled on the first reply.
                        if (page <= totalpager) {
                            commondata.addAll(mdatalist);
                            // The adapter is rebuilt over the whole accumulated list for each
                            // page.
                            madapter = new RechargeRecordAdapter(mcontext, commondata);
                            mlistview.setAdapter(madapter);
                        } else {
                            mlistview.setPullLoadEnable(false);
                            ToastUtil.showShort(getActivity(), "已经加载到最后一页");

                        }
                    }
                    // After the second of three pages, pageNum becomes 3 and equals totalPage, so
                    // pull-up stays enabled for the final page.
                    if (pageNum == bean.getData().getTotalPage()) {
                        mlistview.setPullLoadEnable(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "onFailure:" + s);
            }
        });
    }

    /**
     * Resets the list's header and footer and sets the refresh-time label.
     */
    private void onLoad() {
        mlistview.stopRefresh();
        mlistview.stopLoadMore();
        mlistview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // After the 2000 ms delay, httpPost only starts the request, so onLoad hides the loading
        // footer before the reply arrives. The try catches only errors raised while starting the
        // request, not those in its later callbacks.
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    httpPost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onLoad();
            }
        }, 2000);
    }
}
