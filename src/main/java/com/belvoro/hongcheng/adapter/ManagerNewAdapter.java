/*
 * Supplies servicer rows through SunStartBaseAdapter: it names the row layout and fills each
 * holder's name, level, province, count sentence, service range and head image from the item at
 * that position.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.ServicerListBean;

import java.util.List;

public class ManagerNewAdapter extends SunStartBaseAdapter {
    public ManagerNewAdapter(Context context, List<?> list, boolean Load) {
        super(context, list, Load);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_servicer_main;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_grade = holder.getTextView(R.id.tv_grade);
        TextView tv_address = holder.getTextView(R.id.tv_address);
        TextView tv_achieve = holder.getTextView(R.id.tv_achieve);
        TextView tv_range = holder.getTextView(R.id.tv_range);
        ImageView iv_head = holder.getImageView(R.id.iv_servicer);
        // The list is typed List<?>, so each item is cast here; an element of any other type fails
        // with ClassCastException when it is bound.
        ServicerListBean.DataBean.HkCustomerServiceBean bean=(ServicerListBean.DataBean.HkCustomerServiceBean)list.get(position);
        tv_name.setText(bean.getName());
        tv_grade.setText(bean.getLevelname());
        // Every 省 in the province is removed, and a null province throws NullPointerException
        // here.
        String province = bean.getProvince().replace("省", "");
        tv_address.setText(province);
        tv_achieve.setText("为" + bean.getSeekCount() + "个家庭找过阿姨");
        tv_range.setText(bean.getScopeService());
        // A new BitmapUtils is built on each bind to show the head image, whose URL is the fixed
        // upload path followed by the stored file name.
        BitmapUtils utils = new BitmapUtils(context);
        utils.display(iv_head, "https://upload-host.example/housekeep/upload/" + bean.getHeadImg());
    }
}
