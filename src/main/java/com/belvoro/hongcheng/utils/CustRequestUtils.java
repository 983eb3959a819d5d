/*
 * Wraps xUtils HttpUtils to send GET and POST requests, and acts as its own response callback. A
 * response body is parsed as JSON with message and code fields. Code 0 or -2 goes to a registered
 * Method if there is one, otherwise to the ICustRequestCallBack, otherwise to a toast of the
 * message. Any other code, any parse or invocation error, and any transport failure also end in a
 * toast. Post and Get pass the params to the callback object before sending.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belvoro.hongcheng.view.ToastUtil;

import java.lang.reflect.Method;

import org.json.JSONObject;

/*******************************************************************
  *  @desc : xUtils的Http请求封装类
 *
 */
public class CustRequestUtils extends RequestCallBack<String> {
    private Context _context;

    private ICustRequestCallBack _callBack;
    private Method _method;
    private Object _params;
    /**
     * One HttpUtils per helper instance; the two-argument constructor also hands it to the
     * callback.
     */
    final HttpUtils _http = new HttpUtils();


    public CustRequestUtils(Context context) {
        _context = context;
    }
    /**
     * @param context 上下文
     * @param callback 执行完之后的回调
     * **/
    public CustRequestUtils(Context context, ICustRequestCallBack callback) {
        _callBack = callback;
        _context = context;
        if (_callBack != null){
            _callBack.setContext(context);
            _callBack.setHttpUtils(_http);
        }
    }

    public CustRequestUtils(Context context, Method method) {
        _context = context;
        _method = method;
    }

    /**
     * A null argument is ignored, so the callback registered earlier stays in place.
     */
    public void setCallBack(ICustRequestCallBack callback){
        if (callback != null)
            _callBack = callback;
    }

    /**
     * A null argument is ignored here too, leaving any earlier Method registered.
     */
    public void setCallBack(Method callback){
        if (callback != null){
            _method = callback;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        try{
            // The body must be a JSON object with a string message and an int code. A missing
            // field throws JSONException, which goes to the catch below; for example, {"code":0}
            // with no message toasts the exception text.
            JSONObject json= new JSONObject(responseInfo.result);
            String message = json.getString("message");
            switch (json.getInt("code")){
                case 0:
                case -2:
                    // The Method takes priority over the callback object. It is invoked on
                    // _context, so the context must be an instance of the class that declares it,
                    // which CustActivity ensures by looking the method up on its own class.
                    if(_method!=null){
                        _method.invoke(_context,responseInfo);
                    }else if(_callBack!=null){
                        _callBack.onSuccess(responseInfo);
                    }else {
                        //没有进去回调，那就显示服务器端回馈的消息
                        ToastUtil.showShort(_context,message);
                    }
                    break;
                // Other codes never reach either callback; only the server's message is shown.
                default:
                    ToastUtil.showShort(_context,message);
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();

            ToastUtil.showShort(_context,ex.getMessage());
        }

    }

    /**
     * Transport failures are logged and shown as a toast, and are not forwarded, so
     * ICustRequestCallBack.onFailure is never called from this class.
     */
    @Override
    public void onFailure(HttpException e, String msg) {
        System.out.println(e.getExceptionCode() + ":" + msg);
        ToastUtil.showShort(_context,msg);

    }

    /**
     * @param URL 链接地址
     * @param params 穿插的数据
     * @param callback 执行完之后的回调
     * **/
    public void Post(String URL, RequestParams params, ICustRequestCallBack callback){
        // A null callback keeps the one already set; the request then goes through the
        // two-argument Post.
        if(callback!=null)
            _callBack=callback;
        this.Post(URL,params);
    }
    /**
     * @param URL 链接地址
     * @param params 穿插的数据
     * @param callback 执行完之后的回调
     * **/
    public void Get(String URL,RequestParams params,ICustRequestCallBack callback){
        if (callback!=null)
            _callBack=callback;
        this.Get(URL,params);
    }
    /**
     * @param URL 链接地址
     * @param params 穿插的数据
     * **/
    public void  Post(String URL,RequestParams params){
        // Only POST sets this user agent; Get sends with the HttpUtils default.
        _http.configUserAgent("1");
        if(_callBack!=null)
            _callBack.setParams(params);
        // Null params select the send overload that has no params argument; the same choice is
        // made in Get.
        if(params==null){
            _http.send(HttpRequest.HttpMethod.POST,URL, this);
        }else {
            _http.send(HttpRequest.HttpMethod.POST, URL, params, this);
        }
    }
    /**
     * @param URL 链接地址
     * @param params 穿插的数据
     * **/
    public void  Get(String URL,RequestParams params){
        if(_callBack!=null)
            _callBack.setParams(params);

        if(params==null){
            _http.send(HttpRequest.HttpMethod.GET,URL, this);
        }else {
            _http.send(HttpRequest.HttpMethod.GET, URL, params, this);
        }
    }
}
