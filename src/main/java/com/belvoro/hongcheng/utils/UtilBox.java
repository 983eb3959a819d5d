/*
 * Small static helpers for debug logging, a network-failure toast, one shared progress dialog and
 * date formatting.
 */
package com.belvoro.hongcheng.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvoro.hongcheng.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具: 日志, 网络错误提示, 加载框, 日期格式化
 */
public class UtilBox {

    private static final String TAG = "hongcheng";
    /**
     * Shared by showDialog and dismissDialog; at most one dialog is referenced at a time.
     */
    private static ProgressDialog progressDialog;

    public static void Log(String msg) {
        android.util.Log.d(TAG, msg);
    }

    /**
     * 网络请求失败提示
     */
    public static void showNetworkError(Context context) {
        ToastUtil.showShort(context, "网络连接失败,请检查网络");
    }

    /**
     * 显示加载框, 同一时间只有一个
     */
    public static void showDialog(Context context, String message) {
        // Closes any dialog still open, so it is not left on screen without a reference.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 毫秒值按格式转成日期字符串
     */
    public static String getDataStr(long time, String pattern) {
        // Creates a new formatter on each call, using the default locale and time zone; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
