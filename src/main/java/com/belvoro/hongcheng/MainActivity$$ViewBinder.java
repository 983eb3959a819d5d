/*
 * Wires MainActivity's four bottom tab views in ButterKnife style. bind looks up each view by id,
 * stores it in the matching field of the target, and sets a click listener that forwards to
 * target.OnClick; unbind clears those four fields again.
 */
package com.belvoro.hongcheng;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_main_home, "field 'tv_main_home' and method 'OnClick'");
    target.tv_main_home = finder.castView(view, R.id.tv_main_home, "field 'tv_main_home'");
    // The debouncing listener drops repeat clicks until its posted re-enable runs, so a quick
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_indent, "field 'tv_main_indent' and method 'OnClick'");
    target.tv_main_indent = finder.castView(view, R.id.tv_main_indent, "field 'tv_main_indent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_manager, "field 'tv_main_manager' and method 'OnClick'");
    target.tv_main_manager = finder.castView(view, R.id.tv_main_manager, "field 'tv_main_manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_mine, "field 'tv_main_mine' and method 'OnClick'");
    target.tv_main_mine = finder.castView(view, R.id.tv_main_mine, "field 'tv_main_mine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_main_home = null;
    target.tv_main_indent = null;
    target.tv_main_manager = null;
    target.tv_main_mine = null;
  }
}
