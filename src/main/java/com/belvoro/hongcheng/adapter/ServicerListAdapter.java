/*
 * Lists servicers in a ListView, showing name, level name, province, a count sentence, service
 * range and head image in each row. Rows are inflated on demand and their widgets cached in a
 * ViewHolder on the tag. addItem appends to the list the caller passed in, so callers follow it
 * with notifyDataSetChanged for the ListView to pick up the change.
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
import com.belvoro.hongcheng.bean.ServicerListBean;

import java.util.ArrayList;

public class ServicerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> list;

    public ServicerListAdapter(Context context, ArrayList<ServicerListBean.DataBean.HkCustomerServiceBean> list) {
        this.context = context;
        this.list = list;

    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // For recycled rows this instance is replaced from the tag, so only fresh rows fill it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_servicer_main, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_achieve = (TextView) convertView.findViewById(R.id.tv_achieve);
            holder.tv_range = (TextView) convertView.findViewById(R.id.tv_range);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_servicer);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_grade.setText(list.get(position).getLevelname());
        // Every 省 in the province is removed, and a null province throws NullPointerException
        // here.
        String province = list.get(position).getProvince().replace("省", "");
        holder.tv_address.setText(province);
        // The seek count is placed between two fixed text pieces; a count of 3 gives 为3个家庭找过阿姨.
        holder.tv_achieve.setText("为" + list.get(position).getSeekCount() + "个家庭找过阿姨");
        holder.tv_range.setText(list.get(position).getScopeService());

        // The head image URL is the fixed upload path plus the stored name, loaded by a
        // BitmapUtils built for this bind.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.iv_head, "https://upload-host.example/housekeep/upload/" + list.get(position).getHeadImg());

        return convertView;
    }

    /**
     * Appends to the same list object the constructor received, so the caller's list grows as
     * well.
     */
    public void addItem(ServicerListBean.DataBean.HkCustomerServiceBean item) {
        list.add(item);
    }

    class ViewHolder {
        public TextView tv_name,tv_grade, tv_address,tv_achieve,tv_range;
        public ImageView iv_head;

    }
}
