/*
 * Lists the user's orders for the request type "11" in a pull-to-refresh, load-more list and lets
 * the user act on them. Each visit to the screen and each refresh reload page 1, which empties
 * allList. Each load-more advances pageNum and appends the next page, as long as totalPage from
 * the last reply allows it. Every reply rebuilds the adapter over allList. Row taps open order
 * details. The adapter's buttons call back into click, which opens the comment screen or details,
 * or renews the order and then opens payment.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.belvoro.hongcheng.activity.OrderCommentActivity;
import com.belvoro.hongcheng.activity.OrderOfPaymentActivity;
import com.belvoro.hongcheng.adapter.EmployerIndentAdapter;
import com.belvoro.hongcheng.bean.EmpWaitJobsBean;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FinishWorkEmpFragment extends Fragment implements EmployerIndentAdapter.Callback,  XListView.IXListViewListener {
    private static final String TAG = "FinishWorkEmpFragment";
    private View view;
    private XListView lv_fragment;
    private EmployerIndentAdapter adapter;
    /**
     * This holds the most recently parsed order-list reply.
     */
    private EmpWaitJobsBean bean;
    private ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> list;
    /**
     * These are all rows shown so far. A reply for page 1 clears them, later pages append to them,
     * and both the row-tap handler and click look up orders by index here.
     */
    private ArrayList<EmpWaitJobsBean.DataBean.OrderListBean> allList = new ArrayList<EmpWaitJobsBean.DataBean.OrderListBean>();
    private Handler sHandle;
    private Context context;
    private String mId;
    /**
     * This is the page last requested. onResume and onRefresh reset it to 1, and onLoadMore
     * advances it before requesting.
     */
    private int pageNum = 1;
    /**
     * This is the page count from the last reply with data. It is 0 until the first such reply,
     * and onLoadMore compares against it.
     */
    int totalPage;
    private ImageView noOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_emp_list, container, false);
        initView();
        // initView must run first, because it assigns the context used here to read the stored
        // user id.
        mId = SharepfUtils.isGetUserId(context);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen always reloads from page 1, so the rows are replaced rather
        // than appended.
        pageNum = 1;
        gainPendingWork("11", mId, "0", pageNum + "");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sHandle = new Handler();
        context = getContext();
        lv_fragment = (XListView) view.findViewById(R.id.lv_indent_fragment);
        // Both gestures are enabled. Load-more is turned off later when the reply reports zero or
        // one page, or when the pages run out.
        lv_fragment.setPullRefreshEnable(true);
        lv_fragment.setPullLoadEnable(true);
        lv_fragment.setXListViewListener(this);
        noOrder = (ImageView) view.findViewById(R.id.no_order);
    }

    /**
     * @return 刷新、加载 时间
     */
    private String getTime() {
        // The format gives a label such as "03-15 14:07" for the current time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 初始化数据
     * 获取订单列表
     *
     * @param type
     * @param mId
     * @param userType
     * @param page
     */
    private void gainPendingWork(String type, String mId, String userType, String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("mId", mId);
        params.addBodyParameter("page", page);

        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://housekeep.example/housekeep/order/orderList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "gainPendingWork: " + responseInfo.result);
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result, EmpWaitJobsBean.class);
                // an error reply may carry no data
                if (bean.getData() == null) {
                    return;
                }
                totalPage = bean.getData().getTotalPage();
                // With zero or one page there is nothing more to load, so the footer gesture is
                // switched off.
                if (totalPage == 1 || totalPage == 0) {
                    lv_fragment.setPullLoadEnable(false);
                }
                bean.getData().getPage();
                // A page-1 reply replaces the list, so refresh and onResume do not duplicate rows.
                if (pageNum == 1) {
                    //每次在首页都清空数据
                    allList.clear();
                }
                list = bean.getData().getOrderList();
                //把条普通条目的数据加入到总的allList里
                if (list != null){
                    allList.addAll(list);
                }
                // A new adapter is built over the whole allList for every reply, with this
                // fragment as the button callback.
                adapter = new EmployerIndentAdapter(allList, getActivity(), FinishWorkEmpFragment.this);
                lv_fragment.setAdapter(adapter);
                lv_fragment.setSelection(lv_fragment.getCount() - 11);
                lv_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // List positions are one higher than allList indexes because position 0 is
                        // skipped. A tap at position 3, for example, opens the order at allList
                        // index 2.
                        if (position > 0 ){
                            Intent intent = new Intent(getActivity(), IndentDtlSuccessActivity.class);
                            intent.putExtra("id", allList.get(position - 1).getId() + "");
                            intent.putExtra("status", allList.get(position - 1).getStatus()+"");
                            startActivity(intent);
                        }


                    }
                });
                // The empty-state image is shown only when no rows have been collected.
                if (allList.size() != 0){
                    noOrder.setVisibility(View.GONE);
                }else {
                    noOrder.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 自定义回调，判断点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void click(View v, int position) {
        // Positions from the adapter callback index allList directly, with no offset.
        String id = allList.get(position).getId() + "";
        switch (v.getId()) {


            // 评价按钮
            case R.id.btn_wait_cancle:
                // For status 5 the comment screen gets the status with "1" appended, so 5 becomes
                // "51".
                if (allList.get(position).getStatus() == 5) {
                    // 跳转到评价界面去
                    Intent commentIntent = new Intent(getActivity(), OrderCommentActivity.class);
                    commentIntent.putExtra("id", id);
                    commentIntent.putExtra("status", allList.get(position).getStatus() + "" + "1");
                    commentIntent.putExtra("serviceName", allList.get(position).getName());
                    startActivity(commentIntent);

                }else if (allList.get(position).getStatus() == 6){
                    // A status 6 order opens its details only when the stored login flag is "0".
                    // Other statuses do nothing on this button.
                    if (SharepfUtils.isGetLogin(getActivity()).equals("0")){
                        // 跳转到订单详情去
                        Intent detailIntent = new Intent(getActivity(), IndentDtlSuccessActivity.class);
                        detailIntent.putExtra("id", id);
                        detailIntent.putExtra("status", allList.get(position).getStatus() +"" );
                        startActivity(detailIntent);
                    }
                }
                break;
                // 重新结算按钮(重新生成订单付款)
            case R.id.btn_wait_topay:
                // The renew button sends the order id, and payment opens only after the server
                // replies.
                renewOrder(id);
                break;
            default:
                break;
        }
    }

    /**
     * 续单，成功后跳转到付款界面
     *
     * @param id 订单id
     */
    private void renewOrder(final String id) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id + "");

        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");

        http.send(HttpRequest.HttpMethod.POST, "https://housekeep.example/housekeep/order/continueOrder", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                // The reply is parsed with the order-list bean, but only its message is read.
                EmpWaitJobsBean bean = gson.fromJson(responseInfo.result, EmpWaitJobsBean.class);
                // Only this exact expiry message stops the flow. A reply with any other message
                // opens payment with the order id and the tag "2".
                if (bean.getMessage().equals("续单时间已过期")){
                    ToastUtil.showShort(getActivity(),bean.getMessage());
                }else {
                    Intent intent = new Intent(getActivity(), OrderOfPaymentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("tagg", "2");
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * 下拉刷新和上拉加载的配置
     */
    private void onLoad() {

        lv_fragment.stopRefresh();
        lv_fragment.stopLoadMore();
        lv_fragment.setRefreshTime(getTime());

    }

    @Override
    public void onRefresh() {
        // The handler was created in initView on the main thread, so this runs there after 2000
        // ms.
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fetch is asynchronous, so the notify and onLoad below run before the reply
                // arrives. The rows are then replaced when the page-1 reply comes in.
                pageNum = 1;
                try {
                    gainPendingWork("11", mId, "0", pageNum + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // the adapter only exists once a first page has loaded
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                onLoad();

            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        sHandle.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The animations stop before the next page is even requested.
                onLoad();
                pageNum++;
                // With totalPage 3, successive gestures request pages 2 and 3. The next one raises
                // pageNum to 4, switches off load-more and shows the last-page toast.
                if (totalPage >= pageNum) {


                    try {
                        // The user type follows the stored login flag. If the flag is neither "1"
                        // nor "0", nothing is requested, but pageNum has still advanced.
                        if (SharepfUtils.isGetLogin(context).equals("1")) {
                            gainPendingWork("11", mId, "1", pageNum + "");
                        } else if (SharepfUtils.isGetLogin(context).equals("0")) {
                            gainPendingWork("11", mId, "0", pageNum + "");
                        }
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Past the last page the footer is disabled, and pageNum stays one beyond
                    // totalPage until a reset to 1.
                    lv_fragment.setPullLoadEnable(false);
                    ToastUtil.showShort(getActivity(), "已经加载到最后一页");

                }

            }
        }, 2000);
    }
}
