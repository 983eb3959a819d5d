/*
 * Maps numeric grades to drawable resources on an ImageView, and Chinese gender strings to number
 * codes. Both grade methods handle only 1 to 5; any other grade leaves the view's current image
 * unchanged. sexJudge keeps its result in a field, so the value carries over between calls on the
 * same instance.
 */
package com.belvoro.hongcheng.utils;

import android.widget.ImageView;

import com.belvoro.hongcheng.R;

/**
 * 等级判断类
 */

public class GradeJudge {
    private int sexnum;

    //保姆等级判断
    public void auntGrade(int grade, ImageView view) {
        // For example, grade 3 sets R.mipmap.jinengdengji3, while grade 1 uses the resource
        // without a numeric suffix.
        switch (grade) {
            case 1:
                view.setImageResource(R.mipmap.jinengdengji);
                break;
            case 2:
                view.setImageResource(R.mipmap.jinengdengji2);
                break;
            case 3:
                view.setImageResource(R.mipmap.jinengdengji3);
                break;
            case 4:
                view.setImageResource(R.mipmap.jinengdengji4);
                break;
            case 5:
                view.setImageResource(R.mipmap.jinengdengji5);
                break;
        }
    }

    //个人用户等级判断
    public void persionGrade(int grade, ImageView view) {
        // Same 1-to-5 mapping as auntGrade, but using the grade_diamond images, each with a
        // numeric suffix.
        switch (grade) {
            case 1:
                view.setImageResource(R.mipmap.grade_diamond1);
                break;
            case 2:
                view.setImageResource(R.mipmap.grade_diamond2);
                break;
            case 3:
                view.setImageResource(R.mipmap.grade_diamond3);
                break;
            case 4:
                view.setImageResource(R.mipmap.grade_diamond4);
                break;
            case 5:
                view.setImageResource(R.mipmap.grade_diamond5);
                break;
        }
    }

    //性别判断
    public int sexJudge(String sex) {
        // 男 maps to 2 and 女 to 1. Any other string returns the previous result from this instance,
        // or 0 if nothing has matched yet.
        if (sex.equals("男")) {
            sexnum = 2;
        } else if (sex.equals("女")) {
            sexnum = 1;
        }
        return sexnum;
    }
}
