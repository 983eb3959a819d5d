/*
 * Connects the layout_regist view to AyiRegisterFragment. bind finds the required view, stores it
 * in layoutRegist and sends its clicks to addressClick. unbind clears the field so the fragment
 * stops holding the view.
 */
package com.belvoro.hongcheng.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.hongcheng.R;

public class AyiRegisterFragment$$ViewBinder<T extends com.belvoro.hongcheng.fragment.AyiRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.layout_regist,
        "field 'layoutRegist' and method 'addressClick'");
    target.layoutRegist = finder.castView(view, R.id.layout_regist, "field 'layoutRegist'");
    // The debouncing listener drops rapid repeat taps before they reach addressClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addressClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layoutRegist = null;
  }
}
