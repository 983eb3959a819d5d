/*
 * Adapts one page of a paged service grid. The adapter holds the whole service list plus a page
 * number and maps each cell position to list index page*PAGE_SIZE+position. Count, item and id all
 * use that same offset. getView fills a recycled or newly inflated cell with the service's name
 * and shows its icon from a fixed base address followed by the icon path.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.HomeBean;

import java.util.List;

/**
 * One page of the home service grid: page n shows services n*8 .. n*8+7 of the full list
 * (HomeFragment's APP_PAGE_SIZE), each as icon and name.
 */
public class HomeGridviewAdapter extends BaseAdapter {
    /**
     * Changing this changes which slice of the list every page shows.
     */
    public static final int PAGE_SIZE = 8;
    private Context mContext;
    private List<HomeBean.DataBean.ServiceBean> mlist;
    private int page;

    public HomeGridviewAdapter(Context context, List<HomeBean.DataBean.ServiceBean> list, int page) {
        this.mContext = context;
        this.mlist = list;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Services left from this page's first index. For example, 19 services on page 2 leave
        // 19-16=3 cells, while page 3 would give -5, which is clamped to 0 below.
        int count = mlist.size() - page * PAGE_SIZE;
        return Math.max(0, Math.min(PAGE_SIZE, count));
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index into the full list, so ids stay distinct across pages.
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_gridview, null);
            holder.iv_home_grid = (ImageView) convertView.findViewById(R.id.iv_home_grid);
            holder.tv_home_grid = (TextView) convertView.findViewById(R.id.tv_home_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeBean.DataBean.ServiceBean bean = (HomeBean.DataBean.ServiceBean) getItem(position);
        holder.tv_home_grid.setText(bean.getName());
        BitmapUtils bu = new BitmapUtils(mContext);
        bu.display(holder.iv_home_grid, "https://service.example/housekeep/upload/" + bean.getIcon());
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_home_grid;
        public TextView tv_home_grid;
    }
}
