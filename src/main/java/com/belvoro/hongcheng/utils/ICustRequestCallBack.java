/*
 * Contract between CustRequestUtils and the handlers callers supply. The three setters receive the
 * Context and HttpUtils when the helper is built, and the RequestParams at send time. onSuccess
 * receives responses whose code is 0 or -2 when no reflective Method is registered.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public interface ICustRequestCallBack {
    /** 设置请求的参数 **/
    void setParams(RequestParams params);
    /** 设置上下文 **/
    void setContext(Context context);
    /** 设置HttpUtils**/
    void setHttpUtils(HttpUtils http);

    void onSuccess(ResponseInfo<String> responseInfo) ;
    /**
     * CustRequestUtils never calls this; its own onFailure only shows a toast.
     */
    void onFailure(HttpException e, String msg) ;
}
