/*
 * Binds the registration screen's views into the fields of an AuntRegistActivity and releases them
 * again. bind looks up each view by its resource id and casts it to the field's declared type. It
 * also attaches a debounced click handler to the address row. unbind clears the same sixteen
 * fields, so it must follow bind on the same target.
 */
package com.belvoro.hongcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.view.MyGridView;
import com.belvoro.hongcheng.view.MyImageView;

/**
 * The type parameter lets one binder serve AuntRegistActivity or any subclass, since it only
 * touches fields and methods declared there.
 */
public class AuntRegistActivity$$ViewBinder<T extends AuntRegistActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id rather than returning null. The description
        // string names the field and method that needed the view, so the failure message points at
        // them.
        view = finder.findRequiredView(source, R.id.layout_regist, "field 'layoutRegist' and method 'addressClick'");
        target.layoutRegist = finder.castView(view, R.id.layout_regist, "field 'layoutRegist'");
        // Only this view gets a listener here. DebouncingOnClickListener ignores rapid repeat
        // taps, so addressClick runs at most once per burst of taps and the address wheel is not
        // opened twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.addressClick(clickedView);
                    }
                });
        // Each pair below repeats one pattern: a required lookup, then a cast to the target
        // field's type. A layout whose view has a different class would fail at the cast.
        view = finder.findRequiredView(source, R.id.head_portrait, "field 'head_portrait'");
        target.head_portrait = finder.castView(view, R.id.head_portrait, "field 'head_portrait'");
        view = finder.findRequiredView(source, R.id.et_ayiRegister_name, "field 'et_ayiRegister_name'");
        target.et_ayiRegister_name = finder.castView(view, R.id.et_ayiRegister_name, "field 'et_ayiRegister_name'");
        view = finder.findRequiredView(source, R.id.et_ayiRegister_age, "field 'et_ayiRegister_age'");
        target.et_ayiRegister_age = finder.castView(view, R.id.et_ayiRegister_age, "field 'et_ayiRegister_age'");
        view = finder.findRequiredView(source, R.id.et_ayiRegister_phone, "field 'et_ayiRegister_phone'");
        target.et_ayiRegister_phone = finder.castView(view, R.id.et_ayiRegister_phone, "field 'et_ayiRegister_phone'");
        view = finder.findRequiredView(source, R.id.aunt_et_empRegister_pw, "field 'aunt_et_empRegister_pw'");
        target.aunt_et_empRegister_pw = finder.castView(view, R.id.aunt_et_empRegister_pw, "field 'aunt_et_empRegister_pw'");
        // The id is named et_ayiRegister_province while the field is tx_ayiRegister_province. The
        // description uses the field name, which is the one a failure message reports.
        view = finder.findRequiredView(source, R.id.et_ayiRegister_province, "field 'tx_ayiRegister_province'");
        target.tx_ayiRegister_province = finder.castView(view, R.id.et_ayiRegister_province, "field 'tx_ayiRegister_province'");
        view = finder.findRequiredView(source, R.id.et_ayiRegister_detailsAddress, "field 'et_ayiRegister_detailsAddress'");
        target.et_ayiRegister_detailsAddress = finder.castView(view, R.id.et_ayiRegister_detailsAddress, "field 'et_ayiRegister_detailsAddress'");
        view = finder.findRequiredView(source, R.id.et_ayiRegister_idcard, "field 'et_ayiRegister_idcard'");
        target.et_ayiRegister_idcard = finder.castView(view, R.id.et_ayiRegister_idcard, "field 'et_ayiRegister_idcard'");
        view = finder.findRequiredView(source, R.id.Hope_Work, "field 'Hope_Work'");
        target.Hope_Work = finder.castView(view, R.id.Hope_Work, "field 'Hope_Work'");
        view = finder.findRequiredView(source, R.id.Personal_introduction, "field 'Personal_introduction'");
        target.Personal_introduction = finder.castView(view, R.id.Personal_introduction, "field 'Personal_introduction'");
        view = finder.findRequiredView(source, R.id.aunt_tv_empRegister_verification, "field 'aunt_tv_empRegister_verification'");
        target.aunt_tv_empRegister_verification = finder.castView(view, R.id.aunt_tv_empRegister_verification, "field 'aunt_tv_empRegister_verification'");
        view = finder.findRequiredView(source, R.id.ayiRegister_btn, "field 'ayiRegister_btn'");
        target.ayiRegister_btn = finder.castView(view, R.id.ayiRegister_btn, "field 'ayiRegister_btn'");
        // The layout id gv_register fills the field gridView; the description again names the
        // field.
        view = finder.findRequiredView(source, R.id.gv_register, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gv_register, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tv_main_head, "field 'tv_main_head'");
        target.tv_main_head = finder.castView(view, R.id.tv_main_head, "field 'tv_main_head'");
        view = finder.findRequiredView(source, R.id.btn_title_back, "field 'btn_title_back'");
        target.btn_title_back = finder.castView(view, R.id.btn_title_back, "field 'btn_title_back'");
    }

    /**
     * Nulling every bound field drops the activity's references to its views. Fields read after
     * this call will be null.
     */
    @Override
    public void unbind(T target) {
        // The order here mirrors bind. Any field added there needs a matching line here, or its
        // view reference is kept.
        target.layoutRegist = null;
        target.head_portrait = null;
        target.et_ayiRegister_name = null;
        target.et_ayiRegister_age = null;
        target.et_ayiRegister_phone = null;
        target.aunt_et_empRegister_pw = null;
        target.tx_ayiRegister_province = null;
        target.et_ayiRegister_detailsAddress = null;
        target.et_ayiRegister_idcard = null;
        target.Hope_Work = null;
        target.Personal_introduction = null;
        target.aunt_tv_empRegister_verification = null;
        target.ayiRegister_btn = null;
        target.gridView = null;
        target.tv_main_head = null;
        target.btn_title_back = null;
    }
}
