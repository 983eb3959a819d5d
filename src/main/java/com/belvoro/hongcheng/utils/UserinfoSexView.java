/*
 * Bottom dialog for choosing sex: the two choice buttons go straight to the caller's listener, and
 * the cancel button closes the dialog. A choice does not close the dialog by itself, so the
 * listener has to dismiss it.
 */
package com.belvoro.hongcheng.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvoro.hongcheng.R;

/**
 * 性别选择框: 男 (R.id.sex_man) / 女 (R.id.sex_woman), 点击交给调用者的 listener
 */
public class UserinfoSexView extends Dialog {

    public UserinfoSexView(Activity context, View.OnClickListener listener) {
        super(context, R.style.DiaLog);
        setContentView(R.layout.dialog_userinfo_sex);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.sex_man).setOnClickListener(listener);
        findViewById(R.id.sex_woman).setOnClickListener(listener);
        findViewById(R.id.sex_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Window window = getWindow();
        // Pinned to the bottom edge and stretched to the full screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
