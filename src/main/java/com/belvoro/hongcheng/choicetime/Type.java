/*
 * Declares six constants, with ordinals from ALL (0) to YEAR (5).
 */
package com.belvoro.hongcheng.choicetime;

public enum Type {
    ALL,YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
}
