/*
 * Binds MineFragment's views from a source by id, as ButterKnife expects of a ViewBinder. bind
 * looks up each required view and casts it into the matching field of the target. For the five
 * clickable ids it also attaches a debouncing listener that forwards the click to the target's
 * onViewClicked. unbind sets every bound field back to null, so the fragment must not touch them
 * once its view is gone. The text passed with each lookup names the field, and the method where
 * one is wired, for the error raised when a view is missing or of the wrong type.
 */
package com.belvoro.hongcheng.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.view.MyImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup, so every listener is set on the view that was just
   * found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mineBg1, mineBg2, textViewIdMine and mineLl1 are only bound; none of them gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.mine_bg_1, "field 'mineBg1'");
    target.mineBg1 = finder.castView(view, R.id.mine_bg_1, "field 'mineBg1'");
    view = finder.findRequiredView(source, R.id.mine_bg_2, "field 'mineBg2'");
    target.mineBg2 = finder.castView(view, R.id.mine_bg_2, "field 'mineBg2'");
    view = finder.findRequiredView(source, R.id.imageView_head, "field 'imageViewHead' and method 'onViewClicked'");
    target.imageViewHead = finder.castView(view, R.id.imageView_head, "field 'imageViewHead'");
    // The debouncing listener ignores repeat clicks that arrive before the first has been handled,
    // so a quick double tap starts a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_id_mine, "field 'textViewIdMine'");
    target.textViewIdMine = finder.castView(view, R.id.textView_id_mine, "field 'textViewIdMine'");
    view = finder.findRequiredView(source, R.id.mine_Personal_Information, "field 'minePersonalInformation' and method 'onViewClicked'");
    target.minePersonalInformation = finder.castView(view, R.id.mine_Personal_Information, "field 'minePersonalInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_Personal_order, "field 'minePersonalOrder' and method 'onViewClicked'");
    target.minePersonalOrder = finder.castView(view, R.id.mine_Personal_order, "field 'minePersonalOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_mine_service_add, "field 'layoutMineServiceAdd' and method 'onViewClicked'");
    target.layoutMineServiceAdd = finder.castView(view, R.id.layout_mine_service_add, "field 'layoutMineServiceAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_1, "field 'mineLl1'");
    target.mineLl1 = finder.castView(view, R.id.mine_ll_1, "field 'mineLl1'");
    view = finder.findRequiredView(source, R.id.layout_mine_setting, "field 'layoutMineSetting' and method 'onViewClicked'");
    target.layoutMineSetting = finder.castView(view, R.id.layout_mine_setting, "field 'layoutMineSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the nine fields that bind set. The fragment's own callback checks
   * textViewIdMine for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.mineBg1 = null;
    target.mineBg2 = null;
    target.imageViewHead = null;
    target.textViewIdMine = null;
    target.minePersonalInformation = null;
    target.minePersonalOrder = null;
    target.layoutMineServiceAdd = null;
    target.mineLl1 = null;
    target.layoutMineSetting = null;
  }
}
