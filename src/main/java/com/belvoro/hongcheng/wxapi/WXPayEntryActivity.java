/*
 * Receives WeChat payment results: onCreate and onNewIntent hand each intent to the SDK, which
 * calls onResp with the outcome. Code 0 shows success and finishes the static activity; code -2
 * posts the static body to the server as indentNum; other codes show a failure message. This
 * activity always finishes after a result, and it reads appId, body and activity, which are
 * static, so callers set them before payment starts.
 */
package com.belvoro.hongcheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.bean.BaseBean;
import com.belvoro.hongcheng.view.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Read once in onCreate to build the SDK handle, so it must hold the app's WeChat id before
     * launch.
     */
    public static String appId;
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    public static String body;
    /**
     * Finished on success, which closes the screen that started payment.
     */
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Code -2 reports the order's failure to the server rather than only showing a message.
        if (resp.errCode == 0) {
            ToastUtil.showShort(this, "支付成功");
            activity.finish();
        } else if (resp.errCode == -2) {
            applyFor();
        } else if (resp.errCode == -1) {
            ToastUtil.showShort(this, "调起微信支付失败");
        } else {
            ToastUtil.showShort(this, "支付失败");
        }
        finish();
    }

    private void applyFor() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("indentNum", body);

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://pay.example/housekeep/api/payOrderFAILApi", params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showShort(WXPayEntryActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Gson gson = new Gson();
                // A server code of 0 shows the returned message; other codes show nothing.
                BaseBean baseBean = gson.fromJson(info.result.toString(), BaseBean.class);
                if (baseBean.getCode() == 0) {
                    ToastUtil.showShort(WXPayEntryActivity.this, baseBean.getMessage());
                }
            }
        });
    }
}
