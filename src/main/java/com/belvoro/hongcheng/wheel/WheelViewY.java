package com.belvoro.hongcheng.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.belvoro.hongcheng.addbase.MyWheelView;

/**
 * The second wheel type named by this package's listeners; the wheel itself is addbase.MyWheelView.
 */
public class WheelViewY extends MyWheelView {

    public WheelViewY(Context context) {
        super(context);
    }

    public WheelViewY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
