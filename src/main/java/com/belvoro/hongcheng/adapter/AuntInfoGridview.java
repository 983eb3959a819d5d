/*
 * Adapter over AuntInfoGridItem entries that inflates the grid item layout and tags each new view
 * with a ViewHolder. getCount returns 0 whatever the list holds, so an AdapterView using it asks
 * for no cells.
 */
package com.belvoro.hongcheng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.AuntInfoGridItem;

import java.util.List;

public class AuntInfoGridview extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private List<AuntInfoGridItem> auntInfoGridIteList;
    public AuntInfoGridview(LayoutInflater layoutInflater, List<AuntInfoGridItem>auntInfoGridItemList){
        this.layoutInflater = layoutInflater;
        this.auntInfoGridIteList = auntInfoGridItemList;
    }
    @Override
    public int getCount() {
        return 0;
    }
    @Override
    public Object getItem(int i) {
        return auntInfoGridIteList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // New views get a fresh holder in their tag and recycled ones read it back. getView then
        // returns the view without setting any text.
        if (view == null){
            view = layoutInflater.inflate(R.layout.gridview_item_aunt_info,null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();

        }
        return view;
    }
    public static class ViewHolder{
        TextView mservice;
    }

}
