/*
 * Runs a 60-second countdown on a send-code TextView. The constructor posts the startCountDown
 * Runnable to the given Handler, and that Runnable starts a CountDownTimer. The timer ticks once a
 * second, keeping the view disabled and showing the seconds left, and when it finishes it restores
 * the label and re-enables the view.
 */
package com.belvoro.hongcheng.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

/*******************************************************************
 *  @desc : 验证码倒计时60s
 *
 */
public class CountDownUtil {
    /**
     * Length of the countdown in milliseconds: 1000*60 = 60000, so the first tick shows about 60
     * and the last about 1.
     */
    private int countDownTime = 1000*60;
    private TextView btnSendCode;
    private Context context;
    public CountDownUtil(Context context,Handler mHandler,TextView btnSendCode) {
        this.btnSendCode=btnSendCode;
        this.context=context;
        // Field initializers run before the constructor body, so startCountDown is already
        // assigned when it is posted here; the timer is started on the Handler's thread.
        mHandler.post(startCountDown);
    }

    @SuppressLint("ResourceAsColor")
    Runnable startCountDown = new Runnable() {
        public void run() {

            //每秒刷新一次剩余时间

            new CountDownTimer(countDownTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    btnSendCode.setEnabled(false);
                    // Integer division truncates, so 59400 ms left shows 59.
                    btnSendCode.setText((millisUntilFinished / 1000)+"秒后重新获取");

                }

                @Override
                public void onFinish() {
                    btnSendCode.setText("获取验证码");
                    btnSendCode.setEnabled(true);

                }

            }.start();
        }
    };

}
