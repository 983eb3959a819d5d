/*
 * Checks an 18-character ID number step by step and returns the first failing check's message, or
 * the number itself when all checks pass. Callers therefore test validity by comparing the result
 * with the input.
 */
package com.belvoro.hongcheng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 大陆居民身份证号码校验: 18位, 地区码, 出生日期, ISO 7064 MOD 11-2 校验码
 */
public class IDCardValidate {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * 省级行政区代码(前两位)
     */
    private static final String PROVINCE_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,";

    /**
     * 号码有效时原样返回, 否则返回错误说明
     */
    public static String validate_effective(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码前17位应该都为数字";
        }
        // Searching for the code wrapped in commas matches only a whole two-digit entry of the
        // list.
        if (!PROVINCE_CODES.contains("," + idCard.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        String birthday = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            int year = Integer.parseInt(birthday.substring(0, 4));
            if (year < 1900 || date.getTime() > System.currentTimeMillis()) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHT[i];
        }
        char check = Character.toUpperCase(idCard.charAt(17));
        // For example, a weighted sum of 189 gives 189 % 11 = 2, so the 18th character must be X;
        // a lowercase x passes because of the toUpperCase above.
        if (check != CHECK_CODE[sum % 11]) {
            return "身份证校验码错误";
        }
        return idCard;
    }
}
