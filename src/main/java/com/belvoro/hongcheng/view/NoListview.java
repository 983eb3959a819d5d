/*
 * A ListView that measures itself at the full height of its rows, the same way as MyViewListview,
 * so it has no need to scroll on its own.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不显示滚动轴的listview
 */
public class NoListview extends ListView {

    public NoListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoListview(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the largest size a MeasureSpec can hold. It is passed as AT_MOST so that
        // ListView adds up the height of every row.
        int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expendSpec);

    }
}
