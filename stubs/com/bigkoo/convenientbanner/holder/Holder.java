/*
 * Working replacement of ConvenientBanner's Holder: builds the view of one banner page and fills it.
 * Own code written from the app's callers (utils.HomeBannerHolder implements it).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
