/*
 * Plain stand-in for the WeChat SDK's IWXAPI. Own code written from the app's callers
 * (WXPayEntryActivity: handleIntent; the app's WXPay: sendReq).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
