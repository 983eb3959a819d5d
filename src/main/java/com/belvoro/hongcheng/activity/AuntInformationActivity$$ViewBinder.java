/*
 * Generated ButterKnife binding for AuntInformationActivity: bind looks up the required address
 * layout, stores it in the activity's field and forwards debounced clicks on it to addressClick,
 * and unbind clears the field again.
 */
package com.belvoro.hongcheng.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.hongcheng.R;

public class AuntInformationActivity$$ViewBinder<T extends AuntInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_add_auntinfo, "field 'layout_add_auntinfo' and method 'addressClick'");
        target.layout_add_auntinfo = finder.castView(view, R.id.layout_add_auntinfo, "field 'layout_add_auntinfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.addressClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field is cleared here; the click listener set in bind stays attached to the
        // view.
        target.layout_add_auntinfo = null;
    }
}
