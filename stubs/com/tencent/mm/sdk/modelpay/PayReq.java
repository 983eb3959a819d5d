/*
 * Plain stand-in for the WeChat SDK's PayReq: the pay request that the app's WXPay fills from the
 * server's reply and sends through IWXAPI.sendReq. Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
