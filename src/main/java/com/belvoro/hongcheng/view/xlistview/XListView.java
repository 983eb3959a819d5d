/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both driven by flags
 * and layout-height changes rather than animation. onTouchEvent turns a downward drag at the top
 * into header height. On release it either starts a refresh or collapses the header. Load more
 * starts from the footer click or from the scroll listener. Each started operation stays marked as
 * running until the caller invokes stopRefresh or stopLoadMore, and new ones are ignored until
 * then.
 */
package com.belvoro.hongcheng.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.hongcheng.R;

/**
 * ListView with pull-down refresh (header, xlistview_header) and load more (footer, xlistview_footer).
 * The header is always the first row, so item positions start at 1. Load more fires when the footer
 * is clicked or a scroll stops at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull distance is divided by this, so the header follows the finger at a slower pace */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    /**
     * -1 means no gesture is being tracked.
     */
    private float mLastY = -1;

    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private View mHeaderProgress;
    /**
     * This is the height the header content declares in its layout file, used both as the release
     * threshold and as the height while refreshing. It must be a fixed size, since reading
     * WRAP_CONTENT or MATCH_PARENT here would give a negative constant.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private View mFooterContent;
    private TextView mFooterHint;
    private View mFooterProgress;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // The list listens to its own scrolling; a later setOnScrollListener call from outside
        // would replace this and stop scroll-triggered load more.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        View headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = headerView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHeight = mHeaderContent.getLayoutParams().height;
        // The header stays collapsed until a pull starts.
        setHeaderHeight(0);
        addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer stays hidden until setPullLoadEnable(true) or setFootViewXian shows it.
        mFooterContent.setVisibility(GONE);
        addFooterView(footerView);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Clears a load still marked as running, so the footer is ready to load again.
            mPullLoading = false;
            mFooterContent.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setVisibility(VISIBLE);
            mFooterHint.setText("查看更多");
        } else {
            mFooterContent.setVisibility(GONE);
        }
    }

    /**
     * 没有更多数据: 显示底部 "没有更多了", 不再加载
     */
    public void setFootViewXian() {
        // Changes only the footer views; mEnablePullLoad and mPullLoading are left as they are.
        mFooterContent.setVisibility(VISIBLE);
        mFooterProgress.setVisibility(GONE);
        mFooterHint.setVisibility(VISIBLE);
        mFooterHint.setText("没有更多了");
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so a second call has no effect.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(INVISIBLE);
            mHeaderHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新: " + time);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights are clamped to 0, which matters when an upward drag would shrink the
        // header below zero.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Blocks a second request while one is running, and any request while loading is disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last position when no DOWN event for this gesture was seen here.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visible = mHeaderContent.getLayoutParams().height;
                // Only pulls when the first row is showing and the header is already open or the
                // finger moves down; an upward drag closes an open header first.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (visible > 0 || deltaY > 0)) {
                    // The header grows by the drag divided by 1.8, so a 90 px finger move adds 50
                    // px.
                    setHeaderHeight(visible + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(mHeaderContent.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    // Consuming the move keeps ListView from scrolling its rows while the header
                    // changes height.
                    return true;
                }
                break;
            // Every other action, including UP, CANCEL and multi-touch actions, ends the pull.
            // Past the threshold the header snaps to its full height and refreshes; otherwise it
            // collapses.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing) {
                    if (mHeaderContent.getLayoutParams().height > mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderHeight(mHeaderHeight);
                        mHeaderProgress.setVisibility(VISIBLE);
                        mHeaderHint.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the footer row is visible as
        // scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
