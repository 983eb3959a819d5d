/*
 * Builds the home screen from one POST to the home index endpoint: the reply fills a rotating
 * banner, a five-column service grid, a recommended-aunt card and a news list, and a pull-down
 * gesture repeats the same request. onCreateView binds the widgets, creates the lists and
 * adapters, starts the request and then attaches item listeners, which need the adapters to exist.
 * A reply with code 0 is kept in bean, and the tap handlers read ids and positions from it, so
 * they act on what is on screen. Replies that arrive after onDestroyView are dropped by testing
 * the unbound refresh layout for null.
 */
package com.belvoro.hongcheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.activity.AuntDetailActivity;
import com.belvoro.hongcheng.activity.AuntRegistActivity;
import com.belvoro.hongcheng.activity.NewsActivity;
import com.belvoro.hongcheng.activity.NewsDetailsActivity;
import com.belvoro.hongcheng.activity.ServiceDetailsActivity;
import com.belvoro.hongcheng.adapter.ClassifyAdapter;
import com.belvoro.hongcheng.adapter.HomeNewsAdapter;
import com.belvoro.hongcheng.banner.BannerBean;
import com.belvoro.hongcheng.bean.NewHomeBean;
import com.belvoro.hongcheng.popupwindow.Call;
import com.belvoro.hongcheng.utils.Glide.GlideUtil;
import com.belvoro.hongcheng.utils.HomeBannerHolder;
import com.belvoro.hongcheng.utils.OnItemClickListener;
import com.belvoro.hongcheng.utils.UtilBox;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description  首页
 * @PackageName com.belvoro.hongcheng.fragment
 */
public class NewHomeFragment extends Fragment {
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @Bind(R.id.banner_home)
    ConvenientBanner bannerHome;
    @Bind(R.id.rv_home_classes)
    RecyclerView rvHomeClasses;
    @Bind(R.id.llayout_home_applyFor)
    LinearLayout llayoutHomeApplyFor;
    @Bind(R.id.llayout_home_aunt)
    LinearLayout llayoutHomeAunt;
    @Bind(R.id.tv_home_newsMory)
    TextView tvHomeNewsMory;
    @Bind(R.id.tv_home_auntName)
    TextView tvHomeAuntName;
    @Bind(R.id.tv_home_auntCategory)
    TextView tvHomeAuntCategory;
    @Bind(R.id.iv_home_auntTel)
    ImageView ivHomeAuntTel;
    @Bind(R.id.rv_home_news)
    RecyclerView rvHomeNews;
    @Bind(R.id.ll_ayi_no)
    LinearLayout llayoutHomenoayi;
    @Bind(R.id.iv_home_auntPic)
    ImageView ivHomeAuntPic;


    /**
     * Rebuilt from each successful reply and handed to the banner by initBanner.
     */
    List<BannerBean> bannerList;//轮播
    ClassifyAdapter classifyAdapter;
    List<NewHomeBean.DataBean.ServiceBean> listClassify;//分类
    HomeNewsAdapter homeNewsAdapter;
    List<NewHomeBean.DataBean.NewsBean> listNews;
    /**
     * Last reply with code 0, or null until one arrives; read by the tap handlers.
     */
    NewHomeBean bean;
    /**
     * Passed as memberId to the detail page. It keeps its old value when a reply has no
     * recommended aunt, and becomes null when the aunt has a null id.
     */
    String hotAuntId = "";
    /**
     * Set in onAttach and used for intents, adapters, image loading and as the request tag.
     */
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, view);

        // initView must come before initClick, because initClick sets listeners on the adapters
        // that initView creates. initData only starts the request; its results are applied later
        // in a callback.
        initView();
        initData();
        initClick();

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView loadingView = new LoadingView(getActivity());

        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(loadingView);

        // A pull-down reloads the whole page through initData, whose callbacks stop the header
        // animation. Load-more has no further pages to fetch, so it just ends both animations at
        // once.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefreshing();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_home_applyFor, R.id.tv_home_newsMory, R.id.iv_home_auntPic, R.id.iv_home_auntTel})
    public void OnClick(View view) {
        // Each of the four views listed in the annotation arrives here and is told apart by id.
        switch (view.getId()) {
            case R.id.tv_home_applyFor://申请成为阿姨
                startActivity(new Intent(context, AuntRegistActivity.class));
                break;
            case R.id.tv_home_newsMory:
                startActivity(new Intent(context, NewsActivity.class));
                break;
            case R.id.iv_home_auntPic:
                // Opens the detail page only when the shown response carried a recommended aunt
                // with a non-null id; hotAuntId holds that id.
                if (!(bean == null) && !(bean.getData().getRecommendAY() == null) && !(bean.getData().getRecommendAY().getId() == null)) {
                    startActivity(new Intent(context, AuntDetailActivity.class).putExtra("memberId", hotAuntId));
                }
                break;
            // The call uses the same recommended-aunt guard as the photo. bean is assigned only
            // from replies with code 0, so the inner code check holds whenever bean is set.
            case R.id.iv_home_auntTel:
                if (!(bean == null) && !(bean.getData().getRecommendAY() == null) && !(bean.getData().getRecommendAY().getId() == null))
                if (bean.getCode() == 0) {
                    new Call(context, bean.getData().getRecommendAY().getPhone());
                }
                break;
        }
    }

    private void initClick() {
        // pos indexes bean's service list, which holds the same entries in the same order as
        // listClassify, because onResponse assigns bean and refills listClassify together. For
        // example, tapping the third cell sends service get(2)'s id, turned into a string by
        // concatenation.
        classifyAdapter.setOnItemClickListener(new OnItemClickListener() {//首页分类跳转
            @Override
            public void onItemClick(View view, int pos) {
                startActivity(new Intent(context, ServiceDetailsActivity.class).putExtra("serviceId", "" + bean.getData().getService().get(pos).getId()));

            }
        });
        homeNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("newsId", "" + listNews.get(pos).getId()));
            }
        });
    }

    private void initView() {
        bannerList = new ArrayList<>();

        // With five columns, ten services fill two full rows, and seven fill one full row plus a
        // row of two.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(context, 5);//5列
        gridlayoutManager.setSmoothScrollbarEnabled(true);
        gridlayoutManager.setAutoMeasureEnabled(true);
        rvHomeClasses.setLayoutManager(gridlayoutManager);
        rvHomeClasses.setHasFixedSize(true);
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with the page layout around them.
        rvHomeClasses.setNestedScrollingEnabled(false);
        // These list objects are created once; onResponse clears and refills them and then
        // notifies the adapter.
        listClassify = new ArrayList<>();
        classifyAdapter = new ClassifyAdapter(context, listClassify);
        rvHomeClasses.setAdapter(classifyAdapter);

        //最新资讯
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvHomeNews.setLayoutManager(linearLayoutManager);
        rvHomeNews.setHasFixedSize(true);
        rvHomeNews.setNestedScrollingEnabled(false);
        listNews = new ArrayList<>();
        homeNewsAdapter = new HomeNewsAdapter(context, listNews);
        rvHomeNews.setAdapter(homeNewsAdapter);
    }

    /**
     * Whether the request succeeds or fails, its callbacks stop the refresh and load-more
     * animations, so a pull-down does not keep spinning.
     */
    private void initData() {//请求首页数据
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        OkHttpUtils.post().url("https://service.example/housekeep/home/index").params(map).tag(context).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request leaves bean and the lists unchanged, so the page keeps showing
                // the last good data.
                UtilBox.showNetworkError(context);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onResponse(String response) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefreshing();
                }
                UtilBox.Log("首页"+response);
                Log.e("shishi", response);
                // the page's view was destroyed (and unbound) before the reply came
                if (mRefreshLayout == null) {
                    return;
                }
                // A reply with a non-zero code changes nothing, so the earlier content and bean
                // are kept.
                NewHomeBean reply = new Gson().fromJson(response, NewHomeBean.class);
                if (reply.getCode() == 0) {//轮播
                    // Replaced only by a reply the page shows, so click handlers read what is shown.
                    bean = reply;
                    bannerList.clear();
                    // Each server banner becomes a BannerBean holding the image path, the link and
                    // the id turned into a string; for example, three entries give three pages.
                    for (int i = 0; i < bean.getData().getBannerList().size(); i++) {
                        BannerBean banner = new BannerBean();
                        banner.setPicPath(bean.getData().getBannerList().get(i).getImage());
                        banner.setUrl(bean.getData().getBannerList().get(i).getUrl());
                        banner.setId(bean.getData().getBannerList().get(i).getId() + "");
                        bannerList.add(banner);
                    }
                    // Called on every successful reply, so each refresh sets the banner pages
                    // again from the rebuilt bannerList.
                    initBanner();
                    //分类
                    listClassify.clear();
                    listClassify.addAll(bean.getData().getService());
                    classifyAdapter.notifyDataSetChanged();
                    //推荐的阿姨
                    if (bean.getData().getRecommendAY() != null) {
                        // The texts, hotAuntId and photo change only when a recommended aunt is
                        // present. With no aunt, the card is hidden below and its views keep their
                        // old values.
                        tvHomeAuntName.setText(bean.getData().getRecommendAY().getName());
                        hotAuntId = bean.getData().getRecommendAY().getId();
                        tvHomeAuntCategory.setText(bean.getData().getRecommendAY().getServe());
                        GlideUtil.ShowImage(context, "https://service.example/housekeep/upload/" + bean.getData().getRecommendAY().getHeadImg(), ivHomeAuntPic);
                    }
                    // The card needs both the aunt and its id. An aunt with a null id still fills
                    // the texts and sets hotAuntId to null, yet the empty-state layout is shown
                    // instead, which matches the guard in OnClick.
                    if(bean.getData().getRecommendAY()==null||bean.getData().getRecommendAY().getId()==null) {
                        llayoutHomeAunt.setVisibility(View.GONE);
                        llayoutHomenoayi.setVisibility(View.VISIBLE);
                    }else {
                        llayoutHomeAunt.setVisibility(View.VISIBLE);
                        llayoutHomenoayi.setVisibility(View.GONE);
                    }
                    //最新资讯
                    listNews.clear();
                    // Uses the same clear, refill and notify pattern as the service list.
                    listNews.addAll(bean.getData().getNews());
                    homeNewsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets the pages from bannerList, each drawn by a new HomeBannerHolder, with a centred
     * two-icon dot indicator and automatic turning.
     */
    private void initBanner() {
        bannerHome.setPages(new CBViewHolderCreator() {//首页图片切换
            @Override
            public Object createHolder() {
                return new HomeBannerHolder();
            }
        }, bannerList)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.mipmap.icon_dian2, R.mipmap.icon_dian1})//设置指示器的指示点
                .startTurning(3000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//3秒切换
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
    }
}
