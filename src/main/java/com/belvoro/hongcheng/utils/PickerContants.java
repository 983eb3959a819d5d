/*
 * Fixed bounds and display format for a date-time picker: years start from 2016 with 50 selectable
 * values, months run from 1 to 12, hours from 0 to 23 and minutes from 0 to 59, and %02d pads each
 * field, so 7 shows as "07".
 */
package com.belvoro.hongcheng.utils;

public class PickerContants {
    /**
     * 时间选择器可选择的年份数量
     */
    public static final int YEAR_COUNT =   50;

    /**
     * 最小的月份
     */
    public static final int MIN_MONTH =   1;
    /**
     * 最大的月份
     */
    public static final int MAX_MONTH =   12;
    /**
     * 最小的日期
     */
    public static final int MIN_DAY =   1;
    /**
     * 显示的格式（两位数字）
     */
    public static final String FORMAT = "%02d";

    /**
     * 默认的最小的年份
     */
    public static final int DEFAULT_MIN_YEAR =   2016;

    /**
     * 默认的最小的小时
     */
    public static final int MIN_HOUR =   0;

    /**
     * 默认的最小的分钟
     */
    public static final int MIN_MINUTE =   0;

    /**
     * 默认的最大的小时
     */
    public static final int MAX_HOUR =   23;

    /**
     * 默认的最大的分钟
     */
    public static final int MAX_MINUTE =   59;
}
