package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 推送相关的工具
 */
public class MyUtil {

    /**
     * 自定义推送通知样式 (通知栏布局, 图标, flags, defaults).
     * The JPush stand-in delivers no notifications of its own and takes no builder, so there is
     * nothing to hand these settings to; the app draws its notifications in MainActivity.shwoNotify.
     */
    public static void initCustomPushNotificationBuilder(Context context, int builderId, int layoutId,
                                                         int statusBarDrawable, int layoutIconDrawable,
                                                         int notificationFlags, int notificationDefaults,
                                                         int developerArg) {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }
}
