/*
 * Shows a paged, filterable list of service workers fetched by POST from the server, with three
 * dropdown filters for service type, wage and province. On create, a Baidu location request
 * starts, three popup windows are built, and each popup fires a request for its own option list;
 * the worker list itself is requested from the location callback. The filter fields serviceObject,
 * price, unitsName and address, together with pageN, are shared state: every filter pick resets
 * pageN to 1 and reloads using all four current values, while pull-up loading advances pageN and
 * appends. Tapping a worker opens AuntDetailActivity with the coordinates and the member id.
 */
package com.belvoro.hongcheng.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.AuntListAdapter;
import com.belvoro.hongcheng.adapter.ProvincePopAdapter;
import com.belvoro.hongcheng.adapter.ServicerPopAdapter;
import com.belvoro.hongcheng.adapter.WagesPopAdapter;
import com.belvoro.hongcheng.bean.AuntListBean;
import com.belvoro.hongcheng.bean.AuntProjBean;
import com.belvoro.hongcheng.bean.AuntProvinceBean;
import com.belvoro.hongcheng.bean.AuntWagesBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.view.ToastUtil;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header bar and as the XListView listener for pull-up
 * paging; all request callbacks write back into the fields below.
 */
public class AuntListActivity extends CustActivity implements View.OnClickListener,XListView.IXListViewListener{

    private ImageButton btn_back;
    private TextView tv_title;
    private TextView tv_aunt_project;
    private TextView tv_aunt_wages;
    private TextView tv_aunt_area;
    private XListView servicerList;
    /**
     * Popup option lists: index 0 of each is the "全部" entry inserted after the server data
     * arrives, and the other entries follow server order.
     */
    private ArrayList<String> auntProjList;
    private ArrayList<String> auntWagesList;
    private ArrayList<String> auntAreaList;
    /**
     * auntWagesList, auntWagesUnitList and auntWagesWholeList are parallel: the same index holds
     * the price, its unit and the combined label for one wage option.
     */
    private ArrayList<String> auntWagesUnitList;
    private ArrayList<String> auntWagesWholeList;
    private PopupWindow proj_popupWindow;
    private PopupWindow wages_popupWindow;
    private PopupWindow area_popupWindow;
    private View parent;
    private ListView lv_aunt_project;
    private ListView lv_aunt_wages;
    private ListView lv_aunt_area;
    private ServicerPopAdapter popAdapter;
    private WagesPopAdapter wagesPopAdapter;
    private ProvincePopAdapter provincePopAdapter;
    private LinearLayout ll_top_three;

    private ImageView iv_aunt_project;
    private ImageView iv_aunt_wages;
    private ImageView iv_aunt_area;
    private RelativeLayout rl_aunt_project;
    private RelativeLayout rl_aunt_wages;
    private RelativeLayout rl_aunt_area;

    /**
     * Current filter values sent with every worker-list request; null means that field is not
     * filtered, and choosing index 0 in a popup sets it back to null.
     */
    private String serviceObject = null;
    private String price = null;
    private String unitsName = null;
    private String address = null;

    private LocationClient mLocation;
    /**
     * Coordinates start at 0 and are set by MyLocationListener, which stores 10 for both when the
     * SDK delivers a null location.
     */
    private double lng;
    private double lat;
    private Handler sHandle;
    private MyLocationListener mLocationListener;
    /**
     * mainList backs the list adapter across all loaded pages; addMoreList holds only the workers
     * from the latest response.
     */
    private ArrayList<AuntListBean.DataBean.WorkerListBean> mainList;
    private ArrayList<AuntListBean.DataBean.WorkerListBean> addMoreList;

    private AuntListAdapter adapter;
    private int number = 0;
    /**
     * One-based page number of the most recent request; each filter pick resets it to 1 and each
     * pull-up raises it by one.
     */
    private int pageN = 1;
    private AuntListBean bean;
    /**
     * Page count reported by the latest worker-list response, and read by onLoadMore to decide
     * whether another page exists.
     */
    private int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_list);

        // Any exception from initView is only printed, so the calls below run with whatever views
        // and lists were set up before the failure.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //禁用下拉刷新
        servicerList.setPullRefreshEnable(false);
        // The popups must be built before popwindowDismiss, which attaches listeners to all three
        // windows, and after initView, whose wage lists the wage request appends to.
        servicerList.setPullLoadEnable(true);

        //添加页面布局
        projPopwindow();
        //添加页面布局
        wagesPopwindow();
        //添加页面布局
        areaPopwindow();
        //添加页面退出监听
        popwindowDismiss();



    }

    /**
     * Starts the location request, then creates the buffers the network callbacks fill and wires
     * the back button, the three filter headers and the XListView to this activity's listeners.
     */
    private void initView() throws Exception{


        //初始化定位数据
        initLocation();
        //创建handler
        sHandle = new Handler();
        //创建数据源
        mainList = new ArrayList<>();
        addMoreList = new ArrayList<>();
        servicerList = (XListView) findViewById(R.id.aunt_xListView);
        auntProjList = new ArrayList<>();
        auntWagesList = new ArrayList<>();
        auntAreaList = new ArrayList<>();
        auntWagesUnitList = new ArrayList<>();
        auntWagesWholeList = new ArrayList<>();


        tv_title = (TextView) findViewById(R.id.tv_main_head);
        // The title reads "all aunts"; filter choices change only the three header labels, not
        // this title.
        tv_title.setText("全部阿姨");
        btn_back = (ImageButton) findViewById(R.id.btn_title_back);
        ll_top_three = (LinearLayout) findViewById(R.id.ll_top);
        tv_aunt_project= (TextView) findViewById (R.id.tv_aunt_title_project);
        tv_aunt_wages= (TextView) findViewById (R.id.tv_aunt_title_wages);
        tv_aunt_area=(TextView) findViewById (R.id.tv_aunt_title_area);

        iv_aunt_project=(ImageView)findViewById(R.id.iv_people_hub);
        iv_aunt_wages=(ImageView)findViewById(R.id.iv_experience);
        iv_aunt_area=(ImageView)findViewById(R.id.iv_area);

        rl_aunt_project= (RelativeLayout) findViewById(R.id.rl_aunt_project);
        rl_aunt_wages= (RelativeLayout) findViewById(R.id.rl_aunt_wages);
        rl_aunt_area= (RelativeLayout) findViewById(R.id.rl_aunt_area);

        btn_back.setOnClickListener(this);
        rl_aunt_project.setOnClickListener(this);
        rl_aunt_wages.setOnClickListener(this);
        rl_aunt_area.setOnClickListener(this);

        servicerList.setXListViewListener(this);

    }

    @Override
    public void onClick(View v) {
        // Opening a filter tints its label green, flips its arrow upward and drops the popup below
        // the header bar; the dismiss listeners set in popwindowDismiss undo the tint and arrow
        // however the popup closes.
        switch (v.getId()){
            case R.id.rl_aunt_project:
                tv_aunt_project.setTextColor(getResources().getColor (R.color.basegreen));
                iv_aunt_project.setImageResource (R.mipmap.icon_upward);
                proj_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_aunt_area:
                tv_aunt_area.setTextColor(getResources().getColor(R.color.basegreen));
                iv_aunt_area.setImageResource (R.mipmap.icon_upward);
                area_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.rl_aunt_wages:
                tv_aunt_wages.setTextColor(getResources().getColor(R.color.basegreen));
                iv_aunt_wages.setImageResource (R.mipmap.icon_upward);
                wages_popupWindow.showAsDropDown(ll_top_three);
                break;
            case R.id.btn_title_back:
                this.finish();
                break;
        }
    }


    /**获取本地位置，为后边请求标准数据*/
    private void initLocation() {
        // The listener is registered before start so the first fix is not missed; each delivered
        // fix triggers a worker-list request from MyLocationListener.
        mLocation = new LocationClient (this);
        mLocationListener = new MyLocationListener();
        mLocation.registerLocationListener (mLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        // Requests Baidu's BD-09 longitude/latitude, the values later sent to the server and
        // passed to the detail screen.
        option.setCoorType("bd09ll");    // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setOpenGps(true);    // 打开gps
        mLocation.setLocOption(option);
        mLocation.start();
    }


    /**获取后台所有阿姨项目列表*/
    private void gainServiceProj() throws Exception {
        /*联网需要数据*/
        Post("https://api.example/housekeep/employer/serviceObjectList", null, new CustParentRequestCallBack() {
            // Parses the service-type options, puts the "全部" option in front, shows them in the
            // project popup and installs the selection handler.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson=new Gson ();
                AuntProjBean bean=gson.fromJson (responseInfo.result.toString (),AuntProjBean.class);
                // The server's list replaces the empty list made in initView, so the popup
                // positions index directly into the parsed data.
                auntProjList=bean.getData ().getServiceObject ();
                auntProjList.add (0,"全部");
                popAdapter = new ServicerPopAdapter(AuntListActivity.this, auntProjList);
                lv_aunt_project.setAdapter(popAdapter);

                //创建弹出式布局项目点击监听
                lv_aunt_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tells the adapter which row is selected and redraws it before the popup
                        // closes.
                        popAdapter.setmPosition(position);
                        popAdapter.notifyDataSetChanged();
                        proj_popupWindow.dismiss();
                        tv_aunt_project.setText(auntProjList.get (position));
                        tv_aunt_project.setTextColor(getResources().getColor (R.color.textColor3f));
                        iv_aunt_project.setImageResource (R.mipmap.xia);
                        // Position 0 is the inserted "全部" entry; it updates the header text but is
                        // then cleared to null so the request carries no service-type filter.
                        serviceObject=auntProjList.get (position);
                        // A new filter starts again from the first page, which makes
                        // gainAuntListData clear mainList instead of appending to it.
                        pageN=1;
                        try {
                            if (position==0){
                                serviceObject=null;
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }
                            }else {
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace ();
                        }
                    }
                });
            }
        });
    }

    /**获取后台所有阿姨工资列表*/
    private void gainWagesList() throws Exception {
        /*联网需要数据*/
        Post("https://api.example/housekeep/employer/priceList", null, new CustParentRequestCallBack() {
            // Parses the wage options into the three parallel lists, then inserts the "all"
            // entries so that popup positions line up with every list.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson ();
                AuntWagesBean bean=gson.fromJson (responseInfo.result.toString (),AuntWagesBean.class  );
                // Example: a server entry with price 3000 and unit "月" adds "3000", "月" and
                // "3000元/月" at the same index in the three lists.
                for (int i = 0; i <bean.getData ().getPrice ().size (); i++) {
                    auntWagesList.add (bean.getData ().getPrice ().get (i).getPrice ()+"");
                    auntWagesUnitList.add (bean.getData ().getPrice ().get (i).getUnitsName ());
                    auntWagesWholeList.add (bean.getData ().getPrice ().get (i).getPrice ()+"元/"+bean.getData ().getPrice ().get (i).getUnitsName ()+"");
                }
                // All three inserts go at index 0 together; inserting into only some of the lists
                // would shift the price and unit away from the label the user tapped.
                auntWagesWholeList.add (0,"全部");
                auntWagesList.add(0,"全部");
                auntWagesUnitList.add(0,null);
                //加载适配器并显示
                wagesPopAdapter = new WagesPopAdapter(AuntListActivity.this,auntWagesWholeList);
                lv_aunt_wages.setAdapter (wagesPopAdapter);
                //设置弹出式布局工资点击监听
                lv_aunt_wages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        wagesPopAdapter.setWagesPosition(position);
                        wagesPopAdapter.notifyDataSetChanged();
                        // Price and unit are read from the same index, so a pick like "3000元/月"
                        // sends price "3000" with unitsName "月".
                        price=auntWagesList.get (position);
                        unitsName=auntWagesUnitList.get (position);
                        pageN=1;

                        try {
                            if (position==0){
                                unitsName=null;
                                price=null;
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }
                                //修改标题
                                tv_aunt_wages.setText(auntWagesList.get (position));
                                wages_popupWindow.dismiss();
                            }else {
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }
                                //修改标题
                                tv_aunt_wages.setText(price+"元/"+unitsName);
                                // The header text is rebuilt from the selected price and unit
                                // rather than read from auntWagesWholeList.
                                wages_popupWindow.dismiss();
                            }
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace ();
                        }
                        wages_popupWindow.dismiss();

                        tv_aunt_wages.setTextColor(getResources().getColor(R.color.textColor3f));
                        iv_aunt_wages.setImageResource (R.mipmap.xia);
                    }
                });
            }
        });
    }

    /**获取后台所有省份列表*/
    private void gainProcinceList() throws Exception {
        // Parses the province names, puts "全部" first and shows them in the area popup; a picked
        // name is sent as the address filter.
        Post("https://api.example/housekeep/employer/allProvinces", null, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson ();
                AuntProvinceBean bean=gson.fromJson (responseInfo.result.toString (), AuntProvinceBean.class);
                auntAreaList=bean.getData ().getProvinces ();
                auntAreaList.add (0,"全部");
                provincePopAdapter= new ProvincePopAdapter(AuntListActivity.this, auntAreaList);
                lv_aunt_area.setAdapter(provincePopAdapter);
                //设置弹出式布局省份点击监听
                lv_aunt_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        provincePopAdapter.setProvincePosition(position);
                        provincePopAdapter.notifyDataSetChanged();
                        area_popupWindow.dismiss();
                        tv_aunt_area.setText(auntAreaList.get (position));
                        tv_aunt_area.setTextColor(getResources().getColor(R.color.textColor3f));
                        iv_aunt_area.setImageResource (R.mipmap.xia);
                        // The province name is used as the address value, and position 0 is
                        // cleared to null below so no area filter is sent.
                        address=auntAreaList.get (position);
                        pageN=1;

                        try {
                            if (position==0){
                                address=null;
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }
                            }else {
                                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                                    //调用方法加载数据
                                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                                }else {
                                    //调用方法加载数据
                                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace ();
                        }
                    }
                });

            }
        });
    }

    /**加载阿姨列表*/
    private void gainAuntListData(String longitude, String latitude,String serviceObject,String price,String unitsName,String address,final String page) throws Exception {
       /*联网需要数据*/
        RequestParams params = new RequestParams ();
        // Every request sends all seven fields, so the current filters always travel together with
        // the page being loaded.
        params.addBodyParameter ("longitude", longitude);
        params.addBodyParameter ("latitude", latitude);
        params.addBodyParameter ("serviceObject", serviceObject);
        params.addBodyParameter ("price", price);
        params.addBodyParameter ("unitsName", unitsName);
        params.addBodyParameter ("address", address);
        // The page number goes as a string; onSuccess compares it with "1" to choose between
        // replacing and appending rows.
        params.addBodyParameter ("page", page);
        HttpUtils utils=new HttpUtils();
        // This request uses its own HttpUtils instance with a RequestCallBack, unlike the option
        // lists, which go through the Post helper and CustParentRequestCallBack.
        utils.send(HttpRequest.HttpMethod.POST, "https://api.example/housekeep/employer/workerList", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    // The body is parsed twice: first as a plain JSON object to read the code,
                    // then with Gson into AuntListBean.
                    JSONObject json = new JSONObject(responseInfo.result.toString());
                    int code=json.getInt("code");
                    // Only codes 0 and -1 update the list; any other code, or text that is not
                    // JSON, leaves the shown rows untouched.
                    if (code==0||code==-1){
                        Gson gson = new Gson();
                        bean = gson.fromJson(responseInfo.result.toString(), AuntListBean.class);
                        // The stored totalPage comes from each response, so a filter change that
                        // returns fewer pages also limits later pull-up loading.
                        totalPage=bean.getData ().getTotalPage ();
                        if (totalPage==1){
                            // With a single page there is nothing to load, so the pull-up footer
                            // is turned off; any other result turns it back on.
                            servicerList.setPullLoadEnable (false);
                        }else {
                            servicerList.setPullLoadEnable (true);
                        }
                        // A first-page response replaces the current rows; for later pages the new
                        // workers are appended to what is already there.
                        if (page.equals ("1")){
                            mainList.clear ();
                        }

                        // With no worker list in the response, mainList keeps its existing rows
                        // (cleared above for page 1), so the screen shows whatever remains.
                        if (bean.getData ().getWorkerList ()==null){
                            addMoreList.clear ();
                        }

                        if (bean.getData ().getWorkerList ()!=null){
                            // mainList has already copied the previous page's elements with
                            // addAll, so clearing the old addMoreList does not remove shown rows.
                            addMoreList.clear ();
                            addMoreList = bean.getData ().getWorkerList ();
                            mainList.addAll (addMoreList);
                        }

                        // A new adapter over mainList is set on every response, which resets the
                        // scroll position; the setSelection below moves it again for later pages.
                        adapter=new AuntListAdapter (mainList,AuntListActivity.this);
                        servicerList.setAdapter(adapter);
                        // After a later page, this jumps to seven rows before the end so the view
                        // lands near the newly appended rows. Page 1 stays at the top.
                        if (!page.equals ("1")){
                            servicerList.setSelection(servicerList.getCount () - 7);
                        }
                        // The click listener is rebuilt with each response, but it always reads
                        // the live mainList, so it matches the rows currently shown.
                        servicerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row position minus one is used as the index into mainList,
                                // and the memberId is sent to the detail screen as a string with
                                // the coordinates.
                                String memberId =mainList.get (position-1).getMemberId ()+"";
                                Intent intent=new Intent (AuntListActivity.this,AuntDetailActivity.class);
                                intent.putExtra ("lng",lng+"");
                                intent.putExtra ("lat",lat+"");
                                intent.putExtra ("memberId",memberId);
                                startActivity (intent);
                            }
                        });
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }

            // A failed request does nothing, so the rows, the adapter and the counters stay as
            // they were.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**获取后台所有阿姨项目列表popwindow*/
    private void projPopwindow() {
        // The popup content is a ListView inflated from item_service_popwindow; the same layout is
        // used for all three filters.
        parent = getWindow().getDecorView();
        View cpopView = View.inflate(AuntListActivity.this, R.layout.item_service_popwindow, null);
        lv_aunt_project = (ListView)cpopView.findViewById (R.id.listView);
        // The window fills both dimensions and takes focus, so while it is open it receives key
        // and touch input before the list behind it.
        proj_popupWindow = new PopupWindow(cpopView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,true);

        proj_popupWindow.setContentView(cpopView);

        // A translucent dark backdrop is shown around the option list under the header bar.
        ColorDrawable dw = new ColorDrawable(0x30000000);

        proj_popupWindow.setBackgroundDrawable(dw);

        proj_popupWindow.setFocusable(true);
        proj_popupWindow.setTouchable(true);
        proj_popupWindow.setOutsideTouchable(false);
        try {
            // The option request starts only after lv_aunt_project is assigned, because its
            // success callback sets the adapter and click listener on that ListView.
            gainServiceProj();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**获取后台所有阿姨工资列表popwindow*/
    private void wagesPopwindow() {
        // Same construction as the project popup; lv_aunt_wages must be set before gainWagesList's
        // callback uses it.
        parent = getWindow().getDecorView();
        View cpopView = View.inflate(AuntListActivity.this, R.layout.item_service_popwindow, null);
        lv_aunt_wages= (ListView)cpopView.findViewById (R.id.listView);
        wages_popupWindow = new PopupWindow(cpopView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,true);

        wages_popupWindow.setContentView(cpopView);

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

    /**获取后台所有阿姨地区列表popwindow*/
    private void areaPopwindow() {
        // Same construction as the project popup; lv_aunt_area must be set before
        // gainProcinceList's callback uses it.
        parent = getWindow().getDecorView();
        View cpopView = View.inflate(AuntListActivity.this, R.layout.item_service_popwindow, null);
        lv_aunt_area= (ListView)cpopView.findViewById (R.id.listView);
        area_popupWindow = new PopupWindow(cpopView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,true);

        area_popupWindow.setContentView(cpopView);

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


    /**
     * Restores each header's normal color and downward arrow whenever its popup closes, whether by
     * a row pick or any other dismissal. It must run after the three popup methods, or the windows
     * would still be null.
     */
    public void popwindowDismiss(){

        proj_popupWindow.setOnDismissListener (new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_project.setTextColor(getResources().getColor (R.color.textColor3f));
                iv_aunt_project.setImageResource (R.mipmap.xia);
            }
        });

        wages_popupWindow.setOnDismissListener (new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_wages.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_aunt_wages.setImageResource (R.mipmap.xia);
            }
        });
        area_popupWindow.setOnDismissListener (new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_aunt_area.setTextColor(getResources().getColor(R.color.textColor3f));
                iv_aunt_area.setImageResource (R.mipmap.xia);

            }
        });

    }


    /**
     * Ends the XListView's header and footer loading animations and sets the refresh label to
     * "just now".
     */
    private void onLoad(){
        servicerList.stopRefresh();
        servicerList.stopLoadMore();
        servicerList.setRefreshTime("刚刚");
    }

    /**
     * Left empty because pull-down refresh is turned off in onCreate.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The load waits 2000 ms on the main-thread Handler, and the footer animation is stopped
        // before the next page is requested.
        sHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();

                // Example: with totalPage 3 after two pages, pageN becomes 3 and is fetched; on
                // the next pull, pageN becomes 4, which exceeds 3, so the else branch runs.
                pageN=pageN+1;
                // Loading also stops once mainList holds more than 200 workers, whatever the page
                // count.
                if (totalPage>=pageN&&mainList.size ()<=200) {
                    try {
                        if (String.valueOf(lng).equals(10) && String.valueOf(lat).equals(10)) {
                            //调用方法加载数据
                            gainAuntListData(null, null, serviceObject, price, unitsName, address, pageN + "");
                        } else {
                            //调用方法加载数据
                            gainAuntListData(lng + "", lat + "", serviceObject, price, unitsName, address, pageN + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // The pull-up footer is turned off and a toast says the last page is loaded; a
                    // first-page response with more than one page turns the footer back on.
                    servicerList.setPullLoadEnable (false);
                    ToastUtil.showShort (AuntListActivity.this,"已经加载到最后一页");
                }

                // adapter stays null until the first worker-list response succeeds, so a pull-up
                // before then only skips this refresh.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }

            }
        }, 2000);
    }

    /**
     * Receives location fixes from the Baidu LocationClient and requests the worker list for each
     * fix it receives.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location still leads to a request: the coordinates are set to 10 for both,
            // and the current filters and page are sent.
            if (location != null) {
                lng = location.getLongitude();
                lat = location.getLatitude();
            } else {
                lng = 10;
                lat = 10;
            }

            // The fix is used with the current filters and pageN, so the first page loads from
            // here once location arrives.
            try {
                if (String.valueOf (lng).equals (10)&&String.valueOf (lat).equals (10)){
                    //调用方法加载数据
                    gainAuntListData(null,null,serviceObject,price,unitsName,address,pageN+"");
                }else {
                    //调用方法加载数据
                    gainAuntListData(lng+"",lat+"",serviceObject,price,unitsName,address,pageN+"");
                }
            }catch (Exception e){
                e.printStackTrace ();
            }

        }

    }
}
