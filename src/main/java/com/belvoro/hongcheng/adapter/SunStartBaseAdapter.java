/*
 * Provides the shared setup for RecyclerView lists. Subclasses supply a row layout per view type
 * and bind rows, while this class inflates rows, reports the list size and forwards row taps to
 * one optional listener. The tap handler is attached once per created holder and reads the
 * holder's adapter position at click time. The holder looks up text and image views by id instead
 * of caching them.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView base adapter: subclasses give the row layout and bind a row through the holder's
 * getTextView / getImageView. Row taps go to an AdapterView.OnItemClickListener (only the
 * position is meaningful; parent is null).
 */
public abstract class SunStartBaseAdapter extends RecyclerView.Adapter<SunStartBaseAdapter.ViewHolder> {

    protected Context context;
    protected List<?> list;
    protected boolean Load;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SunStartBaseAdapter(Context context, List<?> list, boolean Load) {
        this.context = context;
        this.list = list;
        this.Load = Load;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own size
        // params but leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because one holder is rebound to many
                // positions. NO_POSITION comes back while the row is being removed or the data
                // awaits a layout, and such a tap is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public TextView getTextView(int id) {
            return (TextView) itemView.findViewById(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) itemView.findViewById(id);
        }
    }
}
