/*
 * Shows the detail page of one domestic worker, chosen by the "memberId" intent extra. A POST to
 * the employee-detail endpoint returns one response that fills the header, the basic info, the
 * assigned service staff, up to two comments and a paged list of related workers. The parsed
 * response is kept in the field bean, which the call, all-comments and order clicks read, so those
 * clicks do nothing until a response has been parsed. The list footer raises page and repeats the
 * same request, adding the next workers to arrayList. Ordering first sends a schedule check, then
 * opens an order screen chosen by the worker's service ID.
 */
package com.belvoro.hongcheng.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.AuntAboutAdapter;
import com.belvoro.hongcheng.adapter.AuntCommentAdapter;
import com.belvoro.hongcheng.bean.AuntDetailBean;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.bean.EventMainBean;
import com.belvoro.hongcheng.bean.ServiceItemBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.utils.GradeJudge;
import com.belvoro.hongcheng.utils.SharepfUtils;
import com.belvoro.hongcheng.view.NoListview;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener: every clickable view registered in initView goes through
 * the single id switch in onClick.
 */
public class AuntDetailActivity extends CustActivity implements View.OnClickListener {

    /**
     * The detail request fills these views; until its first response arrives they keep whatever
     * the layout shows.
     */
    private TextView tv_aunt_title;
    private TextView tv_aunt_type;
    private TextView tv_auntTop_name;
    private TextView tv_auntTop_wages;
    private TextView tv_auntTop_content;
    private ImageView iv_auntTop_head;
    private TextView tv_auntBasic_name;
    private TextView tv_auntBasic_age;
    private TextView tv_auntBasic_address;
    private TextView tv_auntBasic_project;
    private TextView tv_auntBasic_profile;
    private ImageView iv_auntBasic_skill, iv_customer, iv_tel;
    private TextView tv_customer_name;
    private TextView tv_customer_grade;
    private TextView tv_customer_range;
    /**
     * rl_comment_all is the entry row that opens the full comment list; relat_service_m is only
     * bound here.
     */
    private RelativeLayout relat_service_m, rl_comment_all;
    private NoListview list;
    private NoListview xlistview;
    private ImageButton ibtn_back;
    private Button btn_order;
    private Context context;
    private Intent intent;
    /**
     * These three views sit inside the inflated list footer (moreView): the clickable content
     * area, its progress indicator and its hint text. They are toggled to show idle, loading or
     * hidden states.
     */
    private RelativeLayout mtHintView;
    private View mProgressBar;
    private TextView mHintView;

    /**
     * Last parsed detail response, shared by both request callbacks and by onClick. It stays null
     * until the first response is parsed, which is why the handlers that read it check for null
     * first.
     */
    private AuntDetailBean bean;
    /**
     * Comments shown inline, limited to the first two of each response.
     */
    private ArrayList<AuntDetailBean.DataBean.CommentBean> commentList;
    private AuntCommentAdapter auntCommentAdapter;
    /**
     * arrayList holds the related workers of every page loaded so far and backs the list adapter;
     * addList holds only the latest page's workers before they are copied over.
     */
    private ArrayList<AuntDetailBean.DataBean.WorkersBean> arrayList,addList;
    private AuntAboutAdapter auntAboutAdapter;
    /**
     * Filled only by getServiceList.
     */
    private ArrayList<ServiceItemBean.DataBean.ServiceListBean> data;

    private Handler sHandle;
    /**
     * Page count reported by the most recent detail response. The footer click compares it with
     * page to decide whether another request is sent.
     */
    private int totalPage;

    /**
     * One-based page of related workers last requested. The footer click raises it before
     * comparing with totalPage, so after the last page it is one past totalPage.
     */
    private int page=1;
    /**
     * Service name of the shown worker, kept so that the order screens opened from getTime receive
     * it as an extra.
     */
    private String serviceName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_detail);
        // Registration here is paired with unregistering in onDestroy, so events stop reaching
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can finish the activity directly. Only index 1 closes
     * the page; any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventBus(EventMainBean callBack) {
        if (callBack.getIndex() == 1) {
            finish();
        }

    }

    /**
     * Binds all views, creates the empty lists, sets up the list footer, shows or hides the order
     * button from the stored login flag, registers the click listeners, then sends the request for
     * page 1.
     */
    private void initView() {
        rl_comment_all = (RelativeLayout) findViewById(R.id.rl_comment_all);
        context = getApplicationContext();
        commentList = new ArrayList<>();
        arrayList = new ArrayList<>();
        addList = new ArrayList<>();
        sHandle = new Handler();
        context = getApplicationContext();
        tv_aunt_title = (TextView) findViewById(R.id.tv_main_head);
        tv_aunt_type = (TextView) findViewById(R.id.tv_aunt_type);
        ibtn_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_aunt_title.setText("阿姨详情");
        tv_auntTop_name = (TextView) findViewById(R.id.tv_aunt_name);
        tv_auntTop_wages = (TextView) findViewById(R.id.tv_aunt_wages);
        tv_auntTop_content = (TextView) findViewById(R.id.tv_aunt_content);
        iv_auntTop_head = (ImageView) findViewById(R.id.iv_aunt_detail);
        tv_auntBasic_name = (TextView) findViewById(R.id.tv_aunt_realName);
        tv_auntBasic_age = (TextView) findViewById(R.id.tv_aunt_realAge);
        tv_auntBasic_address = (TextView) findViewById(R.id.tv_aunt_place);
        tv_auntBasic_project = (TextView) findViewById(R.id.tv_aunt_project);
        tv_auntBasic_profile = (TextView) findViewById(R.id.tv_aunt_profile);
        iv_auntBasic_skill = (ImageView) findViewById(R.id.iv_aunt_skill);
        relat_service_m = (RelativeLayout) findViewById(R.id.relat_service_m);
        iv_customer = (ImageView) findViewById(R.id.iv_aunt_servicer);
        tv_customer_name = (TextView) findViewById(R.id.tv_aunt_servicer_name);
        tv_customer_grade = (TextView) findViewById(R.id.tv_aunt_servicer_grade);
        tv_customer_range = (TextView) findViewById(R.id.tv_aunt_servicer_range);
        iv_tel = (ImageView) findViewById(R.id.iv_servicer_tel);
        list = (NoListview) findViewById(R.id.lv_aunt_comment);
        xlistview = (NoListview) findViewById(R.id.xListView);
        // The footer is inflated without a parent and added before any adapter is set. Older
        // ListView versions accept footers only before setAdapter.
        moreView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.xlistview_footer, null);
        xlistview.addFooterView(moreView);
        mtHintView = (RelativeLayout) moreView
                .findViewById(R.id.xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
        btn_order = (Button) findViewById(R.id.btn_order);
        // A stored login flag of "0" hides the order button. Any other value shows it.
        if (SharepfUtils.isGetLogin(context).equals("0")) {
            btn_order.setVisibility(View.GONE);
        } else {
            btn_order.setVisibility(View.VISIBLE);

        }

        btn_order.setOnClickListener(this);
        ibtn_back.setOnClickListener(this);
        rl_comment_all.setOnClickListener(this);
        iv_tel.setOnClickListener(this);
        mtHintView.setOnClickListener(this);

        tv_customer_name.setOnClickListener(this);
        iv_customer.setOnClickListener(this);
        // Exceptions thrown while building the request or while writing the log line are only
        // printed. A null "memberId" extra makes the toString call in the log throw after the
        // request has already been sent.
        try {
            gainAuntDetail(getIntent().getStringExtra("memberId"),//参数: 家政人员id
                    getIntent().getStringExtra("lng"),
                    getIntent().getStringExtra("lat"),
                    page + "");
            Log.e("gainServiceProj", "AuntDetailActivity" + getIntent().getStringExtra("memberId").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only memberId and page go into the POST body; the longitude and latitude arguments are
     * accepted but not sent. The callback parses the body into bean and fills the views. It shows
     * a full view for code 0 and a variant for any other code.
     */
    public void gainAuntDetail(String memberId, String longitude,
                               String latitude, String page) throws Exception {
        //进行post请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("page", page);//页码
        HttpUtils utils = new HttpUtils();
        utils.configUserAgent("1");
        utils.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/employer/employeeDetail", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.e("gainServiceProj", "memberId" + responseInfo.result.toString());
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result.toString(), AuntDetailBean.class);
                // totalPage is read before the code check, so the footer logic at the end of the
                // callback sees it for every response code.
                totalPage = bean.getData().getTotalPage();
                if (bean.getCode() == 0) {
                    serviceName=bean.getData().getWorkerInformation().getServiceName();
                    tv_auntTop_name.setText(bean.getData().getWorkerInformation().getNickName());
                    tv_auntTop_wages.setText(bean.getData().getWorkerInformation().getPrice() + "元/" + bean.getData().getWorkerInformation().getUnitsName());
                    tv_auntTop_content.setText(serviceName);
                    tv_auntBasic_name.setText(bean.getData().getWorkerInformation().getNickName());
                    tv_auntBasic_age.setText(bean.getData().getWorkerInformation().getAge() + "岁");
                    tv_auntBasic_address.setText(bean.getData().getWorkerInformation().getAddress() + "");
                    tv_auntBasic_project.setText(bean.getData().getWorkerInformation().getServiceName());
                    tv_auntBasic_profile.setText(bean.getData().getProfile() + "");
                    Log.e("gainServiceProj", "memberId" + bean.getData().getWorkerInformation().getPrice());
                    // The status label is picked from the same price value shown in the wages
                    // text. The values 0, 1 and 2 each select one label. Any other value leaves
                    // the label as it was.
                    if (bean.getData().getWorkerInformation().getPrice() == 0) {
                        tv_aunt_type.setText("状态: " + "空闲中");
                    } else if (bean.getData().getWorkerInformation().getPrice() == 1) {
                        tv_aunt_type.setText("状态: " + "请假中");
                    } else if (bean.getData().getWorkerInformation().getPrice() == 2) {
                        tv_aunt_type.setText("状态: " + "工作中");
                    }
                    GradeJudge gradeJudge = new GradeJudge();
                    // GradeJudge sets the skill image from the worker level.
                    gradeJudge.auntGrade(bean.getData().getWorkerInformation().getWorkerLevel(), iv_auntBasic_skill);
                    // A null or empty head image name falls back to a fixed default avatar file
                    // under the same upload path.
                    if (bean.getData().getWorkerInformation().getHeadImage() != null && bean.getData().getWorkerInformation().getHeadImage() != "" && !(TextUtils.isEmpty(bean.getData().getWorkerInformation().getHeadImage()))) {
                        Glide.with(AuntDetailActivity.this).load("https://service.example/housekeep/upload/" + bean.getData().getWorkerInformation().getHeadImage()).into(iv_auntTop_head);
                    } else {
                        Glide.with(AuntDetailActivity.this).load("https://service.example/housekeep/upload/zc_touxiang.png").into(iv_auntTop_head);
                    }
                    tv_customer_name.setText(bean.getData().getCustomerName());
                    tv_customer_grade.setText(bean.getData().getCustomerLevelName());
                    tv_customer_range.setText(bean.getData().getCustomerScope());
                    // The staff avatar is loaded with xUtils BitmapUtils, while the worker avatar
                    // above uses Glide.
                    BitmapUtils utils = new BitmapUtils(AuntDetailActivity.this);
                    utils.display(iv_customer, "https://service.example/housekeep/upload/" + bean.getData().getCustomerHeadImage());
                    // This measures whatever adapter xlistview already has. On the first response
                    // no adapter is set yet, so the height is left unchanged. Later responses size
                    // the list from the previous adapter, before it is replaced below.
                    setListViewHeight(xlistview);
                    xlistview.setVisibility(View.VISIBLE);
                    // When the response has no workers list, arrayList and the adapter stay as
                    // they were.
                    if (bean.getData().getWorkers() != null) {
                        if(page.equals(1))
                        {
                            arrayList=bean.getData().getWorkers();
                        }else {
                            addList=bean.getData().getWorkers();
                            // The page's workers are copied onto the end of arrayList one at a
                            // time, so rows from earlier pages stay in the list.
                            for(int i=0;i<addList.size();i++)
                            {
                                arrayList.add(addList.get(i));
                            }
                        }
                        // A new adapter is built over the whole accumulated list on every response
                        // instead of notifying the existing one.
                        auntAboutAdapter = new AuntAboutAdapter(arrayList, AuntDetailActivity.this);
                        xlistview.setAdapter(auntAboutAdapter);
                    }
                    // Tapping a related worker opens a fresh detail page for that worker's
                    // memberId. It passes the original lng and lat extras on, then finishes this
                    // page so Back does not return to it. The position indexes arrayList directly.
                    xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //点击重新开启详情阿姨
                            Intent intent = new Intent(context, AuntDetailActivity.class);
                            intent.putExtra("memberId", arrayList.get(position).getMemberId() + "");
                            intent.putExtra("lng", getIntent().getStringExtra("lng"));
                            intent.putExtra("lat", getIntent().getStringExtra("lat"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    // Exactly one comment means the response's own list object replaces
                    // commentList. Otherwise commentList is cleared and refilled with at most two
                    // entries. For example, 5 comments show the first 2, and 0 comments leave an
                    // empty list.
                    int commentSize = bean.getData().getComment().size();
                    if (commentSize > 0 && commentSize == 1) {
                        commentList = bean.getData().getComment();
                    } else {
                        commentList.clear();
                        // show at most the first two comments
                        for (int i = 0; i < Math.min(2, commentSize); i++) {
                            commentList.add(bean.getData().getComment().get(i));
                        }
                    }
                    auntCommentAdapter = new AuntCommentAdapter(commentList, AuntDetailActivity.this);
                    list.setAdapter(auntCommentAdapter);
                } else {
                    serviceName=bean.getData().getWorkerInformation().getServiceName();
                    tv_auntTop_name.setText(bean.getData().getWorkerInformation().getNickName());
                    tv_auntTop_wages.setText(bean.getData().getWorkerInformation().getPrice() + "元/" + bean.getData().getWorkerInformation().getUnitsName());
                    tv_auntTop_content.setText(serviceName);
                    tv_auntBasic_name.setText(bean.getData().getWorkerInformation().getNickName());
                    tv_auntBasic_age.setText(bean.getData().getWorkerInformation().getAge() + "");
                    tv_auntBasic_address.setText(bean.getData().getWorkerInformation().getAddress() + "");
                    tv_auntBasic_project.setText(bean.getData().getWorkerInformation().getServiceName());
                    tv_auntBasic_profile.setText(bean.getData().getProfile() + "");
                    if (bean.getData().getWorkerInformation().getPrice() == 0) {
                        tv_aunt_type.setText("状态: " + "空闲中");
                    } else if (bean.getData().getWorkerInformation().getPrice() == 1) {
                        tv_aunt_type.setText("状态: " + "请假中");
                    } else if (bean.getData().getWorkerInformation().getPrice() == 2) {
                        tv_aunt_type.setText("状态: " + "工作中");
                    }
                    GradeJudge gradeJudge = new GradeJudge();
                    gradeJudge.auntGrade(bean.getData().getWorkerInformation().getWorkerLevel(), iv_auntBasic_skill);
                    String img = bean.getData().getWorkerInformation().getHeadImage();
                    if (img != null && img != "" && !(TextUtils.isEmpty(img))) {
                        Glide.with(AuntDetailActivity.this).load("https://service.example/housekeep/upload/" + img).into(iv_auntTop_head);
                    } else {
                        Glide.with(AuntDetailActivity.this).load("https://service.example/housekeep/upload/zc_touxiang.png").into(iv_auntTop_head);
                    }
                    tv_customer_name.setText(bean.getData().getCustomerName());
                    tv_customer_grade.setText(bean.getData().getCustomerLevelName());
                    tv_customer_range.setText(bean.getData().getCustomerScope());
                    BitmapUtils utils = new BitmapUtils(AuntDetailActivity.this);
                    utils.display(iv_customer, "https://service.example/housekeep/upload/" + bean.getData().getCustomerHeadImage());


                    if (bean.getData().getWorkers() != null) {
                        if(page.equals(1))
                        {
                            arrayList=bean.getData().getWorkers();
                        }else {
                            addList=bean.getData().getWorkers();
                            for(int i=0;i<addList.size();i++)
                            {
                                arrayList.add(addList.get(i));
                            }
                        }


                        auntAboutAdapter = new AuntAboutAdapter(arrayList, AuntDetailActivity.this);
                        xlistview.setAdapter(auntAboutAdapter);
                        // getCount includes the footer row. With 10 workers plus the footer the
                        // count is 11, so position 7 is selected and the last four rows stay in
                        // view.
                        xlistview.setSelection(xlistview.getCount() - 4);
                        rl_comment_all.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);

                    }
                    xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //点击重新开启详情阿姨
                            Intent intent = new Intent(context, AuntDetailActivity.class);
                            intent.putExtra("memberId", arrayList.get(position).getMemberId() + "");
                            intent.putExtra("lng", getIntent().getStringExtra("lng"));
                            intent.putExtra("lat", getIntent().getStringExtra("lat"));
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                // The footer hint is shown only when the server reports more than one page. For 0
                // or 1 pages the whole footer content is hidden and cannot be tapped.
                if (totalPage != 1 && totalPage != 0) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mHintView.setVisibility(View.VISIBLE);
                } else {
                    mtHintView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    /**
     * Gives the list a fixed height that fits every row, so all rows show where the list cannot
     * scroll itself. Each row is measured with unspecified width and height, then rows, dividers
     * and vertical padding are added up. For example, 3 rows of 100 px, a 2 px divider and 10 px
     * padding on top and bottom give 300 + 4 + 20 = 324.
     */
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count - 1. With zero rows that term is
            // negative: a 2 px divider and 20 px of padding give 18.
            params.height = totalHeight + listView.getDividerHeight()
                    * (listAdapter.getCount() - 1) + listView.getPaddingTop()
                    + listView.getPaddingBottom();

            listView.setLayoutParams(params);
        }
    }

    /**
     * Footer view inflated in initView. Its content area is the tap target that loads the next
     * page.
     */
    LinearLayout moreView;

    /**
     * Posts with no parameters through CustActivity's Post helper. On code 0 it stores the service
     * list in data and toasts the server's message. Other codes change nothing.
     */
    private void getServiceList() throws Exception {
        Post("https://service.example/housekeep/employer/getServiceList", null, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ServiceItemBean bean = gson.fromJson(responseInfo.result.toString(), ServiceItemBean.class);
                if (bean.getCode() == 0) {
                    data = bean.getData().getServiceList();
                    ToastUtil.showShort(AuntDetailActivity.this, bean.getMessage());
                }
            }
        });
    }

    //立即下单判断时间冲突
    private void getTime() {
        int memberId = bean.getData().getWorkerInformation().getMemberId();
        RequestParams params = new RequestParams();
        params.addBodyParameter("workerid", "" + memberId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configUserAgent("1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/housekeep/order/judgeSchedule", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BaseBean base = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                // Code 0 lets the order go ahead and -1 shows the server's message. Any other code
                // does nothing.
                if (base.getCode() == 0) {
                    //登录
                    if (SharepfUtils.isGetLogin(context).equals("1")) {
                        String serviceId = bean.getData().getWorkerInformation().getServiceId();
                        int MemberId = bean.getData().getWorkerInformation().getMemberId();
                        // Each service ID from "22" to "32" maps to its own order activity, which
                        // receives the same three extras: id, serviceName and MemberId. Any other
                        // ID starts nothing.
                        if (serviceId.equals("22")) {
                            intent = new Intent(AuntDetailActivity.this, OrderTemporaryCleaningActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("23")) {
                            intent = new Intent(AuntDetailActivity.this, OrderMontylyHourlyWorkerActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("24")) {
                            intent = new Intent(AuntDetailActivity.this, OrderInfantsNurseActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("25")) {
                            intent = new Intent(AuntDetailActivity.this, OrderMaternityMatronActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("26")) {
                            intent = new Intent(AuntDetailActivity.this, OrderYangLaoActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("27")) {
                            intent = new Intent(AuntDetailActivity.this, OrderNurseActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("28")) {
                            intent = new Intent(AuntDetailActivity.this, OrderCleanLampblackMachineActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("29")) {
                            intent = new Intent(AuntDetailActivity.this, OrderMoveHouseActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("30")) {
                            intent = new Intent(AuntDetailActivity.this, OrderAirConditioningCleanUpActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("31")) {
                            intent = new Intent(AuntDetailActivity.this, OrderMedicalCareActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        } else if (serviceId.equals("32")) {
                            intent = new Intent(AuntDetailActivity.this, OrderNewHomeActivity.class);
                            intent.putExtra("id", serviceId);
                            intent.putExtra("serviceName", serviceName);
                            intent.putExtra("MemberId", "" + MemberId);
                            startActivity(intent);
                        }
                    } else if (!SharepfUtils.isGetLogin(context).equals("0")) {
                        Intent intent = new Intent(AuntDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else if (base.getCode() == -1) {
                    ToastUtil.showShort(AuntDetailActivity.this, base.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_servicer_tel:
                // Each bean-dependent case returns early while no detail has been parsed, because
                // bean is still null then.
                if (bean == null) {
                    break;
                }
                // The dialog shows the staff phone number before dialling. ACTION_CALL needs the
                // CALL_PHONE permission, so the call starts only if that permission is already
                // granted. Otherwise the tap does nothing and no permission is requested here.
                new AlertDialog.Builder(this).setTitle("确定要拨打此电话号码吗？").setMessage(bean.getData().getCustomerNumber()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getData().getCustomerNumber()));
                        //开启系统拨号器
                        if (ActivityCompat.checkSelfPermission(AuntDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_comment_all:
                if (bean == null) {
                    break;
                }
                // Opens the full comment list for the worker currently shown.
                intent = new Intent(this, CommentOfAll.class);
                String memberId = bean.getData().getWorkerInformation().getMemberId() + "";
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                break;
            case R.id.btn_order:
                if (bean == null) {
                    break;
                }
                //判断时间冲突
                getTime();

                break;
            case R.id.btn_title_back:
                finish();
                break;
            // Shows the progress indicator and raises page, then requests that page if it is
            // within totalPage. Otherwise it hides the footer and shows a last-page toast. For
            // example, with totalPage 3 and page 3, the tap makes page 4, which is past 3, so the
            // footer is hidden and cannot be tapped again.
            case R.id.xlistview_footer_content:
                try {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHintView.setVisibility(View.INVISIBLE);
                    page+=1;
                    if(totalPage>=page)
                    {
                        gainAuntDetail(getIntent().getStringExtra("memberId"),//参数: 家政人员id
                                getIntent().getStringExtra("lng"),
                                getIntent().getStringExtra("lat"),
                                page + "");
                    }else {
                        mtHintView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showShort(AuntDetailActivity.this, "已经加载到最后一页");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
