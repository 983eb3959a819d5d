/*
 * Feeds news items to a RecyclerView. Each row shows a title and the modify date formatted as a
 * day, and a tap on the row goes to the listener set through setOnItemClickListener, along with
 * the bound position. One view is inflated per holder, and ButterKnife fills the holder's fields
 * when the holder is built.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.NewHomeBean;
import com.belvoro.hongcheng.utils.OnItemClickListener;
import com.belvoro.hongcheng.utils.UtilBox;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {
    OnItemClickListener itemClickListener;
    private Context context;
    private List<NewHomeBean.DataBean.NewsBean> list;

    public HomeNewsAdapter(Context context, List<NewHomeBean.DataBean.NewsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false keeps the layout's own layout parameters and
        // leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemHomeNewsMsg.setText(list.get(position).getTitle());
        String time=list.get(position).getModifyDate();
        // A null or empty date string becomes "0", so parseLong gives epoch zero instead of
        // failing; a non-numeric string still throws NumberFormatException.
        if (TextUtils.isEmpty(time)){
            time="0";
        }
        holder.itemHomeNewsTime.setText(UtilBox.getDataStr(Long.parseLong(time),"yyyy-MM-dd"));
        holder.itemHomeNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read here without a check, so setOnItemClickListener must have been
                // called before any row is tapped.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_homeNews_msg)
        TextView itemHomeNewsMsg;
        @Bind(R.id.item_homeNews_time)
        TextView itemHomeNewsTime;
        @Bind(R.id.item_homeNews)
        LinearLayout itemHomeNews;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind-annotated fields from this row view, using the lookups in the
            // matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
