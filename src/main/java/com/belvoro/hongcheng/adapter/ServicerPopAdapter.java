/*
 * Backs the filter lists shown in popup windows, with one string per row. The row whose position
 * equals mPosition gets the basegreen colour, and all other rows get textColor3f. Subclasses reuse
 * these rows unchanged, and some add setters named for their list that forward to setmPosition.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;

import java.util.ArrayList;

/**
 * Filter list in a popup window: one text per row, the chosen row in the highlight colour.
 */
public class ServicerPopAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mlist;
    /**
     * Position of the chosen row; -1 matches no row.
     */
    private int mPosition = -1;

    public ServicerPopAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mlist = list;
    }

    /**
     * Takes a row position, not a value, so -1 or any index past the list clears the highlight.
     * Rows recolour only when they are next bound.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            holder.tv_pop_item = (TextView) convertView.findViewById(R.id.tv_pop_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_pop_item.setText(mlist.get(position));
        // Both branches set a colour, so a recycled row loses a highlight it carried from another
        // position.
        if (position == mPosition) {
            holder.tv_pop_item.setTextColor(mContext.getResources().getColor(R.color.basegreen));
        } else {
            holder.tv_pop_item.setTextColor(mContext.getResources().getColor(R.color.textColor3f));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_pop_item;
    }
}
