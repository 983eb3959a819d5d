/*
 * Shows a pull-to-refresh, paged list of orders fetched over HTTP, and lets a button in each row
 * confirm that order as finished. onResume and onRefresh reload page 1, and onLoadMore asks for
 * the next page while pageNum is within totalPage. Each reply is parsed with Gson, merged into
 * allList (cleared first when pageNum is 1), and a new adapter is bound over allList. The row
 * button goes through click to one of two confirm requests chosen by the stored login flag, and
 * each successful confirm resets pageNum and reloads. pageNum, totalPage, allList and adapter are
 * shared by these asynchronous callbacks, so adapter stays null until a reply brings a list.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.IndentDtlSuccessActivity;
import com.belvoro.hongcheng.adapter.EmployerIndentAdapter;
import com.belvoro.hongcheng.bean.DeleteOrderBean;
import com.belvoro.hongcheng.bean.EmpWaitJobsBean;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AtWorkEmpFragment extends Fragment implements EmployerIndentAdapter.Callback, XListView.IXListViewListener {

    private View view;
    private EmpWaitJobsBean bean;
    private ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> list;
    private XListView lv_fragment;
    private EmployerIndentAdapter adapter;
    private String mId;
    private ImageView noOrder;
    private Context context;
    /**
     * Holds every page loaded so far; click, the item listener and confirmFinished all index into
     * it, so it must match what the adapter shows.
     */
    private ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> allList = new ArrayList<>();
    /**
     * Page count from the latest reply; onLoadMore compares the next page number against it.
     */
    int totalPage;
    /**
     * Delays refresh and load-more work by two seconds on the thread that created it.
     */
    private Handler sHandle;
    /**
     * Page to request next; when a reply arrives while this is 1, allList is replaced instead of
     * appended to.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_emp_list, container, false);
        // initView must run first because it assigns context, which the user id lookup below
        // reads.
        initView();
        mId = SharepfUtils.isGetUserId(context);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting from page 1 makes a return to this screen replace the list rather than append a
        // duplicate first page.
        pageNum = 1;

        gainPendingWork("12", mId, "0", pageNum + "");
    }

    /**
     * Enables both pull-to-refresh and pull-to-load and routes both gestures to this fragment's
     * onRefresh and onLoadMore.
     */
    private void initView() {
        sHandle = new Handler();
        lv_fragment = (XListView) view.findViewById(R.id.lv_indent_fragment);
        lv_fragment.setPullRefreshEnable(true);
        lv_fragment.setPullLoadEnable(true);
        lv_fragment.setXListViewListener(this);
        noOrder = (ImageView) view.findViewById(R.id.no_order);
        context = getContext();

    }

    /**
     * Gives the current time as month-day hour:minute, shown as the list's last refresh time.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat(
                "MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
    /**
     * Sends type, mId and page as POST body fields; the reply is handled asynchronously, so
     * callers that notify the adapter right after this returns do so before the new data arrives.
     */
    private void gainPendingWork(String type, String mId, String userType, String page) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("mId", mId);
        params.addBodyParameter("page", page);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://orders.example/housekeep/order/orderList", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result, EmpWaitJobsBean.class);
                // an error reply may carry no data
                if (bean.getData() == null) {
                    return;
                }
                totalPage = bean.getData().getTotalPage();
                // With zero or one page there is nothing more to fetch, so pull-to-load is
                // switched off; only initView switches it back on.
                if (totalPage == 1 || totalPage == 0) {
                    lv_fragment.setPullLoadEnable(false);
                }
                bean.getData().getPage();
                if (bean.getCode() == 0) {
                    list = bean.getData().getOrderList();
                    // For example, a reply while pageNum is 1 clears the old rows, while a reply
                    // for page 2 is appended after page 1.
                    if (pageNum == 1) {
                        allList.clear();
                    }
                    if (list != null) {
                        allList.addAll(list);
                        // A fresh adapter is built over the same allList on every page, so the
                        // list always shows every accumulated row.
                        adapter = new EmployerIndentAdapter(allList, getActivity(), AtWorkEmpFragment.this);
                        lv_fragment.setAdapter(adapter);
                        lv_fragment.setSelection(lv_fragment.getCount() - 11);
                    }
                    // Runs even when the reply's list was null, so the empty-state image reflects
                    // whatever allList holds afterwards.
                    if (allList.size() != 0) {
                        noOrder.setVisibility(View.GONE);
                    } else {
                        noOrder.setVisibility(View.VISIBLE);
                    }
                    // the adapter only exists once a page has brought a list
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Re-registered on every successful reply; item positions are one past allList
                    // indexes, hence the minus one below.
                    lv_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position 0 is the list header
                            if (position > 0) {
                                Intent intent = new Intent(getActivity(), IndentDtlSuccessActivity.class);
                                intent.putExtra("id", allList.get(position - 1).getId() + "");
                                intent.putExtra("status", allList.get(position - 1).getStatus() + "");
                                startActivity(intent);
                            }
                        }
                    });

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Used when the login flag is "1": on code 0 it shows the server message, drops the row at
     * position locally, then reloads page 1, whose reply clears and refills allList anyway.
     */
    private void confirmFinished(String id, int position) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://orders.example/housekeep/order/beSureComplate", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                adapter.notifyDataSetChanged();
                Gson gson = new Gson();
                DeleteOrderBean confirmBean = gson.fromJson(responseInfo.result, DeleteOrderBean.class);
                if (confirmBean.getCode() == 0) {
                    ToastUtil.showShort(getActivity(), confirmBean.getMessage());
                    pageNum = 1;
                    allList.remove(position);
                    gainPendingWork("12",mId, "1", pageNum+"");
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Sends the row's current status plus one, e.g. status 2 is sent as "3", then reloads page 1
     * on success.
     */
    private void auntConfirmFinished(String id, int status) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("status", ((status + 1) + "" ));
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://orders.example/housekeep/order/updateStatusById", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                DeleteOrderBean confirmBean = gson.fromJson(responseInfo.result, DeleteOrderBean.class);
                if (confirmBean.getCode() == 0) {
                    ToastUtil.showShort(getActivity(), confirmBean.getMessage());
                    pageNum = 1;
                    gainPendingWork("12", mId, "0", pageNum+"");
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


    /**
     * Indexes allList directly with the adapter's position; a flag of "1" confirms by id, "0"
     * advances the status, and any other flag sends nothing.
     */
    @Override
    public void click(View v, int position) {
        switch (v.getId()) {
            case R.id.btn_wait_topay:
                if (SharepfUtils.isGetLogin(context).equals("1")) {
                    confirmFinished(allList.get(position).getId() + "", position);
                } else if (SharepfUtils.isGetLogin(context).equals("0")) {
                    auntConfirmFinished(allList.get(position).getId() + "", allList.get(position).getStatus());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Ends both the refresh and the load-more animations and stamps the refresh time.
     */
    private void onLoad() {
        lv_fragment.stopRefresh();
        lv_fragment.stopLoadMore();
        lv_fragment.setRefreshTime(getTime());
    }
    @Override
    public void onRefresh() {
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                // Before any list has arrived adapter is null, so the notify call throws; the
                // catch keeps onLoad below from being skipped.
                try {
                    gainPendingWork("12", mId, "0", 1+"");
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs without waiting for the reply, so the spinner stops before the new page is
                // shown.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Called first so the load-more footer stops in both the fetch and the last-page
                // branches.
                onLoad();
                pageNum = pageNum + 1;
                // For example, with totalPage 3 a pull at pageNum 2 fetches page 3, and the next
                // pull makes pageNum 4, which disables loading and shows a last-page toast.
                if (totalPage >= pageNum) {
                    try {
                        if (SharepfUtils.isGetLogin(context).equals("1")){
                            gainPendingWork("12", mId, "1", pageNum+"");

                        }else if (SharepfUtils.isGetLogin(context).equals("0")){
                            gainPendingWork("12", mId, "0", pageNum+"");
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    lv_fragment.setPullLoadEnable(false);
                    ToastUtil.showShort(getActivity(),"已经加载到最后一页");
                }
            }
        }, 2000);


    }
}
