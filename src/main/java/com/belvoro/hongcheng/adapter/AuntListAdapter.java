/*
 * Feeds a ListView with worker rows from a list the caller owns. getCount and getItem read that
 * list directly. getView inflates a row once and keeps its views in a ViewHolder stored as the
 * row's tag. It then fills in name, price with its unit, age, province, service name, distance,
 * level badge and head image for the row's position. addItem appends to the same list, so the
 * caller must notify the adapter before the new row shows.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.AuntListBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.ArrayList;

public class AuntListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: changes the caller makes to this list show up here, and
     * addItem writes into it.
     */
    private ArrayList<AuntListBean.DataBean.WorkerListBean> list;
    private Context context;

    public AuntListAdapter(ArrayList<AuntListBean.DataBean.WorkerListBean> list, Context context) {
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
        // Positions double as ids, so an id stays tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only a fresh row is inflated and has its views looked up; a recycled convertView already
        // carries its ViewHolder in its tag from an earlier call.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aunt_about_xlist, null);
            holder.tv_aunt_about_name = (TextView) convertView.findViewById(R.id.tv_aunt_about_name);
            holder.tv_aunt_about_wages = (TextView) convertView.findViewById(R.id.tv_aunt_about_wages);
            holder.tv_aunt_about_age = (TextView) convertView.findViewById(R.id.tv_aunt_about_age);
            holder.tv_aunt_about_address = (TextView) convertView.findViewById(R.id.tv_aunt_about_address);
            holder.tv_aunt_about_content = (TextView) convertView.findViewById(R.id.tv_aunt_about_content);
            holder.tv_aunt_about_range = (TextView) convertView.findViewById(R.id.tv_aunt_about_distance);
            holder.tv_aunt_about_type = (TextView) convertView.findViewById(R.id.tv_aunt_about_type);
            holder.iv_aunt_about_head = (ImageView) convertView.findViewById(R.id.iv_aunt_about_head);
            holder.iv_aunt_list=(ImageView)convertView.findViewById(R.id.iv_aunt_list);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list.get(position).getPrice()==0){
            holder.tv_aunt_about_type.setText("状态: 空闲中");
        }else if(list.get(position).getPrice()==1){
            holder.tv_aunt_about_type.setText("状态: 请假中");
        }else if(list.get(position).getPrice()==2){
            holder.tv_aunt_about_type.setText("状态: 工作中");
        }
        holder.tv_aunt_about_name.setText(list.get(position).getNickName());
        // Price and unit are joined as number, the 元/ separator and unit name, so price 150 with
        // unit name X shows 150元/X.
        holder.tv_aunt_about_wages.setText(list.get(position).getPrice() +"元/"+list.get(position).getUnitsName());
        holder.tv_aunt_about_age.setText(list.get(position).getAge()+"岁");
        if (list.get(position).getProvince()!=null){
            // Every 省 character is removed from the province text, so a value ending in 省 shows
            // just the name before it.
            String province =list.get(position).getProvince().toString().replace("省","");
            holder.tv_aunt_about_address.setText("" + province);
        }

        holder.tv_aunt_about_content.setText(list.get(position).getServiceName());
        // Distance is shown as the raw value followed by 米, with no unit conversion.
        holder.tv_aunt_about_range.setText(list.get(position).getDistance()+"米");
        //设置等级
        GradeJudge gradeJudge = new GradeJudge();
        // GradeJudge sets the level badge image from the worker level; a new instance is created
        // for each row.
        gradeJudge.auntGrade(list.get(position).getWorkerLevel(),holder.iv_aunt_list);
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        // A null or empty head image name falls back to the bundled default avatar; any other name
        // is appended to the upload base path and loaded by xUtils BitmapUtils.
        if(TextUtils.isEmpty(list.get(position).getHeadImage()) || list.get(position).getHeadImage()==null || list.get(position).getHeadImage()==""){
            holder.iv_aunt_about_head.setImageResource(R.mipmap.zc_touxiang);
        }else {
            bitmapUtils.display(holder.iv_aunt_about_head, "https://media.example/housekeep/upload/"+list.get(position).getHeadImage());
        }
        return convertView;
    }
    /**
     * 追加新的数据内容
     * @param bean
     */
    public void addItem(AuntListBean.DataBean.WorkerListBean bean) {
        // Only appends to the shared list; the ListView is not told, so nothing redraws until the
        // caller notifies the adapter.
        list.add(bean);
    }



    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every
     * scroll.
     */
    class ViewHolder{
        public TextView tv_aunt_about_name;
        public TextView tv_aunt_about_wages;
        public TextView tv_aunt_about_age;
        public TextView tv_aunt_about_address;
        public TextView tv_aunt_about_content;
        public TextView tv_aunt_about_range;
        public TextView tv_aunt_about_type;
        public ImageView iv_aunt_about_head;
        public ImageView iv_aunt_list;
    }
}
