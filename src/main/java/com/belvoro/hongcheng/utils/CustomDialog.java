/*
 * Builds a dialog from the dialog_custom layout with an optional title, a message and up to two
 * buttons. Builder only stores texts and listeners; create() inflates the layout and hands
 * everything to bind(), which DelteAddesDialog also calls, so both share the layout ids and the
 * hiding rules. Each button's listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE,
 * and a button without a listener just dismisses. create() does not show the dialog.
 */
package com.belvoro.hongcheng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvoro.hongcheng.R;

/**
 * 带标题, 内容, 取消/确定按钮的提示框 (布局 dialog_custom)
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a dialog style; create() passes R.style.DiaLog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Each text left null hides its view in bind().
         */
        private String title, message, positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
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
         * Each call inflates a fresh layout and makes a new dialog, so one builder can create
         * several.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.DiaLog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            // The listeners are bound to this dialog, so they receive it and can dismiss it.
            bind(dialog, layout, title, message, positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * 填充 dialog_custom 布局; 文字为 null 的部分隐藏
     */
    static void bind(final Dialog dialog, View layout, String title, String message,
                     String positiveText, final DialogInterface.OnClickListener positiveListener,
                     String negativeText, final DialogInterface.OnClickListener negativeListener) {
        TextView titleView = (TextView) layout.findViewById(R.id.custom_dialog_title);
        // A null title hides the title view entirely.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // A null message leaves whatever text the layout has; the message view is never hidden.
        if (message != null) {
            ((TextView) layout.findViewById(R.id.custom_dialog_message)).setText(message);
        }
        TextView positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
        if (positiveText != null) {
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener takes over: the dialog stays open unless the listener
                    // dismisses it.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            positive.setVisibility(View.GONE);
        }
        TextView negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
        if (negativeText != null) {
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            negative.setVisibility(View.GONE);
        }
        // The divider between the buttons is kept only when both buttons are shown.
        if (positiveText == null || negativeText == null) {
            layout.findViewById(R.id.custom_dialog_divider).setVisibility(View.GONE);
        }
    }
}
