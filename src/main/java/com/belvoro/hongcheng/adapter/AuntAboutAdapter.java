/*
 * ListView adapter that shows related workers from a detail response, one row per WorkersBean in
 * the list given to the constructor. getView inflates the row once and caches its views in a
 * ViewHolder stored as the view's tag. On reuse it reads the holder back, then fills name, price,
 * age, birthplace, specialty, distance, level icon and head image.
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
import com.belvoro.hongcheng.bean.AuntDetailBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.ArrayList;

/**
 * 月瞬相关月瞬列表
 */
public class AuntAboutAdapter extends BaseAdapter{
    private Context context;
    /**
     * The adapter reads this list directly, so getCount and getView follow it, and changes show
     * only after notifyDataSetChanged.
     */
    private ArrayList<AuntDetailBean.DataBean.WorkersBean> list;
    public AuntAboutAdapter(ArrayList<AuntDetailBean.DataBean.WorkersBean> list,Context context){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not stay stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=new ViewHolder();
        // A null view means no recycled row is available. Otherwise the holder saved in the tag
        // saves repeating the findViewById calls.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_aunt_about_xlist,null);
            holder.tv_aunt_about_name=(TextView)view.findViewById(R.id.tv_aunt_about_name);//月嫂名字
            holder.tv_aunt_about_wages=(TextView)view.findViewById(R.id.tv_aunt_about_wages);//月薪
            holder.tv_aunt_about_age=(TextView)view.findViewById(R.id.tv_aunt_about_age);//年龄
            holder.tv_aunt_about_address=(TextView)view.findViewById(R.id.tv_aunt_about_address);//地址
            holder.tv_aunt_about_content=(TextView)view.findViewById(R.id.tv_aunt_about_content);//专长
            holder.tv_aunt_about_range=(TextView)view.findViewById(R.id.tv_aunt_about_distance);
            holder.iv_aunt_about_head=(ImageView)view.findViewById(R.id.iv_aunt_about_head);
            holder.iv_auntdetail_list=(ImageView)view.findViewById(R.id.iv_aunt_list);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        holder.tv_aunt_about_name.setText(list.get(i).getNickName());
        holder.tv_aunt_about_wages.setText((list.get(i).getPrice())+"元/"+ list.get(i).getUnitsName());
        holder.tv_aunt_about_age.setText(list.get(i).getAge()+"岁");
        // The province is only written when present. 省 is removed and 人 appended, so 广东省 becomes
        // 广东人.
        if (list.get(i).getProvince()!=null){
            String province = list.get(i).getProvince().toString().replace("省", "");
            holder.tv_aunt_about_address.setText(province + "人");
        }
        holder.tv_aunt_about_content.setText(list.get(i).getServiceName());
        // Distance is shown as delivered with a 米 suffix, with no unit conversion.
        holder.tv_aunt_about_range.setText(list.get(i).getDistance()+"米");
        //月嫂列表 月嫂等级
        GradeJudge gj=new GradeJudge();
        gj.auntGrade(list.get(i).getWorkerLevel(),holder.iv_auntdetail_list);
        //月嫂专长头像
        BitmapUtils bu = new BitmapUtils(context);
        // The head image is loaded from the server upload path plus the item's image name.
        bu.display(holder.iv_aunt_about_head, "https://app.server.example/housekeep/upload/"+ list.get(i).getHeadImage());
        return view;
    }

    class ViewHolder {
        public TextView tv_aunt_about_name;//月嫂名字
        public TextView tv_aunt_about_wages;//月薪
        public TextView tv_aunt_about_age;//年龄
        public TextView tv_aunt_about_address;//地址
        public TextView tv_aunt_about_content;//专长
        public TextView tv_aunt_about_range;
        public ImageView iv_aunt_about_head;
        public ImageView iv_auntdetail_list;
    }
}
