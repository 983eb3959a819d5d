/*
 * Plain stand-in for the WeChat SDK's BaseReq: the base of a request sent through IWXAPI.sendReq.
 * Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
