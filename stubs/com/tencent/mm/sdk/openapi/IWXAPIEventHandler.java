/*
 * Plain stand-in for the WeChat SDK's IWXAPIEventHandler: implemented by wxapi.WXPayEntryActivity.
 * Own code written from the app's callers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
