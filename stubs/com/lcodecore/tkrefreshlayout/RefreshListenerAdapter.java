/*
 * Working replacement of TwinklingRefreshLayout's RefreshListenerAdapter: the listener that
 * TwinklingRefreshLayout calls when the user pulls down (refresh) or up (load more).
 * Own code written from the app's callers (they override both methods).
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
