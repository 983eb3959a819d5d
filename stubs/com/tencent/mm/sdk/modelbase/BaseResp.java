/*
 * Plain stand-in for the WeChat SDK's BaseResp: the answer handed to IWXAPIEventHandler.onResp.
 * errCode: 0 paid, -1 error, -2 cancelled by the user. Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
