/*
 * Builds the home tab. It inflates the layout, wires click handlers on the city button, the
 * shortcut icons and the recommended-service and news blocks, then posts one request for the home
 * payload. When the reply parses with code 0, its banner image names become full URLs for the
 * auto-switching banner, and the recommended service fills its icon and title. The service list
 * feeds two four-column grids shown as a two-page ViewPager, and an ad image fills the bottom
 * view. Page scrolling swaps two dot images to mark the visible grid page, and the city picker's
 * result replaces the location button text.
 */
package com.belvoro.hongcheng.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.AuntListActivity;
import com.belvoro.hongcheng.activity.CityPickerActivity;
import com.belvoro.hongcheng.activity.NewsDetailsActivity;
import com.belvoro.hongcheng.activity.ServiceDetailsActivity;
import com.belvoro.hongcheng.activity.ServicerActivity;
import com.belvoro.hongcheng.adapter.AutoSwitchAdapter;
import com.belvoro.hongcheng.adapter.HomeGdViewPagerAdapter;
import com.belvoro.hongcheng.adapter.HomeGridviewAdapter;
import com.belvoro.hongcheng.bean.HomeBean;
import com.belvoro.hongcheng.utils.UtilBox;
import com.belvoro.hongcheng.view.ImageAutoSwitch;
import com.belvoro.hongcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener{
    /**
     * Service entries from the last successful reply; both grid page adapters and the pager
     * adapter receive this same list.
     */
    private List<HomeBean.DataBean.ServiceBean> mDatas;
    private ArrayList<GridView> array;
    /**
     * Items per grid page, kept as a float so the division in the page count is not truncated: 10
     * services / 8.0 = 1.25, and ceil gives 2.
     */
    private static final float APP_PAGE_SIZE = 8.0f;
    private TextView tv_home_title,tv_homeNews_title,tv_homeNews_context;
    private ImageView iv_home_service,iv_home_ayi,iv_home_kefu,iv_home_linshi,iv_home_news,iv_home_yuanhui,iv_home_yuan,iv_home_bottom;
    private Button btn_home_location;
    private Context mContext;
    private ViewPager viewPager;
    /**
     * Banner image URLs. onCreateView clears the list before each request, so a recreated view
     * starts empty instead of keeping the previous reply's URLs; onSuccess only appends to it.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    ArrayList<String> linkUrlArray = new ArrayList<>();
    private HomeGdViewPagerAdapter adapter;
    MyGridView appPage;
    MyGridView appPage2;
    private LinearLayout layout_service_tuijian,layout_news;
    List<HomeBean.DataBean.NewsBean> newsBean;
    /**
     * Stays null until a reply with code 0 supplies it, which is why the click handler checks it
     * before opening the details screen.
     */
    HomeBean.DataBean.RecommendServiceBean recommendService;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child through it; inflated with no
        // parent, so nothing is attached to the container here.
        view = inflater.inflate(R.layout.fragment_home, null, false);

        mContext = getActivity();
        imageUrlList.clear();
        // initView must run before showHome, because the reply callback writes into the views and
        // the banner that initView looks up.
        initView();
        showHome();
        return view;
    }

    private void initView() {
        layout_service_tuijian  = (LinearLayout) view.findViewById(R.id.layout_service_tuijian);
        layout_news  = (LinearLayout) view.findViewById(R.id.layout_news);
        iv_home_service  = (ImageView) view.findViewById(R.id.iv_home_service);
        tv_home_title = (TextView) view.findViewById(R.id.tv_home_title);
        tv_homeNews_title =(TextView) view.findViewById(R.id.tv_homeNews_title);
        tv_homeNews_context =(TextView) view.findViewById(R.id.tv_homeNews_context);

        iv_home_yuanhui = (ImageView) view.findViewById(R.id.iv_home_yuanhui);
        iv_home_yuan = (ImageView) view.findViewById(R.id.iv_home_yuan);
         // Starts the two dots in the same state the scroll listener sets for page 0.
         iv_home_yuanhui.setBackgroundResource(R.mipmap.yuandianhui);
         iv_home_yuan.setBackgroundResource(R.mipmap.yuandianlan);
        //当前城市
        btn_home_location = (Button) view.findViewById(R.id.btn_home_location);

        viewPager = (ViewPager) view.findViewById(R.id.myviewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only two grid pages exist, so position 0 means the first page and any other
                // position means the second; the two dot images swap between the states.
                if (position==0){
                    iv_home_yuanhui.setBackgroundResource(R.mipmap.yuandianhui);
                    iv_home_yuan.setBackgroundResource(R.mipmap.yuandianlan);
                }else {
                    iv_home_yuanhui.setBackgroundResource(R.mipmap.yuandianlan);
                    iv_home_yuan.setBackgroundResource(R.mipmap.yuandianhui);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assigned here, before showHome's callback can call initBanner on it.
        mBanner  = (ImageAutoSwitch)view.findViewById(R.id.banner);
        //阿姨列表
        iv_home_ayi = ((ImageView) view.findViewById(R.id.iv_home_ayi));
        //客服
        iv_home_kefu = ((ImageView) view.findViewById(R.id.iv_home_kefu));
        iv_home_linshi = ((ImageView) view.findViewById(R.id.iv_home_linshi));
        iv_home_news = (ImageView) view.findViewById(R.id.iv_home_news);
        iv_home_bottom = (ImageView) view.findViewById(R.id.iv_home_bottom);

        // Every registration below routes taps to this fragment's onClick, which dispatches by
        // view id.
        iv_home_ayi.setOnClickListener(this);
        iv_home_kefu.setOnClickListener(this);
        iv_home_news.setOnClickListener(this);

        btn_home_location.setOnClickListener(this);
        layout_service_tuijian.setOnClickListener(this);
        layout_news.setOnClickListener(this);
    }

    //首页banner   轮播图
    private ImageAutoSwitch mBanner;

    /**
     * Gives the banner an adapter over the given URL list. Each page loads the image at its
     * position, the list size sets the page count (0 for a null list), and taps on pages are
     * ignored.
     */
    private void initBanner(final ArrayList<String> imageUrlList) {
        mBanner.init(new AutoSwitchAdapter() {
            @Override
            public void onLoadPage(int position, View itemView) {
                // A new BitmapUtils is created for each page load, bound to the hosting activity.
                BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                bitmapUtils.display(itemView, imageUrlList.get(position));
            }

            @Override
            public int getDataSize() {
                return imageUrlList == null ? 0 : imageUrlList.size();
            }

            @Override
            public void onPageClicked(int position, View itemView) {
            }
        });
        mBanner.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_location:
                // Request code 0 matches the check in onActivityResult that copies the chosen city
                // onto this button.
                Intent intent = new Intent(mContext, CityPickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_home_ayi:
                //阿姨列表
                Intent intentAy = new Intent(mContext, AuntListActivity.class);
                startActivity(intentAy);
                break;
            case R.id.iv_home_kefu:

                Intent intentK = new Intent(mContext, ServicerActivity.class);
                startActivity(intentK);
                break;
            case R.id.layout_service_tuijian:
                // 推荐服务尚未加载时不跳转
                if (recommendService == null) {
                    break;
                }
                Intent intentOrder = new Intent(mContext, ServiceDetailsActivity.class);
                // The id travels as a string, so id 12 arrives as "12".
                intentOrder.putExtra("serviceId", "" + recommendService.getId());
                startActivity(intentOrder);
                break;
            case R.id.layout_news:
                Intent intentNews = new Intent(mContext, NewsDetailsActivity.class);
                startActivity(intentNews);
                break;
        }

    }

    //首页网路请求
    private void showHome() {
        // Posts with no body parameters. All work happens in the success callback, and onFailure
        // leaves the page as it is.
        final Gson gson=new Gson();
        HttpUtils http=new HttpUtils();
        http.configUserAgent("1");
        http.send(HttpRequest.HttpMethod.POST,
                "https://service.example/housekeep/home/index",
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        UtilBox.Log("首页数据" + responseInfo.result.toString());
                        // The callback is typed Object, so the result is turned into a string
                        // before Gson parses it into HomeBean.
                        final HomeBean bean = gson.fromJson(responseInfo.result.toString(), HomeBean.class);
                        int code = bean.getCode();
                        // Any code other than 0 leaves the banner, grids and images unfilled.
                        if (code == 0) {
                            //显示轮播图url
                            List<HomeBean.DataBean.BannerListBean> bannerList = bean.getData().getBannerList();
                            if (bannerList!=null) {
                            for (int i = 0; i < bannerList.size(); i++) {
                                //循环取出每一个banner图
                                String image = bannerList.get(i).getImage();
                                // The reply carries image names, so each one gets the upload path
                                // prefix; the list is appended to, not replaced.
                                imageUrlList.add("https://service.example/housekeep/upload/" + image);
                            }}

                            if (imageUrlList!=null) {
                                //banner轮播图
                                initBanner(imageUrlList);
                            }

                            // One BitmapUtils serves both the recommended-service icon and the
                            // bottom ad image below.
                            BitmapUtils bitmapUtils = new BitmapUtils(mContext);

                            //新闻
                            newsBean = bean.getData().getNews();

                            //推荐服务
                            recommendService = bean.getData().getRecommendService();
                            if (recommendService != null) {
                                bitmapUtils.display(iv_home_service,"https://service.example/housekeep/upload/" + recommendService.getIcon());
                                //标题
                                tv_home_title.setText(recommendService.getName());
                            }

                            mDatas = bean.getData().getService();

                            //九宫格
                            if (mDatas != null) {
                                // Two grid pages are built whatever the list size. Each adapter
                                // gets the full list together with its page index, 0 or 1.
                                int screenPageCount = (int) Math.ceil(mDatas.size() / APP_PAGE_SIZE);
                                array = new ArrayList<>();
                                array.clear();

                                appPage = new MyGridView(mContext);
                                appPage2 = new MyGridView(mContext);

                                appPage.setPadding(10, 10, 10, 10);
                                appPage2.setPadding(10, 10, 10, 10);
                                appPage.setAdapter(new HomeGridviewAdapter(mContext, mDatas, 0));
                                appPage2.setAdapter(new HomeGridviewAdapter(mContext, mDatas, 1));
                                appPage.setNumColumns(4);
                                appPage2.setNumColumns(4);


                                array.add(appPage);
                                array.add(appPage2);
                            }
                            // array stays null until a reply has carried a service list, so the
                            // pager gets no adapter before then.
                            if (array != null) {
                                //建立viewpager适配器
                                adapter = new HomeGdViewPagerAdapter(mContext, array,mDatas);
                                viewPager.setAdapter(adapter);
                            }
                            //图片
                            if (bean.getData().getAd() != null) {
                                // The ad's part value is a file name joined to the same upload
                                // prefix.
                                bitmapUtils.display(iv_home_bottom,"https://service.example/housekeep/upload/" +bean.getData().getAd().getPart());
                            }

                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker uses request code 0 here, and it returns the chosen name under the
        // key "city".
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String city = bundle.getString("city");
            btn_home_location.setText(city);
        }
    }

}
