/*
 * Binds news entries to list rows through a view-holder stored in the row's tag. Each row shows
 * the title and the modify date, which is parsed as a millisecond count and formatted as
 * year-month-day by UtilBox.getDataStr. Positions double as item ids.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.NewsBean;
import com.belvoro.hongcheng.utils.UtilBox;

import java.util.ArrayList;

/**
 * News list: title and date (modifyDate is epoch-millisecond text, as on the home page).
 */
public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewsBean.List> mlist;

    public NewsAdapter(Context context, ArrayList<NewsBean.List> list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with a null parent, so the layout params on the item layout's
            // root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            holder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsBean.List bean = mlist.get(position);
        holder.tv_news_title.setText(bean.getTitle());
        // TextUtils.isEmpty also counts null as empty, so a missing date shows as the epoch day.
        // Any non-empty text that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        String time = bean.getModifyDate();
        // An empty date becomes the epoch, as in HomeNewsAdapter.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        holder.tv_news_time.setText(UtilBox.getDataStr(Long.parseLong(time), "yyyy-MM-dd"));
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_news_title;
        public TextView tv_news_time;
    }
}
