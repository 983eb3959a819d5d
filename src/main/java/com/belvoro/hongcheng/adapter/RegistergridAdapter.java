/*
 * Shows a grid of service names. The cell picked by setItemNum gets white text on the highlight
 * background, and every other cell gets the default colours. The selection is only a position in
 * the list, so after the list changes it marks whatever item now sits there.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ServiceItemBean;

import java.util.ArrayList;

/**
 * Service grid of the aunt registration form: one service name per cell, the tapped one marked.
 */
public class RegistergridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ServiceItemBean.DataBean.ServiceListBean> mlist;
    /**
     * Position of the chosen service; -1 matches no cell.
     */
    private int itemNum = -1;

    public RegistergridAdapter(Context context, ArrayList<ServiceItemBean.DataBean.ServiceListBean> list) {
        this.mContext = context;
        this.mlist = list;
    }

    /**
     * Only stores the position. Cells show the new highlight when they are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_register_grid, null);
            holder.tv_register_service = (TextView) convertView.findViewById(R.id.tv_register_service);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_register_service.setText(mlist.get(position).getName());
        // Both branches set text and background colours, because a recycled cell may still carry
        // the highlight from another position.
        if (position == itemNum) {
            holder.tv_register_service.setTextColor(Color.WHITE);
            holder.tv_register_service.setBackgroundColor(0xFF09A0FF);
        } else {
            holder.tv_register_service.setTextColor(0xFF333333);
            holder.tv_register_service.setBackgroundColor(0xFFEEEEEE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_register_service;
    }
}
