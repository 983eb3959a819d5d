/*
 * Working replacement of TwinklingRefreshLayout's LoadingView: the footer shown while loading more
 * (a spinner). Own code written from the app's callers (new LoadingView(Context) only).
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }
}
