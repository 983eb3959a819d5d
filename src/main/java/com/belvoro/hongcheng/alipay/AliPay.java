/*
 * pay builds a key="value" order string from the static merchant fields and its own arguments,
 * adds the URL-encoded signature and sign type, then blocks a new worker thread on PayTask.pay.
 * The raw result string travels in a Message to mHandler on the main looper, where getResultValue
 * pulls out resultStatus and picks the toast. Each AliPay instance owns one handler tied to the
 * activity given to its constructor.
 */
package com.belvoro.hongcheng.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.belvoro.hongcheng.utils.HttpsAddressUtils;
import com.belvoro.hongcheng.view.ToastUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：用服务器返回的 PARTNER、SELLER、RSA_PRIVATE 组装订单信息并签名（SHA1withRSA，PKCS8 私钥），
 * 在子线程中交给支付宝 SDK（PayTask）支付，结果在主线程提示；支付成功时关闭发起支付的页面。
 * 调用 pay 之前须先设置这些静态字段。
 */
public class AliPay {

    public static String PARTNER;
    public static String SELLER;
    public static String RSA_PRIVATE;
    public static String RSA_PUBLIC;
    public static Activity activity;

    /**
     * Tags the pay-result Message so handleMessage ignores every other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;

    /**
     * Bound to the main looper, so its toasts and finish run on the UI thread even though the pay
     * thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            // Null when the result is null or has no resultStatus={...} part. That case falls to
            // the failure toast, because equals on a literal returns false for null. Any code
            // other than 9000, 8000 or 6001, e.g. 4000, is also shown as failure.
            String resultStatus = getResultValue((String) msg.obj, "resultStatus");
            if ("9000".equals(resultStatus)) {
                ToastUtil.showShort(mActivity, "支付成功");
                mActivity.finish();
            } else if ("8000".equals(resultStatus)) {
                ToastUtil.showShort(mActivity, "支付结果确认中");
            } else if ("6001".equals(resultStatus)) {
                ToastUtil.showShort(mActivity, "支付已取消");
            } else {
                ToastUtil.showShort(mActivity, "支付失败");
            }
        }
    };

    /**
     * The activity is used both by PayTask on the worker thread and by the handler, so it must
     * still be alive when the result arrives.
     */
    public AliPay(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param subject 商品名称
     * @param body    商品详情
     * @param price   金额（元）
     * @param orderNo 商户订单号
     */
    public void pay(String subject, String body, String price, String orderNo) {
        String orderInfo = getOrderInfo(subject, body, price, orderNo);
        // sign is null when RSA_PRIVATE is empty or cannot be parsed. The order then goes out
        // without a sign part.
        String sign = sign(orderInfo, RSA_PRIVATE);
        String info = orderInfo;
        try {
            if (sign != null) {
                // The Base64 signature may contain + / =, which URLEncoder turns into %2B, %2F and
                // %3D so they survive inside the string.
                info += "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign_type is appended whether or not signing worked.
        final String payInfo = info + "&sign_type=\"RSA\"";

        // PayTask.pay blocks while the payment runs, so it stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                String result = payTask.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /** 组装订单信息 */
    private String getOrderInfo(String subject, String body, String price, String orderNo) {
        // The signature covers exactly this text, byte for byte. That is why pay only appends to
        // it after signing and never edits it.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知地址
        orderInfo += "&notify_url=" + "\"" + HttpsAddressUtils.ALIPAY + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    /** RSA 签名（SHA1withRSA），私钥为 Base64 编码的 PKCS8；私钥无效时返回 null */
    private static String sign(String content, String privateKey) {
        if (TextUtils.isEmpty(privateKey)) {
            return null;
        }
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line so it fits in the order string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 从 "resultStatus={9000};memo={...};result={...}" 中取出某一项的值 */
    private static String getResultValue(String result, String key) {
        if (result == null) {
            return null;
        }
        // Example: result "resultStatus={9000};memo={};result={}" with key resultStatus matches
        // "resultStatus={9000}". substring(12+2, 19-1) gives "9000". The first matching part wins;
        // null if none matches.
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        return null;
    }
}
