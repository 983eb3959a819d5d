/*
 * Keeps one process-wide Context in a static field: code that has no Context of its own reads it
 * back with getContext, which returns null until setContext has stored one.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;

/**
 * 对Context的管理
 *
 * 可以在Application中设置项目中的Context  当项目中需要获得Context时
 * 可以使用该工具类
 *
 */
public class ContextUtil {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }
}
