/*
 * Lists service addresses for deletion; each row shows the outline and detail joined together,
 * plus a checkbox. The checked state comes from each bean's isFlase value whenever getView binds
 * the row. The adapter only reads that state and reuses rows through a ViewHolder tag.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.Delete_Service_Address;

import java.util.List;

public class Delete_service_address_Adpter extends BaseAdapter {
    private Context mContext;
    private List<Delete_Service_Address> list;
    public Delete_service_address_Adpter(Context mContext, List<Delete_Service_Address> list) {
        this.mContext = mContext;
        this.list = list;
    }
    boolean booleans=false;
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHouder mViewHouder;
        if (convertView ==null){
            mViewHouder = new ViewHouder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.delete_service_address_adpter,null);
            mViewHouder.address = (TextView) convertView.findViewById(R.id.service_address_text_);
            mViewHouder.selected_CheckBox = (CheckBox) convertView.findViewById(R.id.selected);
            convertView.setTag(mViewHouder);
        }else{
            mViewHouder = (ViewHouder) convertView.getTag();
        }
        Delete_Service_Address bean = list.get(position);
        // Outline and detail are joined with no separator, so outline A and detail B show AB.
        mViewHouder.address.setText(bean.getOutline() + bean.getDetail());
        // Set on every bind so a recycled row never keeps the previous item's tick.
        mViewHouder.selected_CheckBox.setChecked(list.get(position).isFlase());
        return convertView;
    }
    public class ViewHouder{
        public TextView address;
        public CheckBox selected_CheckBox;
    }
}
