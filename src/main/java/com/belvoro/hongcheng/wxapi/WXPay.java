/*
 * The constructor does all the work: it creates an IWXAPI for appId, copies the server-supplied
 * fields into a PayReq unchanged and sends it, keeping no reference afterwards.
 */
package com.belvoro.hongcheng.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器返回的字段组装 PayReq，通过 IWXAPI 发起支付。
 * 支付结果由 WXPayEntryActivity 接收（appId、body、activity 须在此之前设置）。
 */
public class WXPay {

    public WXPay(Context context, String appId, String partnerId, String prepayId, String packageValue,
                 String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
