/*
 * Base ICustRequestCallBack whose onSuccess and onFailure do nothing, so subclasses override only
 * the handlers they need. It stores what CustRequestUtils injects: the Context and HttpUtils when
 * the helper is built with this callback, and the RequestParams just before each send. The context
 * and HttpUtils can be read back through getters.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class CustParentRequestCallBack   implements  ICustRequestCallBack{
    private RequestParams _params;
    private Context _context;
    private HttpUtils _http;

    public CustParentRequestCallBack(){
    }
    /**
     * @param context 上下文
     * @param http   HttpUtils的对象
     * **/
    public CustParentRequestCallBack(Context context,HttpUtils http){
        _context = context;
        _http = http;
    }

    //设置参数
    @Override
    public void setParams(RequestParams params) {
        _params = params;
    }

    @Override
    public void setContext(Context context) {
        _context = context;
    }

    public Context getContext(){
        return _context;
    }

    @Override
    public void setHttpUtils(HttpUtils http) {
        _http = http;
    }

    public HttpUtils getHttpUtils(){
        return _http;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException e, String msg) {

    }
}
