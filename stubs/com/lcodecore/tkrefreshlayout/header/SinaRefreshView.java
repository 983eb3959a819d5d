/*
 * Working replacement of TwinklingRefreshLayout's SinaRefreshView: the header shown while refreshing
 * (a spinner). Own code written from the app's callers (new SinaRefreshView(Context) only).
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SinaRefreshView extends FrameLayout {

    public SinaRefreshView(Context context) {
        super(context);
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
