/*
 * Backs a photo grid that shows one cell per stored file path plus a trailing add cell. The count
 * is therefore always one more than the number of paths, or 1 when the list is null. Each photo
 * cell decodes its bitmap from its path again on every bind.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.utils.ImageRoundUtils;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<String> path;

    public MyGridViewAdapter(Context mContext, ArrayList<String> path) {
        this.mContext = mContext;
        this.path = path;
    }

    @Override
    public int getCount() {
        // A null list still yields the single add cell.
        if (path == null) {
            return 1;
        }
        return path.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Only positions below path.size() hold paths; asking for the add cell's position here
        // throws IndexOutOfBoundsException.
        return path.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_suggestion, null);
            holder.iv_gridview_photo = (ImageView) view.findViewById(R.id.iv_suggsestion_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (path != null) {
            // The position runs from 0 to path.size(), so this test holds for every position
            // reported; with 3 paths, cells 0 to 2 show decoded photos and cell 3 shows the add
            // image.
            if (i < path.size() + 1) {
                if (path.size() > i) {
                    Bitmap bitmap = new ImageRoundUtils().getimage(path.get(i));
                    holder.iv_gridview_photo.setImageBitmap(bitmap);
                } else if (path.size() == i) {
                    // last cell is the "add" button
                    holder.iv_gridview_photo.setImageResource(R.mipmap.tianjia);
                }
                // Cell 8 is hidden whatever it shows; with exactly 8 paths that is the add cell,
                // so the add button disappears once eight photos are present.
                if (i == 8) {
                    holder.iv_gridview_photo.setVisibility(View.GONE);
                } else {
                    // Visibility is reset for every other cell because a recycled view may have
                    // been the hidden one.
                    holder.iv_gridview_photo.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_gridview_photo.setImageResource(R.mipmap.tianjia);
            }
        } else {
            holder.iv_gridview_photo.setImageResource(R.mipmap.tianjia);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_gridview_photo;
    }
}
