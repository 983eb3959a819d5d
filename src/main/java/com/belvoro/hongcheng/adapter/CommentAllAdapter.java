/*
 * Fills a ListView with review rows from a list the caller owns: reviewer name, reviewed service,
 * review text, creation date, two level badges and the reviewer's head image. getView inflates
 * each row once, keeps its views in a ViewHolder tag, then binds the item at the given position.
 * GradeJudge turns the two levels into badge images, and Glide loads the head image by URL.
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
import com.belvoro.hongcheng.bean.CommentAllBean;
import com.belvoro.hongcheng.utils.GradeJudge;

import java.util.ArrayList;

public class CommentAllAdapter extends BaseAdapter {
    /**
     * Kept by reference; the adapter never adds or removes items itself.
     */
    private ArrayList<CommentAllBean.DataBean.HkCommentBean> list;
    private Context context;

    public CommentAllAdapter(ArrayList<CommentAllBean.DataBean.HkCommentBean> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Recycled rows skip inflation and lookups and reuse the holder in their tag.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aunt_comment, null);
            holder.tv_aunt_comment_name = (TextView) convertView.findViewById(R.id.tv_aunt_comment_name);
            holder.tv_aunt_cmt_content = (TextView) convertView.findViewById(R.id.tv_aunt_comment_content);
            holder.tv_aunt_cmt_desc = (TextView) convertView.findViewById(R.id.tv_aunt_comment_describe);
            holder.tv_aunt_cmt_time = (TextView) convertView.findViewById(R.id.tv_aunt_comment_time);
            holder.iv_aunt_cmt_skill = (ImageView) convertView.findViewById(R.id.iv_aunt_comment_grade);
            holder.iv_aunt_skill_comment = (ImageView)convertView.findViewById(R.id.iv_skill_aunt_comment);
            holder.iv_aunt_comment_head=(ImageView)convertView.findViewById(R.id.iv_aunt_comment_head);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_aunt_comment_name.setText(list.get(position).getReal_name());
        holder.tv_aunt_cmt_content.setText(list.get(position).getName());
        holder.tv_aunt_cmt_desc.setText(list.get(position).getContent());
        // The creation date is shown exactly as the bean returns it, without formatting.
        holder.tv_aunt_cmt_time.setText(list.get(position).getCreate_date());
        //设置等级
        GradeJudge gradeJudge = new GradeJudge();
        // Two separate calls: the worker level goes through auntGrade into one badge, and the
        // employer level goes through persionGrade into the other.
        gradeJudge.auntGrade(list.get(position).getLevel(),holder.iv_aunt_skill_comment);
        gradeJudge.persionGrade(list.get(position).getEmployerLevel(),holder.iv_aunt_cmt_skill);
        // The head image name is appended to the upload base path; Glide loads it into the row and
        // clears any earlier request on the same recycled ImageView.
        Glide.with(context).load("https://media.example/housekeep/upload/"+list.get(position).getHead_image()).into(holder.iv_aunt_comment_head);
        return convertView;
    }
    class ViewHolder{
        public TextView tv_aunt_comment_name;
        public TextView tv_aunt_cmt_content;
        public TextView tv_aunt_cmt_desc;
        public TextView tv_aunt_cmt_time;
        public ImageView iv_aunt_cmt_skill;
        public ImageView iv_aunt_skill_comment;
        public ImageView iv_aunt_comment_head;
    }
}
