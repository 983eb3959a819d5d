/*
 * ListView adapter for customer comments on a worker, one row per CommentBean. Rows are inflated
 * once and their views cached in a ViewHolder kept as the tag. Each bind fills the commenter,
 * service, comment text and date, two rating icons through GradeJudge, and the commenter's avatar
 * loaded by Glide.
 */
package com.belvoro.hongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.AuntDetailBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.ArrayList;

public class AuntCommentAdapter extends BaseAdapter {
    private ArrayList<AuntDetailBean.DataBean.CommentBean> list;
    private Context context;

    public AuntCommentAdapter(ArrayList<AuntDetailBean.DataBean.CommentBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This fresh holder is used only when inflating; for a recycled row it is replaced by the
        // one stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_aunt_comment, null);
            holder.tv_aunt_comment_name = (TextView) view.findViewById(R.id.tv_aunt_comment_name);
            holder.tv_aunt_cmt_content = (TextView) view.findViewById(R.id.tv_aunt_comment_content);
            holder.tv_aunt_cmt_desc = (TextView) view.findViewById(R.id.tv_aunt_comment_describe);//评价内容
            holder.tv_aunt_cmt_time = (TextView) view.findViewById(R.id.tv_aunt_comment_time);//评论时间
            holder.iv_aunt_cmt_skill = (ImageView) view.findViewById(R.id.iv_aunt_comment_grade);
            holder.iv_aunt_skill_comment = (ImageView) view.findViewById(R.id.iv_skill_aunt_comment);
            holder.iv_aunt_comment_head = (ImageView) view.findViewById(R.id.iv_aunt_comment_head); //客户评价头像
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Prefixing with an empty string turns a null nickname into the text null.
        holder.tv_aunt_comment_name.setText("" + list.get(i).getNickName());//评论人
        holder.tv_aunt_cmt_content.setText(list.get(i).getServiceName());//专长
        holder.tv_aunt_cmt_desc.setText(list.get(i).getComment());//评价内容
        holder.tv_aunt_cmt_time.setText(list.get(i).getCommentDate());//评论时间
        GradeJudge gradeJudge = new GradeJudge();
        // getCommentLevel is drawn by auntGrade into the view found under iv_skill_aunt_comment.
        // getLevel is drawn by persionGrade into the one found under iv_aunt_comment_grade.
        gradeJudge.auntGrade(list.get(i).getCommentLevel(), holder.iv_aunt_skill_comment);
        gradeJudge.persionGrade(list.get(i).getLevel(), holder.iv_aunt_cmt_skill);
        //客户评价头像
        Glide.with(context).load("https://app.server.example/housekeep/upload/" + list.get(i).getHeadImage()).into(holder.iv_aunt_comment_head);
        return view;
    }

    class ViewHolder {
        public TextView tv_aunt_comment_name;
        public TextView tv_aunt_cmt_content;
        public TextView tv_aunt_cmt_desc;//评价内容
        public TextView tv_aunt_cmt_time;//评论时间
        public ImageView iv_aunt_skill_comment;
        public ImageView iv_aunt_cmt_skill;
        public ImageView iv_aunt_comment_head;
    }
}
