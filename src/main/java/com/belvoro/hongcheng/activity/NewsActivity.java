/*
 * Shows the article list page by page and opens an article's detail screen when it is tapped.
 * showNews posts pageNum, adds the returned page to allNewsList, creates the adapter once and
 * afterwards only notifies it. onLoadMore waits two seconds, advances pageNum and fetches until it
 * passes totalPage, then updates the footer through setFootViewXian. Pull-to-refresh is disabled,
 * so onRefresh does nothing.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.NewsAdapter;
import com.belvoro.hongcheng.bean.NewsBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;
import com.belvoro.hongcheng.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * @函数功能:文章列表
 */
public class NewsActivity extends CustActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private XListView lv_news;
    private NewsAdapter adapter;
    private int id;
    /**
     * newsList holds only the latest page. allNewsList gathers every page and backs both the
     * adapter and item clicks.
     */
    private ArrayList<NewsBean.List> newsList;
    private ArrayList<NewsBean.List> allNewsList;

    /**
     * pageNum is the next page to request and starts at 1. totalPage comes from each response.
     */
    private int pageNum = 1;
    int totalPage;
    private Context mContext;
    private Handler sHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        mContext = this;
        sHandle = new Handler();
        initView();
        try {
            showNews();    //展示新闻的信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        allNewsList = new ArrayList<>();
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("资讯列表");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setOnClickListener(this);
        lv_news = (XListView) findViewById(R.id.lv_news);
        lv_news.setPullRefreshEnable(false);
        lv_news.setPullLoadEnable(true);
        lv_news.setXListViewListener(this);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 进入新闻详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                // Row positions run one ahead of allNewsList indexes, so position 1 opens the
                // article at index 0. The id is sent as the string extra newsId, which
                // NewsDetailsActivity reads.
                intent.putExtra("newsId", allNewsList.get(position - 1).getId() + "");
                startActivity(intent);

            }
        });

    }

    //新闻列表
    private void showNews() throws Exception {    //展示新闻列表
        RequestParams params = new RequestParams();
        // Only the page number is posted, and this request carries no user id.
        params.addBodyParameter("page", pageNum + "");
        Post("https://api.example/housekeep/news/selectNewsAll", params, new CustParentRequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                System.out.println("首页1：" + responseInfo.result);
                NewsBean newsBean = gson.fromJson(responseInfo.result.toString(), NewsBean.class);
                // Every response overwrites totalPage, so the count from the latest page limits
                // the next onLoadMore.
                totalPage = newsBean.getData().getTotalPage();
                if (totalPage == 1) {
                    lv_news.setPullLoadEnable(false);//只有一页时关闭上拉加载
                }
                newsList = newsBean.getData().getList();
                // A null list leaves allNewsList and the adapter as they were, although onLoadMore
                // has already advanced pageNum.
                if (newsList != null) {
                    allNewsList.addAll(newsList);
                    // The first page sets the adapter over the accumulated list; later pages only
                    // refresh it, so the list keeps its scroll position.
                    if (adapter == null) {
                        adapter = new NewsAdapter(mContext, allNewsList);
                        lv_news.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });


    }

    @Override
    public void onClick(View v) {  //点击事件
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * Stops both XListView indicators. It runs at the start of each delayed load-more step.
     */
    private void onLoad() {  //结束刷新和加载
        lv_news.stopRefresh();
        lv_news.stopLoadMore();
        lv_news.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {    //加载更多
        // Example with totalPage 2: the first pull moves pageNum from 1 to 2 and loads page 2. The
        // next pull moves it to 3, and 2 >= 3 fails, so load-more is turned off and
        // setFootViewXian is called instead of a fetch.
        sHandle.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                pageNum = pageNum + 1;

                if (totalPage >= pageNum) {
                    try {
                        showNews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    lv_news.setPullLoadEnable(false);
                    lv_news.setFootViewXian();
                }

            }
        }, 2000);

    }

}
