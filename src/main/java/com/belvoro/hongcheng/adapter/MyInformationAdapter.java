/*
 * Lists messages in a ListView. Each row shows the message text, its creation date as yyyy-MM-dd
 * and an unread marker, and the row's views are cached in a ViewHolder kept as the row's tag.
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
import com.belvoro.hongcheng.bean.MyInformationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyInformationAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyInformationBean.DataBean.MessageListBean> mlist;


    public MyInformationAdapter(Context context, ArrayList<MyInformationBean.DataBean.MessageListBean> list) {
        mContext = context;
        mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_information, null);
            holder.tv_myInfor_context = (TextView) view.findViewById(R.id.tv_myInfor_context);
            holder.tv_myInfor_time = (TextView) view.findViewById(R.id.tv_myInfor_time);
            holder.iv_myInfor_unRead = (ImageView) view.findViewById(R.id.iv_myInfor_unRead);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MyInformationBean.DataBean.MessageListBean bean = mlist.get(i);
        holder.tv_myInfor_context.setText(bean.getMESSAGE());
        // A new formatter is made per bind and uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Long.valueOf gives epoch milliseconds, which format accepts as a Number; for example,
        // 86400000 formats as 1970-01-02 in UTC.
        String date = format.format(Long.valueOf(bean.getCREATDATE()));
        holder.tv_myInfor_time.setText(date);
        // Check status 1 hides the marker and 0 shows it; any other value leaves whatever
        // visibility the recycled row already had.
        if (bean.getCheckstatus() == 1) {
            holder.iv_myInfor_unRead.setVisibility(View.GONE);
        }else if (bean.getCheckstatus()==0){
            holder.iv_myInfor_unRead.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        private TextView tv_myInfor_context, tv_myInfor_time;
        private ImageView iv_myInfor_unRead;

    }
}
