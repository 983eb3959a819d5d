/*
 * Shows one article and lets the reader move to the next article on the same screen. showDetails
 * posts a newsId, and when the code is 0 it fills the title bar, body, date, header image and
 * next-article line from the returned map, which it keeps in mapBean. Tapping the next line
 * reloads this screen with mapBean's textId. The "more" link opens the article list and closes
 * this screen.
 */
package com.belvoro.hongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.BankCardManagerAdapter;
import com.belvoro.hongcheng.bean.NewsDetailsBean;
import com.belvoro.hongcheng.utils.CustActivity;
import com.belvoro.hongcheng.utils.CustParentRequestCallBack;

import java.text.SimpleDateFormat;

/**
 * @函数功能:文章详情
 */
public class NewsDetailsActivity extends CustActivity implements View.OnClickListener {
    private ImageButton btn_title_back;
    private TextView tv_main_head;
    private TextView tv_newsDetails_context;
    private TextView tv_newsDetails_next;
    private TextView tv_newsDetails_more;
    private TextView tv_newsDetails_time;
    private ImageView iv_newsDetails_head;
    private BankCardManagerAdapter mAdapter;
    /**
     * Holds the last article that loaded successfully. onClick reads its textId and newTitle, so
     * it stays null until the first load succeeds.
     */
    private NewsDetailsBean.DataBean.MapBean mapBean;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        mContext = this;
        initView();
        // newsId is the string extra that NewsActivity puts on the intent.
        String newsId = getIntent().getStringExtra("newsId");

        try {
            showDetails(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        // This fixed heading is replaced by the article's title once a load succeeds.
        tv_main_head.setText("标题");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_newsDetails_context = (TextView) findViewById(R.id.tv_newsDetails_context);
        tv_newsDetails_time = (TextView) findViewById(R.id.tv_newsDetails_time);
        tv_newsDetails_next = (TextView) findViewById(R.id.tv_newsDetails_next);
        tv_newsDetails_more = (TextView) findViewById(R.id.tv_newsDetails_more);
        iv_newsDetails_head = (ImageView) findViewById(R.id.iv_newsDetails_head);
        btn_title_back.setOnClickListener(this);
        tv_newsDetails_next.setOnClickListener(this);
        tv_newsDetails_more.setOnClickListener(this);

    }

    //新闻详情
    private void showDetails(String newsId) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("newsId", newsId);
        Post("https://api.example/housekeep/news/selectNewsDetails", params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                NewsDetailsBean newsDetailsBean = gson.fromJson(responseInfo.result.toString(), NewsDetailsBean.class);
                if (newsDetailsBean.getCode() == 0) {
                    // A null map leaves every view showing the previous article, or the layout
                    // defaults on the first load.
                    mapBean = newsDetailsBean.getData().getMap();
                    if (mapBean != null) {
                        tv_main_head.setText(mapBean.getTitle());
                        tv_newsDetails_context.setText(mapBean.getContent());
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        // addTime is formatted as milliseconds since the epoch into
                        // year-month-day, using the default time zone.
                        String addTime = dfs.format(mapBean.getAddTime());
                        tv_newsDetails_time.setText(addTime);
                        // A new BitmapUtils is made for each load. The image name from the map is
                        // appended to the upload path to build the URL.
                        BitmapUtils bitmapUtils = new BitmapUtils(mContext);
                        bitmapUtils.display(iv_newsDetails_head, "https://api.example/housekeep/upload/" + mapBean.getImage());
                        // A textId of 0 means there is no next article. Any other value shows the
                        // next article's title after the prefix.
                        if (mapBean.getTextId() == 0) {
                            tv_newsDetails_next.setText("没有下一篇了");
                        } else {
                            tv_newsDetails_next.setText("下一篇:" + mapBean.getNewTitle());
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_newsDetails_next:
                // 详情尚未加载时忽略点击
                if (mapBean != null && !TextUtils.isEmpty(mapBean.getNewTitle())) {
                    // The next article replaces this one in the same activity, so back still
                    // returns to the screen that opened it, not to the previous article.
                    int newsId = mapBean.getTextId();
                    try {
                        showDetails(newsId + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.tv_newsDetails_more:
                // Starts a new list screen instead of returning to the one that launched this
                // screen, which stays in the back stack below it.
                Intent intent = new Intent(mContext, NewsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_title_back:
                finish();
                break;
            default:
                break;
        }

    }
}
