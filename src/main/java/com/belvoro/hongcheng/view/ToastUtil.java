/*
 * Shows a message as a short-duration Toast in the given context.
 */
package com.belvoro.hongcheng.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
