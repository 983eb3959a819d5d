package com.belvoro.hongcheng.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.belvoro.hongcheng.addbase.MyWheelView;

/**
 * The wheel type named by this package's listeners; the wheel itself is addbase.MyWheelView.
 */
public class WheelView extends MyWheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
