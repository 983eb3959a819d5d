/*
 * Shows a paged list of service staff fetched from the server and lets the user narrow it with
 * three filters, each picked from a drop-down popup. onCreate builds the views and requests page
 * 1, then builds the three popups. Each popup requests its own option list and wires item clicks
 * that store a filter value and re-request page 1. The filter fields scopeServiec, LevelId and
 * province are shared between the popup callbacks, the list request and load-more, along with page
 * and totalPage. Each list response either replaces or extends serMainList and binds a fresh
 * adapter.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.ServicerExpAdapter;
import com.belvoro.hongcheng.adapter.ServicerListAdapter;
import com.belvoro.hongcheng.adapter.ServicerPopAdapter;
import com.belvoro.hongcheng.adapter.ServicerProAdapter;
import com.belvoro.hongcheng.bean.ExperienceBean;
import com.belvoro.hongcheng.bean.PeopleHubBean;
import com.belvoro.hongcheng.bean.ServicerListBean;
import com.belvoro.hongcheng.bean.ServicerProBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

public class ServicerActivity extends CustActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView servicerList;
    private ImageButton btn_back;
    private LinearLayout ll_top_three;
    private RelativeLayout rl_area, rl_experience, rl_people_hub;
    private Handler mhandler;
    private TextView tv_title, tv_people_hub, tv_experience, tv_area;
    private ImageView iv_people_hub, iv_experience, iv_area;
    /**
     * Rows gathered across every loaded page; it is emptied only when a response for page "1"
     * arrives, so later pages keep adding to it.
     */
    private ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> serMainList;
    private ServicerListBean bean;
    /**
     * Holds the rows of the latest response; each success clears the previous list and then
     * reassigns this field to the new response's list.
     */
    private ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> addMoreList;
    public boolean selected;
    private ServicerListAdapter listAdapter;
    private ArrayList<String> peopleHubList, experienceList, areaList;
    /**
     * The three filter values (scopeServiec, province, LevelId) are null when no filter is chosen;
     * load-more sends whatever they hold at that time.
     */
    private String scopeServiec = null;
    private String province = null;
    private String LevelId = null;
    private View parent;
    private PopupWindow popupWindow;
    private ListView lv_people_hub;
    private ServicerPopAdapter adapter;
    private PopupWindow exp_popupWindow;
    private ListView lv_experience;
    private ServicerExpAdapter expAdapter;
    private PopupWindow area_popupWindow;
    private ListView lv_area;
    private ServicerProAdapter proAdapter;
    private int number = 0;
    /**
     * Number of the last page requested; it starts at 1, a filter pick resets it to 1 and
     * load-more increments it.
     */
    private int page = 1;
    /**
     * Taken from the latest response; load-more stops once page goes past it.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);
        initView();

        // The first request sends the stored user id when there is one and applies no filters.
        if (SharepfUtils.isGetUserId(this) != null) {
            try {
                gainCustomerList(SharepfUtils.isGetUserId(this), null, null, null, page + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                gainCustomerList(null, null, null, null, page + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pull-to-refresh is off, which is why onRefresh is empty; load-more stays on until a
        // response reports a single page.
        servicerList.setPullRefreshEnable(false);
        servicerList.setPullLoadEnable(true);
        // These must run after initView, because each one inflates its list into a popup before
        // requesting its options; popwindowDismiss must come last because it sets listeners on all
        // three popups.
        initPopwindow();
        experiencePopwindow();
        areaPopwindow();
        popwindowDismiss();

    }

    private void initView() {
        serMainList = new ArrayList<>();
        addMoreList = new ArrayList<>();
        servicerList = (XListView) findViewById(R.id.frag_store_lv);
        mhandler = new Handler();
        peopleHubList = new ArrayList<>();
        experienceList = new ArrayList<>();
        areaList = new ArrayList<>();

        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("经理人");
        btn_back = (ImageButton) findViewById(R.id.btn_title_back);
        ll_top_three = (LinearLayout) findViewById(R.id.ll_top);

        tv_people_hub = (TextView) findViewById(R.id.tv_people_hub);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_area = (TextView) findViewById(R.id.tv_area);

        iv_people_hub = (ImageView) findViewById(R.id.iv_people_hub);
        iv_experience = (ImageView) findViewById(R.id.iv_experience);
        iv_area = (ImageView) findViewById(R.id.iv_area);

        rl_people_hub = (RelativeLayout) findViewById(R.id.rl_server_people_hub);
        rl_experience = (RelativeLayout) findViewById(R.id.rl_server_experience);
        rl_area = (RelativeLayout) findViewById(R.id.rl_server_area);

        btn_back.setOnClickListener(this);
        rl_people_hub.setOnClickListener(this);
        rl_experience.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        servicerList.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each header tab turns its label basegreen and its arrow upward, then opens its popup
        // below ll_top_three; the dismiss listeners undo the colour and arrow.
        switch (v.getId()) {
            case R.id.rl_server_people_hub:
                tv_people_hub.setTextColor(getResources().getColor(R.color.basegreen));
                iv_people_hub.setImageResource(R.mipmap.icon_upward);
                popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_server_experience:
                tv_experience.setTextColor(getResources().getColor(R.color.basegreen));
                iv_experience.setImageResource(R.mipmap.icon_upward);
                exp_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_server_area:
                tv_area.setTextColor(getResources().getColor(R.color.basegreen));
                iv_area.setImageResource(R.mipmap.icon_upward);
                area_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.btn_title_back:
                finish();
                break;
        }
    }

    /**
     * Sends the five values as body parameters; page is final so the callback can compare it to
     * decide whether to replace or extend the rows.
     */
    public void gainCustomerList(String memderId, String LevelId, String province, String scopeServiec, final String page) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memderId);
        params.addBodyParameter("levelId", LevelId);
        params.addBodyParameter("province", province);
        params.addBodyParameter("scopeServiec", scopeServiec);
        params.addBodyParameter("page", page);
        Post("https://api.server.example/housekeep/employer/selectCcustomer", params, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result.toString(), ServicerListBean.class);
                // Refreshed on every response, so a filter change can raise or lower the page
                // limit that load-more checks.
                totalPage = bean.getData().getTotalPage();
                         /*判断是否还有新的数据*/
                if (totalPage == 1) {
                    servicerList.setPullLoadEnable(false);
                } else {
                    servicerList.setPullLoadEnable(true);
                }
                         /*page是第一页清空数据源*/
                if (String.valueOf(page).equals("1")) {
                    serMainList.clear();
                }
                             /*往空的数据源里加载新数据*/
                if (addMoreList != null) {
                    // Clearing the old response list does not remove rows from serMainList,
                    // because addAll copied its elements there earlier.
                    addMoreList.clear();
                }
                addMoreList = bean.getData().getHkCustomerService();
                if (addMoreList != null) {
                    serMainList.addAll(addMoreList);
                }
                if (serMainList != null) {
                    // A new adapter is built over the shared serMainList and set on each response,
                    // instead of notifying the old one.
                    listAdapter = new ServicerListAdapter(ServicerActivity.this, serMainList);
                }
                servicerList.setAdapter(listAdapter);
                /*定位到新加载数据附近*/
                servicerList.setSelection(servicerList.getCount() - 11);
                // The click listener is set again on every response; it reads serMainList at
                // position minus one and passes that row's id as the string extra "id".
                servicerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(ServicerActivity.this, ServicerDetailActivity.class);
                        intent.putExtra("id", "" + serMainList.get(position - 1).getId());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Requests the people-hub options with no parameters; the response list replaces
     * peopleHubList.
     */
    private void gainPeopleHub() throws Exception {
        Post("https://api.server.example/housekeep/employer/serviceObjectList", null, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                final PeopleHubBean bean = gson.fromJson(responseInfo.result.toString(), PeopleHubBean.class);
                peopleHubList = bean.getData().getServiceObject();
                        /*ListView第一项传null，请求页面为全部*/
                peopleHubList.add(0, "全部");

                adapter = new ServicerPopAdapter(ServicerActivity.this, peopleHubList);
                lv_people_hub.setAdapter(adapter);

                lv_people_hub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        adapter.setmPosition(position);
                        adapter.notifyDataSetChanged();
                        // The chosen text is stored and shown in the header first; for position 0
                        // it is then set back to null so that no filter is sent.
                        scopeServiec = peopleHubList.get(position);
                        tv_people_hub.setText(scopeServiec);
                        popupWindow.dismiss();
                        // Resetting page makes the next response replace the rows instead of
                        // adding to them.
                        page = 1;
                              /*listView位置为零时即为申请页面为全部地址*/
                        if (position == 0) {
                            try {
                                scopeServiec = null;
                                // Filter-triggered requests send a null member id and keep the
                                // other two current filters.
                                gainCustomerList(null, LevelId, province, null, page + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Restores the grey label and downward arrow here as well as in the
                        // dismiss listener.
                        tv_people_hub.setTextColor(getResources().getColor(R.color.textColor3f));
                        iv_people_hub.setImageResource(R.mipmap.xia);
                    }
                });

            }
        });
    }

    /**
     * Copies level names into experienceList in server order, then inserts the "no filter" entry
     * at index 0; the list is never cleared, so this fills it once.
     */
    private void gainExperience() throws Exception {
        Post("https://api.server.example/housekeep/employer/allCustomerLevel", null, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                final ExperienceBean bean = gson.fromJson(responseInfo.result, ExperienceBean.class);
                for (int i = 0; i < bean.getData().getLevel().size(); i++) {
                    experienceList.add(bean.getData().getLevel().get(i).getName());
                }
                        /*ListView第一项传null，请求页面为全部*/
                experienceList.add(0, "全部");

                expAdapter = new ServicerExpAdapter(ServicerActivity.this, experienceList);
                lv_experience.setAdapter(expAdapter);
                lv_experience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        expAdapter.setmPosition(position);
                        expAdapter.notifyDataSetChanged();
                        // Builds the level ids again on each click from the same response, with ""
                        // at index 0 so that ids line up with experienceList; position 2 picks the
                        // id of the second level.
                        ArrayList<String> levelIdList = new ArrayList<>();
                        for (int i = 0; i < bean.getData().getLevel().size(); i++) {
                            levelIdList.add("" + bean.getData().getLevel().get(i).getId());
                        }
                        levelIdList.add(0, "");
                        LevelId = levelIdList.get(position);
                        // The label shows the chosen name, while LevelId holds the matching id
                        // that is sent to the server.
                        tv_experience.setText(experienceList.get(position));
                        exp_popupWindow.dismiss();
                        page = 1;
                              /*listView位置为零时即为申请页面为全部地址*/
                        if (position == 0) {
                            try {
                                // Position 0 clears LevelId so that later requests, including
                                // load-more, send no level.
                                LevelId = null;
                                gainCustomerList(null, null, province, scopeServiec, page + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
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
        });
    }

    /**
     * Copies the province names into areaList and adds the "no filter" entry at index 0; the
     * chosen name itself is sent as the province filter.
     */
    private void gainProvince() throws Exception {
        Post("https://api.server.example/housekeep/employer/allProvinces", null, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                final ServicerProBean bean = gson.fromJson(responseInfo.result.toString(), ServicerProBean.class);
                for (int i = 0; i < bean.getData().getProvinces().size(); i++) {
                    areaList.add(bean.getData().getProvinces().get(i));
                }
                        /*ListView第一项传null，请求页面为全部*/
                areaList.add(0, "全部");
                proAdapter = new ServicerProAdapter(ServicerActivity.this, areaList);
                lv_area.setAdapter(proAdapter);

                lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        proAdapter.setmPosition(position);
                        proAdapter.notifyDataSetChanged();
                        // The name is stored before dismissing the popup, so the header shows it;
                        // position 0 then clears it back to null.
                        province = areaList.get(position);
                        tv_area.setText(province);
                        area_popupWindow.dismiss();
                              /*listView位置为零时即为申请页面为全部地址*/
                        page = 1;
                        if (position == 0) {
                            try {
                                province = null;
                                gainCustomerList(null, LevelId, null, scopeServiec, page + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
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
        });
    }


    @SuppressWarnings("deprecation")
    private void initPopwindow() {
        // Inflates the shared popup layout and wraps it in a full-size, focusable popup; the
        // options request comes last because its callback uses lv_people_hub, which is assigned
        // here.
        parent = this.getWindow().getDecorView();
        View cpopView = View.inflate(this, R.layout.item_service_popwindow, null);
        lv_people_hub = (ListView) cpopView.findViewById(R.id.listView);

        popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(cpopView);

        // A partly transparent black fill behind the popup content dims the screen under the list.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Touches outside the popup content are not set to dismiss it.
        popupWindow.setOutsideTouchable(false);
        try {
            gainPeopleHub();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void experiencePopwindow() {
        // Same setup as the people-hub popup, but for the experience levels; lv_experience must be
        // assigned before gainExperience's callback sets its adapter.
        parent = this.getWindow().getDecorView();
        View cpopView = View.inflate(this, R.layout.item_service_popwindow, null);
        lv_experience = (ListView) cpopView.findViewById(R.id.listView);

        exp_popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        exp_popupWindow.setContentView(cpopView);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        exp_popupWindow.setBackgroundDrawable(dw);

        exp_popupWindow.setFocusable(true);
        exp_popupWindow.setTouchable(true);
        exp_popupWindow.setOutsideTouchable(false);
        try {
            gainExperience();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void areaPopwindow() {
        // Same setup again for provinces; lv_area is assigned before gainProvince is called for
        // the same reason.
        parent = this.getWindow().getDecorView();
        View cpopView = View.inflate(this, R.layout.item_service_popwindow, null);
        lv_area = (ListView) cpopView.findViewById(R.id.listView);

        area_popupWindow = new PopupWindow(cpopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        area_popupWindow.setContentView(cpopView);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        area_popupWindow.setBackgroundDrawable(dw);

        area_popupWindow.setFocusable(true);
        area_popupWindow.setTouchable(true);
        area_popupWindow.setOutsideTouchable(false);

        try {
            gainProvince();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*设置三个popwindow页面的监听*/
    public void popwindowDismiss() {
        // These run however a popup closes, whether by an item pick or by the Back key, so a
        // header is reset even when nothing was chosen; the three popups must already exist.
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

    /**
     * Stops both XListView progress indicators and sets the refresh-time label.
     */
    private void onLoad() {
        servicerList.stopRefresh();
        servicerList.stopLoadMore();
        servicerList.setRefreshTime("刚刚");
    }

    /**
     * Left empty; pull-to-refresh is turned off in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // After a 2000 ms delay, stops the indicators, advances page and either requests that page
        // or reports the end. With totalPage 3, pages 2 and 3 are requested; the next attempt
        // makes page 4, which turns load-more off and shows the last-page toast.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();

                // Page is incremented before the check, so after the last page it stays above
                // totalPage until a filter pick resets it to 1.
                page++;

                         /*判断是否还有新的数据*/
                if (totalPage >= page) {
                    // Load-more sends the stored user id and the current filter values.
                    if (SharepfUtils.isGetUserId(ServicerActivity.this) != null) {
                        try {
                            gainCustomerList(SharepfUtils.isGetUserId(ServicerActivity.this), LevelId, province, scopeServiec, page + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            gainCustomerList(null, LevelId, province, scopeServiec, page + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    servicerList.setPullLoadEnable(false);
                    ToastUtil.showShort(ServicerActivity.this, "已经加载到最后一页");
                }
                // Refreshes the current adapter right away; the rows of the new page arrive later
                // through the adapter that the response callback creates.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }, 2000);
    }
}
