/*
 * Lists nearby points of interest by name and marks at most one row as picked. The caller stores
 * the picked position with setmPosition, and getView shows the tick image only on the row whose
 * position equals it. The setter does not notify the list, so rows change only when they are next
 * bound.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.belvoro.hongcheng.R;

import java.util.List;

/**
 * Places near the map centre; the picked row shows a tick.
 */
public class PoiAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiInfo> mlist;
    /**
     * Position of the picked place; -2 (or any other non-row value) means none.
     */
    private int mPosition = -2;

    public PoiAdapter(Context context, List<PoiInfo> list) {
        this.mContext = context;
        this.mlist = list;
    }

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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi, null);
            holder.tv_poi_name = (TextView) convertView.findViewById(R.id.tv_poi_name);
            holder.iv_poi_selected = (ImageView) convertView.findViewById(R.id.iv_poi_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_poi_name.setText(mlist.get(position).name);
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not their
        // row is picked. The hiding branch is needed because a recycled row may still show an
        // earlier tick.
        holder.iv_poi_selected.setVisibility(position == mPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_poi_name;
        public ImageView iv_poi_selected;
    }
}
