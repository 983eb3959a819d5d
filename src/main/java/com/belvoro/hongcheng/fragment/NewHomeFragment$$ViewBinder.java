/*
 * Connects each widget field of the home fragment to its view in the inflated layout, and routes
 * taps on four of those views to the fragment's single OnClick handler. bind runs once per
 * inflated view tree and must finish before any code reads the fields. unbind undoes the field
 * assignments when the view is torn down. The fragment's network callbacks test the refresh-layout
 * field for null, which works because unbind clears that field.
 */
package com.belvoro.hongcheng.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belvoro.hongcheng.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so a missing view shows up at bind time rather than as a null field later. castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.rv_home_classes, "field 'rvHomeClasses'");
    target.rvHomeClasses = finder.castView(view, R.id.rv_home_classes, "field 'rvHomeClasses'");
    view = finder.findRequiredView(source, R.id.llayout_home_applyFor, "field 'llayoutHomeApplyFor'");
    target.llayoutHomeApplyFor = finder.castView(view, R.id.llayout_home_applyFor, "field 'llayoutHomeApplyFor'");
    view = finder.findRequiredView(source, R.id.ll_ayi_no, "field 'llayoutHomenoayi'");
    target.llayoutHomenoayi = finder.castView(view, R.id.ll_ayi_no, "field 'llayoutHomenoayi'");
    view = finder.findRequiredView(source, R.id.tv_home_auntName, "field 'tvHomeAuntName'");
    target.tvHomeAuntName = finder.castView(view, R.id.tv_home_auntName, "field 'tvHomeAuntName'");
    view = finder.findRequiredView(source, R.id.tv_home_auntCategory, "field 'tvHomeAuntCategory'");
    target.tvHomeAuntCategory = finder.castView(view, R.id.tv_home_auntCategory, "field 'tvHomeAuntCategory'");
    // The local view is reused for every lookup, so each listener has to be attached right after
    // its own lookup, before the next findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.iv_home_auntTel, "field 'ivHomeAuntTel' and method 'OnClick'");
    target.ivHomeAuntTel = finder.castView(view, R.id.iv_home_auntTel, "field 'ivHomeAuntTel'");
    // DebouncingOnClickListener filters out rapid repeat taps, then forwards to target.OnClick,
    // which tells the four tappable views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llayout_home_aunt, "field 'llayoutHomeAunt'");
    target.llayoutHomeAunt = finder.castView(view, R.id.llayout_home_aunt, "field 'llayoutHomeAunt'");
    view = finder.findRequiredView(source, R.id.tv_home_newsMory, "field 'tvHomeNewsMory' and method 'OnClick'");
    target.tvHomeNewsMory = finder.castView(view, R.id.tv_home_newsMory, "field 'tvHomeNewsMory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_home_news, "field 'rvHomeNews'");
    target.rvHomeNews = finder.castView(view, R.id.rv_home_news, "field 'rvHomeNews'");
    view = finder.findRequiredView(source, R.id.iv_home_auntPic, "field 'ivHomeAuntPic' and method 'OnClick'");
    target.ivHomeAuntPic = finder.castView(view, R.id.iv_home_auntPic, "field 'ivHomeAuntPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    // The apply button is only a click target, so no field is assigned here and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_home_applyFor, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay on the views and still reference the
    // target. Clearing mRefreshLayout is what lets the fragment's network callbacks detect a
    // destroyed view.
    target.bannerHome = null;
    target.rvHomeClasses = null;
    target.llayoutHomeApplyFor = null;
    target.llayoutHomenoayi = null;
    target.tvHomeAuntName = null;
    target.tvHomeAuntCategory = null;
    target.ivHomeAuntTel = null;
    target.llayoutHomeAunt = null;
    target.tvHomeNewsMory = null;
    target.rvHomeNews = null;
    target.ivHomeAuntPic = null;
    target.mRefreshLayout = null;
  }
}
