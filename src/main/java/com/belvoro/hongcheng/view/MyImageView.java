/*
 * ImageView subclass that only forwards its two constructors and adds no behaviour.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像用的ImageView
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
