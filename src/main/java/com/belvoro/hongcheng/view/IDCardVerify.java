/*
 * Input checks for names and mobile numbers. For example, format("ab3") gives "ab", and
 * isPhoneNumber accepts 13812345678 but rejects 12812345678 and null.
 */
package com.belvoro.hongcheng.view;

import java.util.regex.Pattern;

/**
 * 输入校验: 姓名和手机号
 */
public class IDCardVerify {

    /**
     * 去掉汉字和字母以外的字符; 结果与原串不同说明含有特殊符号或数字
     */
    public static String format(String str) {
        return str.replaceAll("[^a-zA-Z\u4e00-\u9fa5]", "");
    }

    /**
     * 大陆手机号: 1开头的11位数字, 第二位3-9
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
