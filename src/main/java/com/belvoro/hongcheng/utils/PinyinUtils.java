/*
 * Turns a string into an index label using only its first character. A Latin letter is returned in
 * upper case, "1" gives "热门", and "0", any other character, null or empty input give "定位"; for
 * example, "beijing" yields "B".
 */
package com.belvoro.hongcheng.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 返回第一个字的首字母（大写）
     */
    public static String getFirstLetter( String str) {
        if(TextUtils.isEmpty(str)) return "定位";
        String  pinyin=  str.substring(0,1);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(pinyin).matches()) {
            return pinyin.toUpperCase();
        }else {
            //如果是0则是定位
            if("0".equals(pinyin)){
                return "定位";
            }else if( "1".equals(pinyin)){
                return "热门";
            }
            // 其他符号，归为定位
          else  {
                return "定位";
            }
        }
    }
}
