/*
 * Shows a paged list of managers fetched by HTTP POST, narrowed by three dropdown filters: service
 * scope, experience level and province. onCreateView builds the views, requests page 1 with no
 * filters, then builds three popups, each filled by its own options request. Picking a popup item
 * stores that filter in a field, resets page to 1 and requests the list again. gainCustomerList's
 * success callback replaces serMainList on page 1 or appends to it on later pages, enables
 * load-more by comparing page with totalPage, and redraws the RecyclerView adapter built on that
 * list. Pull-to-refresh and load-more on the refresh layout change page and then call it; a failed
 * load-more rolls page back.
 */
package com.belvoro.hongcheng.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belvoro.hongcheng.activity.ServicerDetailActivity;
import com.belvoro.hongcheng.adapter.ManagerNewAdapter;
import com.belvoro.hongcheng.adapter.ServicerExpAdapter;
import com.belvoro.hongcheng.adapter.ServicerListAdapter;
import com.belvoro.hongcheng.adapter.ServicerPopAdapter;
import com.belvoro.hongcheng.adapter.ServicerProAdapter;
import com.belvoro.hongcheng.bean.ExperienceBean;
import com.belvoro.hongcheng.bean.PeopleHubBean;
import com.belvoro.hongcheng.bean.ServicerListBean;
import com.belvoro.hongcheng.bean.ServicerProBean;
import com.belvoro.hongcheng.utils.UtilBox;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * Acts as the click handler for the three filter headers and as an XListView listener; the
 * RecyclerView list itself is driven by the TwinklingRefreshLayout listener set in initView.
 */
public class ManagerNewFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {


    private ImageButton btn_back;
    /**
     * Header rows; tapping one opens the matching popup through onClick.
     */
    private RelativeLayout rl_people_hub, rl_experience, rl_area;

    private TextView tv_title, tv_people_hub, tv_area, tv_experience;
    /**
     * Each popup is built once in its own *Popwindow method, and onClick drops it below
     * ll_top_three.
     */
    private PopupWindow popupWindow, exp_popupWindow, area_popupWindow;
    public boolean selected;
    /**
     * Each popup's list gets its adapter and item listener only when that popup's options request
     * succeeds, so these lists stay empty until then.
     */
    private ListView lv_people_hub, lv_experience, lv_area;
    private ServicerPopAdapter adapter;
    private ServicerExpAdapter expAdapter;
    private ServicerProAdapter proAdapter;
    private ServicerListAdapter listAdapter;
    private View parent;
    /**
     * Option lists whose index matches the popup row position; index 0 is the extra entry that
     * clears the filter.
     */
    private ArrayList<String> peopleHubList;
    private ArrayList<String> experienceList;
    private ArrayList<String> areaList;

    /**
     * Handed to ManagerNewAdapter in initView; afterwards the fragment only clears and appends to
     * it and never reassigns it, then calls notifyDataSetChanged.
     */
    private ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> serMainList;
    private ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> addMoreList;
    private ServicerListBean bean;

    private ImageView iv_people_hub, iv_experience, iv_area;

    private Handler mhandler;

    View view;
    private LinearLayout ll_top_three;   //三个部门布局
    private RecyclerView servicerList;      //列表
    /**
     * Current filters, posted as body parameters; null means that filter is not applied. LevelId
     * holds a level id as text, while province and scopeServiec hold the chosen option text.
     */
    private String scopeServiec = null;    //服务
    private String province = null;     //服务地区
    private String LevelId = null;   //经理人经验
    private int number = 0;
    /**
     * 1-based page number that every list request sends; totalPage is overwritten by each
     * successful response.
     */
    private int page = 1;      //页码
    private int totalPage = 1;   //总页数
    private TwinklingRefreshLayout view_Manager_refresh;
    private ManagerNewAdapter managerNewAdapter;

    /**
     * Labels remembered so refresh() can restore the header texts; an empty string means the user
     * never picked an option in that popup.
     */
    private String serviceLabel = "";      //服务
    private String areaLabel = "";     //服务地区
    private String experienceLabel = "";     //经理人经验

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_server_list, container, false);

        // Must come first because the list request's callback uses managerNewAdapter and
        // view_Manager_refresh, which initView creates.
        initView();

        try {
            // First load of page 1 with all filters null.
            gainCustomerList(null, LevelId, province, scopeServiec, page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each popup method also fires its options request, so the popup lists fill in
        // asynchronously after the view is returned.
        initPopwindow();
        experiencePopwindow();
        areaPopwindow();
        // Must run after the three popup methods, since it attaches listeners to the popups they
        // create.
        popwindowDismiss();
        return view;
    }

    private void initView() {
        // Created before the adapter is built on serMainList further down.
        serMainList = new ArrayList<>();
        addMoreList = new ArrayList<>();

        servicerList = (RecyclerView) view.findViewById(R.id.frag_store_lv);

        view_Manager_refresh = (TwinklingRefreshLayout) view.findViewById(R.id.view_Manager_refresh);

        mhandler = new Handler();

        peopleHubList = new ArrayList<>();
        experienceList = new ArrayList<>();
        areaList = new ArrayList<>();

        tv_title = (TextView) view.findViewById(R.id.tv_main_head);
        tv_title.setText("经理人");

        btn_back = (ImageButton) view.findViewById(R.id.btn_title_back);
        // The back button is hidden on this screen even though it is still given a click listener.
        btn_back.setVisibility(View.GONE);

        ll_top_three = (LinearLayout) view.findViewById(R.id.ll_top);

        /**
         * 标题内部分部门ID
         */
        tv_people_hub = (TextView) view.findViewById(R.id.tv_people_hub);
        tv_experience = (TextView) view.findViewById(R.id.tv_experience);
        tv_area = (TextView) view.findViewById(R.id.tv_area);

        /**
         * 向下的小箭头
         */
        iv_people_hub = (ImageView) view.findViewById(R.id.iv_people_hub);
        iv_experience = (ImageView) view.findViewById(R.id.iv_experience);
        iv_area = (ImageView) view.findViewById(R.id.iv_area);

        /**
         * 标题内的本身Layout
         */
        rl_people_hub = (RelativeLayout) view.findViewById(R.id.rl_server_people_hub);
        rl_experience = (RelativeLayout) view.findViewById(R.id.rl_server_experience);
        rl_area = (RelativeLayout) view.findViewById(R.id.rl_server_area);

        btn_back.setOnClickListener(this);
        rl_people_hub.setOnClickListener(this);
        rl_experience.setOnClickListener(this);
        rl_area.setOnClickListener(this);


        // Header and footer animations shown during pull-to-refresh and load-more.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        view_Manager_refresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(getActivity());
        view_Manager_refresh.setBottomView(loadingView);

        view_Manager_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset to page 1 so the success callback clears the old rows. The request is
                // asynchronous, so the notify below only redraws the current data; the callback
                // notifies again once rows arrive.
                page = 1;
                try {
                    gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                managerNewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request. If the request fails, onFailure steps it back; for
                // example, going from page 2 to 3 and failing leaves page at 2 for the next try.
                page++;
                try {
                    gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                managerNewAdapter.notifyDataSetChanged();
            }
        });

        // The adapter reads serMainList, which the request callbacks fill.
        managerNewAdapter = new ManagerNewAdapter(getActivity(), serMainList, true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        servicerList.setLayoutManager(manager);
        servicerList.setAdapter(managerNewAdapter);
        managerNewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入服务详情
                Intent intent = new Intent(getActivity(), ServicerDetailActivity.class);
                // The position indexes serMainList directly, and the manager id is passed to the
                // detail screen as a string extra.
                intent.putExtra("id", serMainList.get(position).getId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case highlights its header, flips the arrow up and shows its popup; the dismiss
        // listeners from popwindowDismiss turn both back.
        switch (v.getId()) {

            case R.id.rl_server_people_hub:    //人脉
                tv_people_hub.setTextColor(getResources().getColor(R.color.basegreen));
                iv_people_hub.setImageResource(R.mipmap.icon_upward);
                popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_server_experience:   //经验
                tv_experience.setTextColor(getResources().getColor(R.color.basegreen));
                iv_experience.setImageResource(R.mipmap.icon_upward);

                exp_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_server_area:   //地区
                tv_area.setTextColor(getResources().getColor(R.color.basegreen));
                iv_area.setImageResource(R.mipmap.icon_upward);

                area_popupWindow.showAsDropDown(ll_top_three);
                break;
            default:
                break;
        }
    }


    /**
     * 获取经理人列表,页码取自当前的 page 字段
     *
     * @param memderId
     * @param LevelId
     * @param province
     * @param pageText
     * @throws Exception
     */
    public void gainCustomerList(String memderId, String LevelId, String province, String scopeServiec, String pageText) throws Exception {
        // All filters are posted even when null. The memberId argument is null in every call made
        // in this file.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memderId);
        params.addBodyParameter("levelId", LevelId);
        params.addBodyParameter("province", province);
        params.addBodyParameter("scopeServiec", scopeServiec);
        params.addBodyParameter("page", page + "");//页码
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        // Asynchronous POST: the callbacks run later, so code right after a call to this method
        // still sees the previous list.
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/housekeep/employer/selectCcustomer",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("gainServiceProj","经理人列表" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        // Overwrites the bean field with the newest page's response.
                        bean = gson.fromJson(responseInfo.result.toString(), ServicerListBean.class);
                        totalPage = bean.getData().getTotalPage();
                        // Load-more is switched off once the current page reaches the reported
                        // total. For example, with totalPage 3, page 3 disables it and page 2
                        // enables it.
                        if (totalPage <= page) {
                            if (view_Manager_refresh != null) {
                                view_Manager_refresh.setEnableLoadmore(false);
                            }
                        } else {
                            if (view_Manager_refresh != null) {
                                view_Manager_refresh.setEnableLoadmore(true);
                            }
                        }
                        // Only a page-1 response clears the list, so a new filter or a refresh
                        // replaces rows while later pages append.
                        if (page==1){
                            serMainList.clear();
                        }
                        // A null row list adds nothing; on page 1 that leaves the list empty after
                        // the clear.
                        if (bean.getData().getHkCustomerService()!=null){
                            serMainList.addAll(bean.getData().getHkCustomerService());
                        }
                        managerNewAdapter.notifyDataSetChanged();
                        if (view_Manager_refresh != null) {
                            // Both finish calls are made whichever gesture started the request, so
                            // neither animation is left running.
                            view_Manager_refresh.finishLoadmore();
                            view_Manager_refresh.finishRefreshing();
                        }
                        // Closes the loading dialog shown when a filter item is picked; it is also
                        // called after loads that opened no dialog.
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        UtilBox.dismissDialog();
                        // a failed load-more asks for the same page next time
                        if (page > 1) {
                            // Undoes the increment made by onLoadMore or the load-more gesture;
                            // page 1 is never lowered.
                            page--;
                        }
                        if (view_Manager_refresh != null) {
                            view_Manager_refresh.finishLoadmore();
                            view_Manager_refresh.finishRefreshing();
                        }
                        // Uses the inflated root view's context to show the network error message.
                        UtilBox.showNetworkError(view.getContext());
                    }
                }

        );

    }


    /**
     * 获取业务范围  作为人脉
     *
     * @throws Exception
     */

    private void gainPeopleHub() throws Exception {
        RequestParams params = new RequestParams();
        // Sent with a single empty-named parameter; the endpoint needs no filter input.
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/housekeep/employer/serviceObjectList",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        Log.e("gainServiceProj","人脉"+ responseInfo.result.toString());
                        PeopleHubBean bean = gson.fromJson(responseInfo.result.toString(), PeopleHubBean.class);
                        // Replaces the list with the server's scopes and inserts the clear-filter
                        // entry at 0, so row n corresponds to server item n-1.
                        peopleHubList = bean.getData().getServiceObject();
                        peopleHubList.add(0, "全部");
                        adapter = new ServicerPopAdapter(getActivity(), peopleHubList);
                        lv_people_hub.setAdapter(adapter);

                        lv_people_hub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // This loading dialog is closed by either callback of
                                // gainCustomerList.
                                UtilBox.showDialog(getActivity(),"正在查询");
                                adapter.setmPosition(position);
                                adapter.notifyDataSetChanged();
                                // Takes the row text as the filter. For row 0 it is set back to
                                // null below, so the request leaves scope unfiltered.
                                scopeServiec = peopleHubList.get(position);
                                tv_people_hub.setText(scopeServiec);
                                popupWindow.dismiss();
                                // Page 1 makes the success callback clear the results of the
                                // previous filter.
                                page = 1;
                                //业务范围
                                if (position == 0) {
                                    try {
                                        serviceLabel = "全部";
                                        scopeServiec = null;
                                        gainCustomerList(null, LevelId, province, null, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        serviceLabel = peopleHubList.get(position);
                                        gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Resets the header look; the popup's dismiss listener does the
                                // same.
                                tv_people_hub.setTextColor(getResources().getColor(R.color.textColor3f));
                                iv_people_hub.setImageResource(R.mipmap.xia);
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );
    }


    /**
     * 经验
     *
     * @throws Exception
     */
    private void gainExperience() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/housekeep/employer/allCustomerLevel",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("gainServiceProj","经理人经验" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        // Declared final so the item listener below can read the level ids from
                        // it.
                        final ExperienceBean bean = gson.fromJson(responseInfo.result, ExperienceBean.class);
                        // Level names are appended to experienceList, and the clear-filter entry
                        // goes to index 0.
                        for (int i = 0; i < bean.getData().getLevel().size(); i++) {
                            experienceList.add(bean.getData().getLevel().get(i).getName());
                        }
                        experienceList.add(0, "全部");
                        expAdapter = new ServicerExpAdapter(getActivity(), experienceList);
                        lv_experience.setAdapter(expAdapter);
                        lv_experience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                UtilBox.showDialog(getActivity(),"正在查询");
                                expAdapter.setmPosition(position);
                                expAdapter.notifyDataSetChanged();
                                // Rebuilt on each click with the level ids in the same order and
                                // an empty entry at 0, so its index lines up with experienceList.
                                // For example, levels (id 5, A) and (id 7, B) give names [all, A,
                                // B] and ids ["", "5", "7"]; tapping row 2 sets LevelId to "7".
                                ArrayList<String> levelIdList = new ArrayList<String>();
                                for (int i = 0; i < bean.getData().getLevel().size(); i++) {
                                    levelIdList.add(bean.getData().getLevel().get(i).getId() + "");
                                }
                                levelIdList.add(0, "");
                                LevelId = levelIdList.get(position);
                                tv_experience.setText(experienceList.get(position));
                                exp_popupWindow.dismiss();
                                page = 1;
                                if (position == 0) {
                                    try {
                                        experienceLabel = "全部";
                                        // Cleared to null rather than left as the empty entry, so
                                        // the level filter is sent as unset.
                                        LevelId = null;
                                        gainCustomerList(null, null, province, scopeServiec, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        experienceLabel = experienceList.get(position);
                                        // Sends the level id, not the name shown in the header.
                                        gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                tv_experience.setTextColor(getResources().getColor(R.color.textColor3f));
                                iv_experience.setImageResource(R.mipmap.xia);
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );

    }


    /**
     * 获取业务地区
     *
     * @throws Exception
     */
    private void gainProvince() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("", "");
        HttpUtils http = new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/housekeep/employer/allProvinces",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("gainServiceProj","经理人服务地区" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        ServicerProBean bean = gson.fromJson(responseInfo.result.toString(), ServicerProBean.class);
                        // Province names are appended, and the chosen name itself becomes the
                        // filter value, with no id lookup.
                        for (int i = 0; i < bean.getData().getProvinces().size(); i++) {
                            areaList.add(bean.getData().getProvinces().get(i));
                        }
                        areaList.add(0, "全部");
                        proAdapter = new ServicerProAdapter(getActivity(), areaList);
                        lv_area.setAdapter(proAdapter);
                        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                UtilBox.showDialog(getActivity(),"正在查询");
                                proAdapter.setmPosition(position);
                                proAdapter.notifyDataSetChanged();
                                // For row 0 this is replaced by null below, so all provinces
                                // match.
                                province = areaList.get(position);
                                tv_area.setText(province);
                                area_popupWindow.dismiss();
                                page = 1;
                                if (position == 0) {
                                    try {
                                        areaLabel = "全部";
                                        province = null;
                                        gainCustomerList(null, LevelId, null, scopeServiec, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        areaLabel = areaList.get(position);
                                        // The other two current filters are kept, so the choices
                                        // combine.
                                        gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                tv_area.setTextColor(getResources().getColor(R.color.textColor3f));
                                iv_area.setImageResource(R.mipmap.xia);
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );
    }


    /**
     * 业务范围
     */
    private void initPopwindow() {
        // Stores the activity's decor view in parent; each popup method does the same.
        parent = getActivity().getWindow().getDecorView();
        View cpopView = View.inflate(getActivity(), R.layout.item_service_popwindow, null);
        // Kept in a field because gainPeopleHub's callback sets this list's adapter and item
        // listener.
        lv_people_hub = (ListView) cpopView.findViewById(R.id.listView);

        // Full-screen, focusable popup holding only the option list.
        popupWindow = new PopupWindow
                (cpopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(cpopView);
        // A drawable fills the full-screen popup area around the list.
        ColorDrawable dw = new ColorDrawable(0x30000000);

        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Requested only after lv_people_hub is assigned, since the success callback uses it.
        try {
            gainPeopleHub();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 业务经验
     */
    private void experiencePopwindow() {
        parent = getActivity().getWindow().getDecorView();
        View cpopView = View.inflate(getActivity(), R.layout.item_service_popwindow, null);
        // Filled later by gainExperience's callback.
        lv_experience = (ListView) cpopView.findViewById(R.id.listView);

        // Same full-screen, focusable setup as the service-scope popup.
        exp_popupWindow = new PopupWindow
                (cpopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        exp_popupWindow.setContentView(cpopView);
        ColorDrawable dw = new ColorDrawable(0x30000000);

        exp_popupWindow.setBackgroundDrawable(dw);
        exp_popupWindow.setFocusable(true);
        exp_popupWindow.setTouchable(true);
        exp_popupWindow.setOutsideTouchable(false);
        try {
            // Called after lv_experience is set, for the same reason as in initPopwindow.
            gainExperience();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务地区
     */
    private void areaPopwindow() {
        parent = getActivity().getWindow().getDecorView();
        View cpopView = View.inflate(getActivity(), R.layout.item_service_popwindow, null);
        // Filled later by gainProvince's callback.
        lv_area = (ListView) cpopView.findViewById(R.id.listView);

        // Same full-screen, focusable setup as the other two popups.
        area_popupWindow = new PopupWindow
                (cpopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        area_popupWindow.setContentView(cpopView);
        ColorDrawable dw = new ColorDrawable(0x30000000);

        area_popupWindow.setBackgroundDrawable(dw);
        area_popupWindow.setFocusable(true);
        area_popupWindow.setTouchable(true);
        area_popupWindow.setOutsideTouchable(false);
        try {
            // Called after lv_area is set, because its success callback attaches the adapter to
            // that list.
            gainProvince();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 菜单关闭监听,把向下的小箭头还原
     */
    public void popwindowDismiss() {
        // Runs on any dismissal, whether by picking an item or otherwise, so the header always
        // returns to its normal color and down arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_people_hub.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_people_hub.setImageResource(R.mipmap.xia);
            }
        });
        exp_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_experience.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_experience.setImageResource(R.mipmap.xia);
            }
        });
        area_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_area.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_area.setImageResource(R.mipmap.xia);
            }
        });
    }

    private void onLoad() {
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // XListView callback. mhandler was created during onCreateView, so the reload runs on that
        // thread after 2000 ms.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                // Restarts at page 1 with the current filters, so the callback replaces the list.
                page = 1;
                try {
                    gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onLoad();
                adapter.notifyDataSetChanged();

            }
        }, 2000);

    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                // Moves to the next page and requests it only while it is within totalPage. For
                // example, page 2 with totalPage 3 requests page 3; otherwise a short toast is
                // shown.
                page = page + 1;
                if (totalPage >= page) {
                    try {
                        gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showShort(getActivity(), "已经加载到最后一页");
                }
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Reloads page 1 with the current filters, then rewrites the header texts from the saved
     * labels.
     */
    public void refresh() {
        page = 1;
        try {
            gainCustomerList(null, LevelId, province, scopeServiec, page + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty label means no choice was made, so the header keeps the text from the layout.
        if (!"".equals(serviceLabel)) {
            tv_people_hub.setText(serviceLabel);
        }
        if (!"".equals(experienceLabel)) {
            tv_experience.setText(experienceLabel);
        }
        if (!"".equals(areaLabel)) {
            tv_area.setText(areaLabel);
        }
    }


}
