/*
 * Plain stand-in for the Alipay SDK's PayTask. Alipay is billing: this stand-in answers UNPAID.
 * pay(orderInfo, showLoading) returns at once with the result text of a payment the user cancelled,
 * resultStatus={6001}. Call it off the main thread, as the real one must be.
 * Own code written from the app's caller (alipay.AliPay).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
