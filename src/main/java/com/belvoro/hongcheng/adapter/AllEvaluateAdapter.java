/*
 * Binds one worker entry from the base adapter's list into the worker row layout, using the holder
 * the base adapter supplies. Each row shows status text, birthplace, specialty, name, price with
 * its unit and age. It also shows a level icon drawn by GradeJudge and a head image loaded from
 * the server's upload folder.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.AuntListBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.List;

public class AllEvaluateAdapter extends SunStartBaseAdapter {
    public AllEvaluateAdapter(Context context, List<?> list, boolean Load) {
        super(context, list, Load);
    }

    /**
     * Every row uses the same layout whatever the viewType.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_aunt_about_xlist;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tv_aunt_about_name = holder.getTextView(R.id.tv_aunt_about_name);//月嫂名字
        TextView tv_aunt_about_wages = holder.getTextView(R.id.tv_aunt_about_wages);//月薪
        TextView tv_aunt_about_age= holder.getTextView(R.id.tv_aunt_about_age);//年龄
        TextView tv_aunt_about_address= holder.getTextView(R.id.tv_aunt_about_address);//地址
        TextView tv_aunt_about_content= holder.getTextView(R.id.tv_aunt_about_content);//专长
        holder.getTextView(R.id.tv_aunt_about_distance);
        TextView tv_aunt_about_type = holder.getTextView(R.id.tv_aunt_about_type);
        ImageView iv_aunt_about_head=holder.getImageView(R.id.iv_aunt_about_head);
        ImageView iv_aunt_list= holder.getImageView(R.id.iv_aunt_list);
        // Items are cast to WorkerListBean, so the list passed to the constructor must hold only
        // that type.
        AuntListBean.DataBean.WorkerListBean auntListBean = (AuntListBean.DataBean.WorkerListBean) list.get(position);
        // The status text is chosen from getPrice: the values 0, 1 and 2 map to three states, and
        // any other value leaves the text the view already had.
        if (auntListBean.getPrice() == 0){
            tv_aunt_about_type.setText("状态: 空闲中");
        } else if (auntListBean.getPrice() == 1){
            tv_aunt_about_type.setText("状态: 请假中");
        } else if (auntListBean.getPrice() == 2){
            tv_aunt_about_type.setText("状态: 工作中");
        }
        // Concatenating with an empty string turns a null value into the text null instead of
        // failing.
        tv_aunt_about_address.setText("" + auntListBean.getProvince());
        tv_aunt_about_content.setText("" + auntListBean.getServiceName());
        tv_aunt_about_name.setText("" + auntListBean.getNickName());
        tv_aunt_about_wages.setText(auntListBean.getPrice() + "元/" + auntListBean.getUnitsName());
        tv_aunt_about_age.setText(auntListBean.getAge() + "岁");

        //月嫂列表 月嫂等级
        GradeJudge gj = new GradeJudge();
        gj.auntGrade(auntListBean.getWorkerLevel(), iv_aunt_list);

        //月嫂专长头像
        BitmapUtils bu = new BitmapUtils(context);
        // Without a head image name the bundled placeholder is shown. Otherwise the name is
        // appended to the server upload path and loaded by BitmapUtils.
        if (TextUtils.isEmpty(auntListBean.getHeadImage()) || auntListBean.getHeadImage() == null || auntListBean.getHeadImage() == ""){
            iv_aunt_about_head.setImageResource(R.mipmap.zc_touxiang);
        }else {
            bu.display(iv_aunt_about_head, "https://app.server.example/housekeep/upload/" + auntListBean.getHeadImage());
        }
    }
}
