/*
 * Builds a title-less dialog_custom dialog whose message defaults to a delete-address prompt, with
 * up to two buttons. create() reuses CustomDialog.bind with a null title, so the title view is
 * hidden and the buttons behave as in CustomDialog: a button whose text was never set is hidden,
 * and one without a listener dismisses the dialog on tap.
 */
package com.belvoro.hongcheng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belvoro.hongcheng.R;

/**
 * 删除确认/结果提示框, 无标题 (布局 dialog_custom)
 */
public class DelteAddesDialog extends Dialog {

    public DelteAddesDialog(Context context, int theme) {
        super(context, theme);
    }

    public DelteAddesDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Used when setMessage is not called; setMessage(null) leaves the layout's own message
         * text instead.
         */
        private String message = "确定删除所选地址?";
        private String positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Returned without being shown; the caller must call show().
         */
        public DelteAddesDialog create() {
            DelteAddesDialog dialog = new DelteAddesDialog(context, R.style.DiaLog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            CustomDialog.bind(dialog, layout, null, message, positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
