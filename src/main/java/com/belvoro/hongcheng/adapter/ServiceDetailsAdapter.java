/*
 * Binds each service content entry to a cell that shows only its name, reusing cells through a
 * view-holder kept in the view's tag. Positions serve as item ids. The list passed in is stored by
 * reference, so later changes to it appear once the grid is told to refresh.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ServiceDetailsBean;

import java.util.ArrayList;

/**
 * Grid of what a service includes: one name per cell.
 */
public class ServiceDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ServiceDetailsBean.DataBean.ServiceContentBean> mlist;

    public ServiceDetailsAdapter(Context context, ArrayList<ServiceDetailsBean.DataBean.ServiceContentBean> list) {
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
        // A cell is inflated and its holder stored in the tag only when no view is offered for
        // reuse. A recycled view just has its holder read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_details, null);
            holder.tv_service_content = (TextView) convertView.findViewById(R.id.tv_service_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_service_content.setText(mlist.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_service_content;
    }
}
