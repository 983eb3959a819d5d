/*
 * Working replacement of TwinklingRefreshLayout: a layout around one scrolling child. Pulling down
 * while the child is at its top calls RefreshListenerAdapter.onRefresh and shows the header view until
 * finishRefreshing(); pulling up while the child is at its bottom (and load-more is enabled) calls
 * onLoadMore and shows the bottom view until finishLoadmore(). Own code written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends RelativeLayout {

    private View content;
    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    /** How far (px) a pull must go before it counts. */
    private final float pullDistance;
    private float downX;
    private float downY;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(SinaRefreshView header) {
        headerView = replace(headerView, header, 60, ALIGN_PARENT_TOP);
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setBottomView(LoadingView bottom) {
        bottomView = replace(bottomView, bottom, 50, ALIGN_PARENT_BOTTOM);
        bottomView.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    private View replace(View old, View view, int heightDp, int verb) {
        if (old != null) {
            removeView(old);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (heightDp * getResources().getDisplayMetrics().density));
        params.addRule(verb);
        addView(view, params);
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canPull(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                if (dragging && content != null) {
                    // While dragging, only the child moves, at half the finger's travel, and the
                    // header or bottom view stays hidden until a release past pullDistance.
                    // TwinklingRefreshLayout itself reveals its header and footer progressively as
                    // the pull goes on.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = ev.getY() - downY;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= pullDistance) {
                    if (pulled > 0) {
                        refresh();
                    } else {
                        loadMore();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Pull down only when the child is at its top, pull up only when it is at its bottom. */
    private boolean canPull(float dy) {
        if (refreshing || loadingMore) {
            return false;
        }
        if (dy > 0) {
            return content == null || !content.canScrollVertically(-1);
        }
        return enableLoadmore && (content == null || !content.canScrollVertically(1));
    }

    private void refresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        loadingMore = true;
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }
}
