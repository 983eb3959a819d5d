/*
 * Looks up the three HomeNewsAdapter.ViewHolder views by id in the given source and assigns them
 * to the holder's fields; unbind sets the same fields back to null.
 */
package com.belvoro.hongcheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.hongcheng.R;

public class HomeNewsAdapter$ViewHolder$$ViewBinder<T extends HomeNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // appears in the error message.
    view = finder.findRequiredView(source, R.id.item_homeNews_msg, "field 'itemHomeNewsMsg'");
    target.itemHomeNewsMsg = finder.castView(view, R.id.item_homeNews_msg, "field 'itemHomeNewsMsg'");
    view = finder.findRequiredView(source, R.id.item_homeNews_time, "field 'itemHomeNewsTime'");
    target.itemHomeNewsTime = finder.castView(view, R.id.item_homeNews_time, "field 'itemHomeNewsTime'");
    view = finder.findRequiredView(source, R.id.item_homeNews, "field 'itemHomeNews'");
    target.itemHomeNews = finder.castView(view, R.id.item_homeNews, "field 'itemHomeNews'");
  }

  @Override public void unbind(T target) {
    target.itemHomeNewsMsg = null;
    target.itemHomeNewsTime = null;
    target.itemHomeNews = null;
  }
}
