/*
 * RecyclerView adapter for the home category grid. Each row shows a service name and its icon with
 * rounded corners, loaded through GlideUtil. A tap on the row's layout is passed on with the row
 * position. ButterKnife fills the holder's view fields when each holder is built, and the click
 * receiver comes from setOnItemClickListener.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.NewHomeBean;
import com.belvoro.hongcheng.utils.Glide.GlideUtil;
import com.belvoro.hongcheng.utils.OnItemClickListener;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ViewHolder> {

    //点击事件
    OnItemClickListener itemClickListener;

    private OnItemClickListener listener;
    private Context context;
    private List<NewHomeBean.DataBean.ServiceBean> list;

    public ClassifyAdapter(Context context, List<NewHomeBean.DataBean.ServiceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so layout params from the item XML apply
        // and RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTvHomeClassify.setText(list.get(position).getName());
        // The icon name is appended to the upload base path; 5 is the corner argument passed to
        // GlideUtil.
        GlideUtil.ShowRoundCornerImg(context, "https://media.example/housekeep/upload/"+list.get(position).getIcon(),
                holder.itemIvHomeClassify,5);

        //点击事件
        holder.itemLlayoutHomeClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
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
        @Bind(R.id.item_llayout_homeClassify)
        LinearLayout itemLlayoutHomeClassify;
        @Bind(R.id.item_iv_homeClassify)
        ImageView itemIvHomeClassify;
        @Bind(R.id.item_tv_homeClassify)
        TextView itemTvHomeClassify;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns the three @Bind fields from itemView through this holder's ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

}
