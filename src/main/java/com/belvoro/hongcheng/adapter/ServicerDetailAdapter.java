/*
 * Shows the workers from a servicer's detail in a ListView. Each row gets the nickname, price,
 * age, home province, service name, a level icon handled by GradeJudge and a head image loaded
 * from the upload path. Inflated rows keep their widgets in a ViewHolder stored as the view tag.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ServicerDetailBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.ArrayList;

public class ServicerDetailAdapter extends BaseAdapter {
    private ArrayList<ServicerDetailBean.DataBean.WorkerListBean> list;
    private Context context;

    public ServicerDetailAdapter(ArrayList<ServicerDetailBean.DataBean.WorkerListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // A holder is created even for recycled rows but is replaced from the tag at once, so only
        // the new-view branch fills this instance.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_servicer_detail, null);
            holder.tv_detai_name = (TextView) convertView.findViewById(R.id.tv_serDetail_name);
            holder.tv_detail_wages = (TextView) convertView.findViewById(R.id.tv_detail_wages);
            holder.tv_detail_age = (TextView) convertView.findViewById(R.id.tv_detail_age);
            holder.tv_detail_address = (TextView) convertView.findViewById(R.id.tv_detail_address);
            holder.tv_detail_content = (TextView) convertView.findViewById(R.id.tv_detail_content);
            holder.iv_level = (ImageView) convertView.findViewById(R.id.iv_skill_auntdetail);
            holder.iv_detail_head = (ImageView) convertView.findViewById(R.id.iv_detail_head);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_detai_name.setText(list.get(position).getNickName());
        // Appending an empty string turns the price into text, so setText gets a CharSequence and
        // not an int resource id.
        holder.tv_detail_wages.setText(list.get(position).getPrice() + "");
        holder.tv_detail_age.setText(list.get(position).getAge() + "岁");
        // A null province skips this update, so a recycled row keeps the previous worker's address
        // text.
        if (list.get(position).getProvince() != null) {
            // For example, "X省" becomes "X" and is shown as "X人".
            String address = list.get(position).getProvince().toString().replace("省", "");
            holder.tv_detail_address.setText(address + "人");

        }
        // Concatenating with an empty string makes a null service name show as "null" instead of
        // throwing.
        holder.tv_detail_content.setText(list.get(position).getServiceName() + "");
        GradeJudge gradeJudge = new GradeJudge();
        gradeJudge.auntGrade(list.get(position).getWorkerLevel(), holder.iv_level);
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        // The URL is the fixed upload path followed by the stored image name, loaded by a
        // BitmapUtils created for this bind.
        bitmapUtils.display(holder.iv_detail_head, "https://upload-host.example/housekeep/upload/" + list.get(position).getHeadImage());


        return convertView;
    }

    class ViewHolder {
        public TextView tv_detai_name, tv_detail_wages, tv_detail_age, tv_detail_address, tv_detail_content;
        public ImageView iv_level,iv_detail_head;
        public RatingBar ratingBar;
    }
}
