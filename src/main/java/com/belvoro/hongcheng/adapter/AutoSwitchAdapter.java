/*
 * Base for an endlessly looping ViewPager. getCount reports Integer.MAX_VALUE whenever there is
 * data, and instantiateItem folds the pager position back onto the data with a modulo. Pages
 * removed in destroyItem are kept in a deque and handed out again. Subclasses only supply the data
 * size, bind a page in onLoadPage and react to taps in onPageClicked.
 */
package com.belvoro.hongcheng.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayDeque;

public abstract class AutoSwitchAdapter extends PagerAdapter {

    /**
     * Pool of detached page views: destroyItem adds to the tail and instantiateItem polls from the
     * head, so views are reused in first-in, first-out order.
     */
    private ArrayDeque<View> mReusableItemView = new ArrayDeque<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto the data; with 3 items, position 7 becomes 1. getCount
        // returns 0 for empty data, which keeps this from dividing by zero.
        int realPosition = position % getDataSize();
        View itemView = mReusableItemView.poll();
        if (itemView == null) {
            itemView = getEmptyItemView(container);
        }

        // The listener is replaced each time because a reused view may last have shown another
        // index.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPageClicked(realPosition, v);
            }
        });

        onLoadPage(realPosition, itemView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            mReusableItemView.add((View) object);
        }
    }

    @Override
    public int getCount() {
        // MAX_VALUE makes the pager effectively unbounded, so swiping never reaches an end.
        return getDataSize() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Default page is a full-size ImageView stretched with FIT_XY; subclasses may override this to
     * supply another view.
     */
    public View getEmptyItemView(ViewGroup container) {
        ImageView img = new ImageView(container.getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

    public abstract int getDataSize();
    public abstract void onLoadPage(int position, View itemView);
    public abstract void onPageClicked(int position, View v);
}
