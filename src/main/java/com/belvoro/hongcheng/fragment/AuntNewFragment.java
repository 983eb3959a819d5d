/*
 * Shows a paged list of workers fetched from a server, with three popup filters (service item,
 * status and province) and pull-to-refresh and load-more. Every list request reads the shared
 * filter fields (serviceObject, price, unitsName, address) and the page counter pageN. The
 * response callback in gainAuntListData replaces mainList when pageN is 1 and appends to it
 * otherwise. It rolls pageN back when a later page fails. Each popup builds its own content list
 * from a separate request, prepends an "all" entry at index 0, and on a tap sets one filter,
 * resets pageN to 1 and reloads. onCreateView has to run initView first, then the three popup
 * builders, then popwindowDismiss, because each step dereferences fields set by the one before it.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.AuntDetailActivity;
import com.belvoro.hongcheng.adapter.AllEvaluateAdapter;
import com.belvoro.hongcheng.adapter.ProvincePopAdapter;
import com.belvoro.hongcheng.adapter.ServicerPopAdapter;
import com.belvoro.hongcheng.adapter.WagesPopAdapter;
import com.belvoro.hongcheng.bean.AuntListBean;
import com.belvoro.hongcheng.bean.AuntProjBean;
import com.belvoro.hongcheng.bean.AuntProvinceBean;
import com.belvoro.hongcheng.bean.AuntWagesBean;
import com.belvoro.hongcheng.utils.UtilBox;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes clicks from the three filter headers through onClick. Takes list pull and load-more
 * through the IXListViewListener methods, which run their work after a 2000 ms delay on sHandle.
 */
public class AuntNewFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Root view inflated in onCreateView; every findViewById in initView goes through it, and the
     * failure callback takes its context from it to show the network error.
     */
    View view;

    private Context mContext;
    private ImageButton btn_back;
    private ImageView iv_aunt_project, iv_aunt_wages, iv_aunt_area;
    private TextView tv_aunt_project, tv_aunt_wages, tv_aunt_area, tv_title;
    private RelativeLayout rl_aunt_project, rl_aunt_wages, rl_aunt_area;
    //popwindow展示内容
    private ListView lv_aunt_project, lv_aunt_wages, lv_aunt_area;
    //listview集合
    private ArrayList<String> auntProjList, auntWagesList, auntAreaList, auntWagesUnitList, auntWagesWholeList;
    /**
     * The three popup adapters stay null until their own list request succeeds, because they are
     * only created inside those success callbacks.
     */
    private ServicerPopAdapter popAdapter;
    private ProvincePopAdapter provincePopAdapter;
    private WagesPopAdapter wagesPopAdapter;
    /**
     * Holds the most recent parsed worker-list response; it is replaced on every successful load.
     */
    private AuntListBean bean;
    private PopupWindow proj_popupWindow, wages_popupWindow, area_popupWindow;
    private View parent;
    //筛选条件
    private String serviceObject = null, price = null, unitsName = null, address = null;
    /**
     * Stay empty until the user picks an entry in the matching popup; refresh() copies only
     * non-empty labels back onto the header texts.
     */
    private String serviceLabel = "", areaLabel = "", statusLabel = "";
    //调取自动定位工具
    private LocationClient mLocation;
    private MyLocationListener mLocationListener;
    //经纬度
    private double lng, lat;
    //用于页面刷新的数据
    private int number = 0, pageN = 1, totalPage = 0;
    //筛选三个控件
    private LinearLayout ll_top_three;
    private ArrayList<AuntListBean.DataBean.WorkerListBean> mainList, addMoreList;
    private AllEvaluateAdapter adapter;
    private TwinklingRefreshLayout view_refresh;
    private RecyclerView servicerList;
    boolean isrefresh = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public AuntNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_aunt_list, container, false);
        // initView must come before the first load, since the response callback uses adapter,
        // mainList and view_refresh. If initView throws, the first load is skipped as well.
        try {
            initView();
            gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //项目筛选
        projPopwindow();
        //工资筛选
        wagesPopwindow();
        //地区筛选
        areaPopwindow();
        //popwindow消失监听
        popwindowDismiss();
        return view;
    }

    /**
     * Creates the backing lists, binds the header, filter and refresh views, and then connects the
     * refresh layout and the recycler view to the shared mainList.
     */
    private void initView() throws Exception {
        // Created here on the main thread; onRefresh and onLoadMore post delayed work to it.
        sHandle = new Handler();
        mainList = new ArrayList<>();
        addMoreList = new ArrayList<>();
        //内容列表
        servicerList = (RecyclerView) view.findViewById(R.id.aunt_xListView);
        //服务项目
        auntProjList = new ArrayList<>();
        //工资列表集合
        auntWagesList = new ArrayList<>();
        //地区列表集合
        auntAreaList = new ArrayList<>();
        //工资类型集合（日薪/月薪）
        auntWagesUnitList = new ArrayList<>();
        //合并价格的集合
        auntWagesWholeList = new ArrayList<>();
        //页面标题
        tv_title = (TextView) view.findViewById(R.id.tv_main_head);
        tv_title.setText("全部阿姨");
        //返回
        btn_back = (ImageButton) view.findViewById(R.id.btn_title_back);
        btn_back.setVisibility(View.GONE);
        //筛选三个控件
        ll_top_three = (LinearLayout) view.findViewById(R.id.ll_top);
        //筛选文字控件
        tv_aunt_project = (TextView) view.findViewById(R.id.tv_aunt_title_project);
        tv_aunt_wages = (TextView) view.findViewById(R.id.tv_aunt_title_wages);
        tv_aunt_area = (TextView) view.findViewById(R.id.tv_aunt_title_area);
        //控件图片
        iv_aunt_project = (ImageView) view.findViewById(R.id.iv_people_hub);
        iv_aunt_wages = (ImageView) view.findViewById(R.id.iv_experience);
        iv_aunt_area = (ImageView) view.findViewById(R.id.iv_area);
        //控件所在layout
        rl_aunt_project = (RelativeLayout) view.findViewById(R.id.rl_aunt_project);
        rl_aunt_wages = (RelativeLayout) view.findViewById(R.id.rl_aunt_wages);
        rl_aunt_area = (RelativeLayout) view.findViewById(R.id.rl_aunt_area);
        view_refresh = (TwinklingRefreshLayout) view.findViewById(R.id.view_refresh);

        rl_aunt_area = (RelativeLayout) view.findViewById(R.id.rl_aunt_area);
        btn_back.setOnClickListener(this);
        rl_aunt_project.setOnClickListener(this);
        rl_aunt_wages.setOnClickListener(this);
        rl_aunt_area.setOnClickListener(this);
        // 设置下拉刷新样式
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        view_refresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(getActivity());
        view_refresh.setBottomView(loadingView);
        // Both gestures only change pageN and start a request. The immediate notifyDataSetChanged
        // redraws the current data, and the new rows appear when the response callback updates
        // mainList.
        view_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Going back to page 1 makes the response callback clear mainList before adding,
                // so the list is replaced rather than appended to.
                pageN = 1;
                try {
                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // If this page request fails or returns an unexpected code, the callback lowers
                // pageN again, so the next pull asks for the same page.
                pageN++;
                try {
                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter is given mainList, and the response callback modifies that same list object
        // in place before calling notifyDataSetChanged.
        adapter = new AllEvaluateAdapter(getActivity(), mainList, true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        servicerList.setLayoutManager(manager);
        servicerList.setAdapter(adapter);
        // The position indexes mainList directly, so it must match the rows the adapter shows.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns the id into a String, whatever type the bean
                // returns.
                String memberId = "" + mainList.get(position).getMemberId();
                Log.e("gainServiceProj", memberId);
                Intent intent = new Intent(getActivity(), AuntDetailActivity.class);
                // Coordinates travel as strings; before any location fix they read "0.0".
                intent.putExtra("lng", "" + lng);
                intent.putExtra("lat", "" + lat);
                intent.putExtra("memberId", memberId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each header turns green, flips its arrow upward and opens its popup just below the
        // filter row; the matching dismiss listener undoes the colour and arrow.
        switch (v.getId()) {
            case R.id.rl_aunt_project:
                tv_aunt_project.setTextColor(getResources().getColor(R.color.basegreen));
                iv_aunt_project.setImageResource(R.mipmap.icon_upward);
                proj_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_aunt_area:
                tv_aunt_area.setTextColor(getResources().getColor(R.color.basegreen));
                iv_aunt_area.setImageResource(R.mipmap.icon_upward);
                area_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_aunt_wages:
                tv_aunt_wages.setTextColor(getResources().getColor(R.color.basegreen));
                iv_aunt_wages.setImageResource(R.mipmap.icon_upward);
                wages_popupWindow.showAsDropDown(ll_top_three);
                break;
        }
    }

    //百度定位
    private void initLocation() {
        mLocation = new LocationClient(getActivity());
        mLocationListener = new MyLocationListener();
        mLocation.registerLocationListener(mLocationListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//可选，设置定位结果是否包含地址信息，默认不包含
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        mLocation.setLocOption(option);
        mLocation.start();//开始定位
    }

    //服务项目列表
    private void gainServiceProj() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/serviceObjectList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("gainServiceProj", "服务项目" + responseInfo.result.toString());
                Gson gson = new Gson();
                AuntProjBean bean = gson.fromJson(responseInfo.result.toString(), AuntProjBean.class);
                // The field is replaced by the list from the response; the block below runs only
                // when that list is not null.
                auntProjList = bean.getData().getServiceObject();
                if (bean.getData().getServiceObject() != null) {
                    // Putting "全部" at index 0 shifts the server items down by one, so a tap at
                    // position 3 picks the third server item, and position 0 means no filter.
                    auntProjList.add(0, "全部");
                    popAdapter = new ServicerPopAdapter(getActivity(), auntProjList);
                    lv_aunt_project.setAdapter(popAdapter);
                    lv_aunt_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // This loading dialog is closed by the list request's success or
                            // failure callback.
                            UtilBox.showDialog(getActivity(), "正在查询");
                            popAdapter.setmPosition(position);
                            popAdapter.notifyDataSetChanged();
                            proj_popupWindow.dismiss();
                            tv_aunt_project.setText(auntProjList.get(position));
                            tv_aunt_project.setTextColor(getResources().getColor(R.color.textColor3f));
                            iv_aunt_project.setImageResource(R.mipmap.xia);
                            // For position 0 this value is replaced with null just below, so the
                            // request carries no service filter.
                            serviceObject = auntProjList.get(position);
                            pageN = 1;
                            try {
                                if (position == 0) {
                                    serviceObject = null;
                                    // Any pick in this popup also clears unitsName.
                                    unitsName = null;
                                    serviceLabel = "全部";
                                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                                } else {
                                    unitsName = null;
                                    serviceLabel = auntProjList.get(position);
                                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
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

    //工资列表集合
    private void gainWagesList() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/priceList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Log.e("gainServiceProj", "工资弹框" + responseInfo.result.toString());
                AuntWagesBean bean = gson.fromJson(responseInfo.result.toString(), AuntWagesBean.class);
                auntWagesWholeList.clear();
                for (int i = 0; i < bean.getData().getPrice().size(); i++) {
                    auntWagesList.add(bean.getData().getPrice().get(i).getPrice() + "");
                    auntWagesUnitList.add(bean.getData().getPrice().get(i).getUnitsName());
                    if (bean.getData().getPrice().get(i).getPrice() == 0) {
                        auntWagesWholeList.add("空闲中");
                    } else if (bean.getData().getPrice().get(i).getPrice() == 1) {
                        auntWagesWholeList.add("请假中");
                    } else if (bean.getData().getPrice().get(i).getPrice() == 2) {
                        auntWagesWholeList.add("工作中");
                    }
                }
                // Index 0 is "全部" in all three lists, with a null unit, so position 0 sends no
                // status or unit filter.
                auntWagesWholeList.add(0, "全部");
                auntWagesList.add(0, "全部");
                auntWagesUnitList.add(0, null);
                wagesPopAdapter = new WagesPopAdapter(getActivity(), auntWagesWholeList);
                lv_aunt_wages.setAdapter(wagesPopAdapter);
                lv_aunt_wages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UtilBox.showDialog(getActivity(), "正在查询");
                        wagesPopAdapter.setWagesPosition(position);
                        wagesPopAdapter.notifyDataSetChanged();
                        // These defaults from the lists are changed in the branches below:
                        // unitsName always ends up null. For positions 1 to 3 the price field
                        // keeps the list entry, which later refreshes resend.
                        price = auntWagesList.get(position);
                        unitsName = auntWagesUnitList.get(position);
                        pageN = 1;
                        try {
                            // Position 0 clears both fields and sets statusLabel to "状态" (status),
                            // even though the header itself shows "全部".
                            if (position == 0) {
                                unitsName = null;
                                price = null;
                                gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                                statusLabel = "状态";
                                tv_aunt_wages.setText(auntWagesList.get(position));
                                wages_popupWindow.dismiss();
                            } else {
                                unitsName = null;
                                // For positions 1 to 3 the request sends the fixed value "0", "1"
                                // or "2" in the price field. For example, tapping position 2
                                // ("请假中") sends price "1".
                                if (position == 1) {
                                    gainAuntListData(null, null, serviceObject, "0", unitsName, address, pageN);
                                    tv_aunt_wages.setText("空闲中");
                                    statusLabel = "空闲中";
                                } else if (position == 2) {
                                    tv_aunt_wages.setText("请假中");
                                    statusLabel = "请假中";

                                    gainAuntListData(null, null, serviceObject, "1", unitsName, address, pageN);
                                } else if (position == 3) {
                                    tv_aunt_wages.setText("工作中");
                                    statusLabel = "工作中";

                                    gainAuntListData(null, null, serviceObject, "2", unitsName, address, pageN);
                                }
                                wages_popupWindow.dismiss();
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The popup is dismissed again here whatever branch ran, and the header
                        // colour and arrow are reset directly, even if the dismiss listener does
                        // the same.
                        wages_popupWindow.dismiss();
                        tv_aunt_wages.setTextColor(getResources().getColor(R.color.textColor3f));
                        iv_aunt_wages.setImageResource(R.mipmap.xia);
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //服务地区集合
    private void gainProcinceList() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/allProvinces", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Log.e("gainServiceProj", "ayi服务地区" + responseInfo.result.toString());
                AuntProvinceBean bean = gson.fromJson(responseInfo.result.toString(), AuntProvinceBean.class);
                auntAreaList = bean.getData().getProvinces();
                if (bean.getData().getProvinces() != null) {
                    auntAreaList.add(0, "全部");
                    provincePopAdapter = new ProvincePopAdapter(getActivity(), auntAreaList);
                    lv_aunt_area.setAdapter(provincePopAdapter);
                    lv_aunt_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UtilBox.showDialog(getActivity(), "正在查询");
                            provincePopAdapter.setProvincePosition(position);
                            provincePopAdapter.notifyDataSetChanged();
                            area_popupWindow.dismiss();
                            tv_aunt_area.setText(auntAreaList.get(position));
                            tv_aunt_area.setTextColor(getResources().getColor(R.color.textColor3f));
                            iv_aunt_area.setImageResource(R.mipmap.xia);
                            // For position 0 this becomes null just below, so no address filter is
                            // sent.
                            address = auntAreaList.get(position);
                            pageN = 1;
                            try {
                                if (position == 0) {
                                    address = null;
                                    unitsName = null;
                                    areaLabel = "全部";
                                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                                } else {
                                    unitsName = null;
                                    areaLabel = auntAreaList.get(position);
                                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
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

    //阿姨列表
    private void gainAuntListData(String longitude, String latitude, String serviceObject, final String price, String unitsName, String address, final int page) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("serviceObject", serviceObject);
        params.addBodyParameter("price", price);
        params.addBodyParameter("unitsName", unitsName);
        params.addBodyParameter("address", address);
        // The page sent is the current value of the field pageN, which every caller sets before
        // calling.
        params.addBodyParameter("page", "" + pageN);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/workerList", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.e("gainServiceProj", "阿姨列表" + responseInfo.result.toString());
                try {
                    JSONObject json = new JSONObject(responseInfo.result.toString());
                    int code = json.getInt("code");
                    // Both code 0 and code -1 are parsed as list data; any other code is treated
                    // as a refused page.
                    if (code == 0 || code == -1) {

                        Gson gson = new Gson();
                        bean = gson.fromJson(responseInfo.result.toString(), AuntListBean.class);
                        totalPage = bean.getData().getTotalPage();
                        // Load-more is switched on only while more pages remain. With totalPage 3,
                        // page 2 leaves it enabled and page 3 disables it.
                        if (totalPage <= pageN) {
                            if (view_refresh != null) {
                                view_refresh.setEnableLoadmore(false);// 是否启用加载更多功能
                            }
                        } else {
                            if (view_refresh != null) {
                                view_refresh.setEnableLoadmore(true);
                            }
                        }
                        // Page 1 replaces the list and later pages append to it, which is why
                        // every filter change first sets pageN back to 1.
                        if (pageN == 1) {
                            mainList.clear();
                        }
                        Log.e("gainServiceProj", "阿姨列表" + pageN);
                        // A null worker list adds nothing but still finishes the refresh below, so
                        // a page 1 response without a list leaves mainList empty.
                        if (bean.getData().getWorkerList() != null) {
                            mainList.addAll(bean.getData().getWorkerList());
                        }
                        adapter.notifyDataSetChanged();

                        // Both finish calls run because the callback does not know whether a pull
                        // or a load-more started this request.
                        if (view_refresh != null) {
                            view_refresh.finishLoadmore();
                            view_refresh.finishRefreshing();
                        }
                        // Closes the dialog opened by a popup tap; on plain refreshes no dialog is
                        // showing.
                        UtilBox.dismissDialog();
                    } else {
                        // a refused load-more asks for the same page next time
                        if (pageN > 1) {
                            pageN--;
                        }
                        if (view_refresh != null) {
                            view_refresh.finishLoadmore();
                            view_refresh.finishRefreshing();
                        }
                        UtilBox.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                UtilBox.dismissDialog();
                // a failed load-more asks for the same page next time
                if (pageN > 1) {
                    pageN--;
                }
                if (view_refresh != null) {
                    view_refresh.finishLoadmore();
                    view_refresh.finishRefreshing();
                }
                UtilBox.showNetworkError(view.getContext());
            }
        });
    }


    //项目筛选
    private void projPopwindow() {
        parent = this.getActivity().getWindow().getDecorView();

        View cpopView = View.inflate(this.getActivity(), R.layout.item_service_popwindow, null);
        lv_aunt_project = (ListView) cpopView.findViewById(R.id.listView);

        //设置显示区域
        proj_popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        proj_popupWindow.setContentView(cpopView);
        //半透明背景
        ColorDrawable dw = new ColorDrawable(0x30000000);
        proj_popupWindow.setBackgroundDrawable(dw);
        proj_popupWindow.setFocusable(true);
        proj_popupWindow.setTouchable(true);
        proj_popupWindow.setOutsideTouchable(false);
        try {
            gainServiceProj();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //工资筛选
    private void wagesPopwindow() {
        parent = this.getActivity().getWindow().getDecorView();

        View cpopView = View.inflate(this.getActivity(), R.layout.item_service_popwindow, null);
        lv_aunt_wages = (ListView) cpopView.findViewById(R.id.listView);
        //设置显示区域
        wages_popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        wages_popupWindow.setContentView(cpopView);
        //半透明背景
        ColorDrawable dw = new ColorDrawable(0x30000000);
        wages_popupWindow.setBackgroundDrawable(dw);
        wages_popupWindow.setFocusable(true);
        wages_popupWindow.setTouchable(true);
        wages_popupWindow.setOutsideTouchable(false);
        try {
            gainWagesList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //地区筛选
    private void areaPopwindow() {
        parent = this.getActivity().getWindow().getDecorView();

        View cpopView = View.inflate(this.getActivity(), R.layout.item_service_popwindow, null);
        lv_aunt_area = (ListView) cpopView.findViewById(R.id.listView);
        //设置显示区域
        area_popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        area_popupWindow.setContentView(cpopView);
        //半透明背景
        ColorDrawable dw = new ColorDrawable(0x30000000);
        area_popupWindow.setBackgroundDrawable(dw);
        area_popupWindow.setFocusable(true);
        area_popupWindow.setTouchable(true);
        area_popupWindow.setOutsideTouchable(false);
        try {
            gainProcinceList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //popwindow消失监听
    public void popwindowDismiss() {
        proj_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_project.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_aunt_project.setImageResource(R.mipmap.xia);
            }
        });
        wages_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_wages.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_aunt_wages.setImageResource(R.mipmap.xia);
            }
        });
        area_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_area.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_aunt_area.setImageResource(R.mipmap.xia);
            }
        });

    }

    /**
     * Stores each location fix and reloads the list with the current filters and pageN. It sends
     * coordinates only when it has a real fix; later refreshes from other callers send null
     * coordinates again.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location sets both values to 10, which the check below treats as having no
            // position.
            if (location != null) {
                lng = location.getLongitude();
                lat = location.getLatitude();
            } else {
                lng = 10;
                lat = 10;
            }
            try {
                //若经纬度未获取到，则为空
                if (String.valueOf(lng).equals("10.0") && String.valueOf(lat).equals("10.0")) {
                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                } else {
                    gainAuntListData(lng + "", lat + "", serviceObject, price, unitsName, address, pageN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onLoad() {
    }

    /**
     * Set in initView; the delayed tasks in onRefresh and onLoadMore run on the main thread
     * through it.
     */
    private Handler sHandle;

    /**
     * Reloads page 1 with the current filters, then puts the last chosen labels back on the three
     * headers. A label that is still empty leaves its header as it is.
     */
    public void refresh() {
        isrefresh = true;
        pageN = 1;
        try {
            gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("gainServiceProj", "refresh" + serviceLabel);
        if (!"".equals(serviceLabel)) {
            tv_aunt_project.setText(serviceLabel);
        }
        if (!"".equals(statusLabel)) {
            tv_aunt_wages.setText(statusLabel);
        }
        if (!"".equals(areaLabel)) {
            tv_aunt_area.setText(areaLabel);
        }
    }

    /**
     * After 2000 ms, goes back to page 1, clears unitsName and reloads, keeping the other filters
     * as they are.
     */
    @Override
    public void onRefresh() {
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageN = 1;
                unitsName = null;
                try {
                    gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * After 2000 ms, moves to the next page and clears unitsName. It asks for that page only while
     * pageN is at most totalPage and mainList holds at most 200 rows; otherwise it shows the
     * last-page message. For example, with totalPage 4 and pageN 4, pageN becomes 5 and the toast
     * appears.
     */
    @Override
    public void onLoadMore() {
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                pageN++;
                unitsName = null;
                if (totalPage >= pageN && mainList.size() <= 200) {
                    try {
                        gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(AuntNewFragment.this.getActivity(), "已经加载到最后一页");
                }
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }
}
