/*
 * Backs a ListView of member service addresses, each row showing the outline and detail parts
 * joined into one line. Row widgets are found once per inflated view and cached in a ViewHouder on
 * the view tag, and a selected position is kept alongside for callers.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.Service_Address;

import java.util.List;

/**
 * Lists member service addresses. selectedPosition starts at -1 and is only stored and returned;
 * getView never reads it.
 */
public class Service_address_Adapter extends BaseAdapter {

    private int selectedPosition = -1;
    private Context mConText;
    private List<Service_Address.DataBean.HkMemberAddressBean> list;

    public Service_address_Adapter(Context context, List<Service_Address.DataBean.HkMemberAddressBean> list) {
        this.mConText = context;
        this.list = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Nothing checks the range, so any int, including one past the end of the list, is stored as
     * given.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHouder mViewHouder;
        if (convertView == null) {
            mViewHouder = new ViewHouder();
            convertView = LayoutInflater.from(mConText).inflate(R.layout.service_address_adapter, null);
            mViewHouder.address = (TextView) convertView.findViewById(R.id.service_address_text);
            // This image is hidden once at inflation, and nothing shows it again, so recycled rows
            // keep it hidden.
            mViewHouder.mImagefalse = (ImageView) convertView.findViewById(R.id.service_address_image02);
            mViewHouder.mImagefalse.setVisibility(View.GONE);
            // Cached but not changed by getView, so this image keeps the visibility set in the
            // layout.
            mViewHouder.mImagetrue = (ImageView) convertView.findViewById(R.id.service_address_image01);
            convertView.setTag(mViewHouder);
        } else {
            mViewHouder = (ViewHouder) convertView.getTag();
        }
        Service_Address.DataBean.HkMemberAddressBean bean = list.get(position);
        // The parts are concatenated with no separator, and a null part shows as the text "null".
        mViewHouder.address.setText(bean.getOutline()+bean.getDetail());
        return convertView;
    }

    class ViewHouder {
        private ImageView mImagetrue;
        private ImageView mImagefalse;
        private TextView address;


    }
}
