/*
 * Builds a modal payment-password dialog from the dialog_payment layout. The Builder collects a
 * title, message, texts and listeners through chained setters, and create() reads them once to
 * decide which views to show, hide or wire. Password completion is forwarded with the
 * PwdEditText's current text. The cancel view reports to its listener and then dismisses the
 * dialog, while the forgot-password text reports without dismissing. All setters must be called
 * before create(), because later calls do not reach a dialog that has already been built.
 */
package com.belvoro.hongcheng.utils;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvoro.hongcheng.R;

/**
 * Adds no behaviour of its own; both constructors pass straight through to Dialog so the Builder
 * can apply the DiaLog theme.
 */
public class PaymentCodeDiaLog extends Dialog {

    public PaymentCodeDiaLog(Context context, int theme) {
        super(context, theme);
    }

    public PaymentCodeDiaLog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create(); a null text means the matching view is hidden, and a listener
     * is attached only when its text was also set.
     */
    public static class Builder{
        private Context context;
        /**
         * positiveButtonText is written into the password field itself, and neturativeButtonText
         * is the forgot-password label, not a button caption.
         */
        private String positiveButtonText,negativeButtonText,title,message,neturativeButtonText;
        /**
         * Unlike the other listeners, this one fires when the password field reports that input is
         * finished, not on a click.
         */
        private PwdEditText.OnInputFinishListener positiveButtonClickListener;
        private DialogInterface.OnClickListener naturativeButtonClickListener,negativeButtonClickListener;
        private View contentView;
        private DialogInterface dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setMessage(int message) {
            // Context.getText returns a CharSequence, so these resource overloads expect plain
            // string resources; a styled resource would not cast to String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }



        /**
         * Both positive overloads store the same listener type; the int form only resolves the
         * resource text first.
         */
        public Builder setPositiveButton(int positiveButtonText, PwdEditText.OnInputFinishListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         PwdEditText.OnInputFinishListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNaturative(int naturativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.neturativeButtonText = (String) context
                    .getText(naturativeButtonText);
            this.naturativeButtonClickListener = listener;
            return this;
        }

        public Builder setNaturative(String naturativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.neturativeButtonText = naturativeButtonText;
            this.naturativeButtonClickListener = listener;
            return this;
        }


        public PaymentCodeDiaLog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Tapping outside does not close the dialog, so it can only be left through the cancel
            // view or by code.
            final PaymentCodeDiaLog dialog = new PaymentCodeDiaLog(context, R.style.DiaLog);
            dialog.setCanceledOnTouchOutside(false);
            // The layout is inflated without a parent, so its size comes from the MATCH_PARENT
            // params passed when it is added.
            final View layout = inflater.inflate(R.layout.dialog_payment, null);
            dialog.addContentView(layout, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
            ((TextView) layout.findViewById(R.id.tv_titile_hint)).setText(title);
            // message must be set before create(), because it is compared directly. The value "1"
            // hides both the amount view and textView28; any other value is shown as the amount,
            // for example setMessage("25.00") makes tv_draw_code_money read 25.00.
            if(message.equals("1")){
                layout.findViewById(R.id.tv_draw_code_money).setVisibility(View.GONE);
                layout.findViewById(R.id.textView28).setVisibility(View.GONE);
            }else{
                layout.findViewById(R.id.tv_draw_code_money).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tv_draw_code_money)).setText(message);
                layout.findViewById(R.id.textView28).setVisibility(View.VISIBLE);
            }

            // set the password input
            if (positiveButtonText != null) {
                //输入完成时会把输入框里面的密码传递出去
                ((PwdEditText) layout.findViewById(R.id.tv_positiveButton))
                        .setText(positiveButtonText);
                // The wrapper ignores the password passed to it and rereads the field's text, so
                // the caller always receives what the field holds at that moment.
                if (positiveButtonClickListener != null) {
                    ((PwdEditText) layout.findViewById(R.id.tv_positiveButton))
                            .setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
                                @Override
                                public void onInputFinish(String password) {
                                    positiveButtonClickListener.onInputFinish(((PwdEditText) layout.findViewById(R.id.tv_positiveButton))
                                            .getText().toString());
                                }
                            });
                }
            } else {
                // if no password input just set the visibility to GONE
                layout.findViewById(R.id.tv_positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                // If a cancel text is set with a null listener, the cancel view stays visible but
                // has no click handler.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.ibtn_cancle).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener runs before dismiss(), so it still sees the
                                    // dialog as showing.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.ibtn_cancle).setVisibility(
                        View.GONE);

            }

            // set the forgot-password text
            if (neturativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.tv_forgetNum))
                        .setText(neturativeButtonText);
                // The click reaches the listener but does not dismiss the dialog; the caller
                // decides whether to close it.
                if (naturativeButtonClickListener != null) {
                    layout.findViewById(R.id.tv_forgetNum)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    naturativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no forgot-password text just set the visibility to GONE
                layout.findViewById(R.id.tv_forgetNum).setVisibility(
                        View.GONE);
            }
            // Setting the same layout as content replaces the earlier addContentView result, so
            // the view ends up attached only once.
            dialog.setContentView(layout);
            return dialog;
        }
    }


}
