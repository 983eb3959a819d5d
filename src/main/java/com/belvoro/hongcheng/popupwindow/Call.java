/*
 * Creating the object at once shows a confirmation dialog with the number as its message;
 * confirming starts the call, and cancelling just closes the dialog. The constructor is the whole
 * API, so the instance need not be kept.
 */
package com.belvoro.hongcheng.popupwindow;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 拨打电话的确认框: 确定后拨号 (有 CALL_PHONE 权限直接呼出, 否则打开拨号盘)
 */
public class Call {

    public Call(final Context context, final String phone) {
        // This support-library AlertDialog needs an Activity context with an AppCompat theme.
        new AlertDialog.Builder(context).setTitle("确定要拨打此电话号码吗？").setMessage(phone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without CALL_PHONE, ACTION_CALL would throw a SecurityException, so the
                        // dialer opens with the number filled in instead.
                        String action = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        context.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
