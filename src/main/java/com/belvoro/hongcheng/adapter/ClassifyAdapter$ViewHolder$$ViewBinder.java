/*
 * Binds the three views of a ClassifyAdapter row for ButterKnife. bind looks each one up by id in
 * the source view, casts it to the target field's type and assigns it. unbind clears the same
 * fields. The quoted field names are used only in the error ButterKnife raises when a required
 * view is missing.
 */
package com.belvoro.hongcheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.hongcheng.R;

public class ClassifyAdapter$ViewHolder$$ViewBinder<T extends ClassifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_llayout_homeClassify, "field 'itemLlayoutHomeClassify'");
        target.itemLlayoutHomeClassify = finder.castView(view, R.id.item_llayout_homeClassify, "field 'itemLlayoutHomeClassify'");
        view = finder.findRequiredView(source, R.id.item_iv_homeClassify, "field 'itemIvHomeClassify'");
        target.itemIvHomeClassify = finder.castView(view, R.id.item_iv_homeClassify, "field 'itemIvHomeClassify'");
        view = finder.findRequiredView(source, R.id.item_tv_homeClassify, "field 'itemTvHomeClassify'");
        target.itemTvHomeClassify = finder.castView(view, R.id.item_tv_homeClassify, "field 'itemTvHomeClassify'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.itemLlayoutHomeClassify = null;
        target.itemIvHomeClassify = null;
        target.itemTvHomeClassify = null;
    }
}
