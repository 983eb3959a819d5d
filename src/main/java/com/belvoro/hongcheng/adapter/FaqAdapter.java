/*
 * Adapts a list of FAQ entries to rows that show each question above its answer, reusing recycled
 * rows through a ViewHolder.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.FaqBean;

import java.util.ArrayList;

/**
 * Common questions: the question and its answer on each row.
 */
public class FaqAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FaqBean.DataBean.QuestionBean> mlist;

    public FaqAdapter(Context context, ArrayList<FaqBean.DataBean.QuestionBean> list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_faq, null);
            holder.tv_faq_question = (TextView) convertView.findViewById(R.id.tv_faq_question);
            holder.tv_faq_answer = (TextView) convertView.findViewById(R.id.tv_faq_answer);
            // The holder is stored as the row tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_faq_question.setText(mlist.get(position).getQuestion());
        // Concatenating with "" turns the answer into a String before setText.
        holder.tv_faq_answer.setText("" + mlist.get(position).getAnswer());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_faq_question;
        public TextView tv_faq_answer;
    }
}
