/*
 * Serves a ready-made list of GridViews as ViewPager pages. Each page's key is the GridView
 * itself, so isViewFromObject compares by identity and destroyItem can remove the same view it was
 * given. The page count is the size of that list.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvoro.hongcheng.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home service grid: each page is one of the given GridViews.
 */
public class HomeGdViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<GridView> array;
    private List<HomeBean.DataBean.ServiceBean> mDatas;

    public HomeGdViewPagerAdapter(Context context, ArrayList<GridView> array, List<HomeBean.DataBean.ServiceBean> datas) {
        this.mContext = context;
        this.array = array;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view is added and then returned as the page key. A view still attached to a
        // parent cannot be added again, so this relies on destroyItem having removed it before the
        // position is created again.
        container.addView(array.get(position));
        return array.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
