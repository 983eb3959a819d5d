/*
 * Base FragmentActivity whose subclasses send HTTP GET and POST requests through CustRequestUtils.
 * Each method checks the url first and throws an Exception if it is null, then hands the request
 * to a new CustRequestUtils bound to this activity. The overloads that take an
 * ICustRequestCallBack pass it straight through. The overloads that take a method name look up a
 * public method of the runtime class that accepts a ResponseInfo and register it, so the response
 * is delivered to that subclass method by reflection.
 */
package com.belvoro.hongcheng.utils;

import android.content.BroadcastReceiver;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Method;

public class CustActivity  extends  FragmentActivity {
    /**
     * Helper used by the name-based overloads; each of those calls replaces it with a new
     * instance.
     */
    private CustRequestUtils _utils = new CustRequestUtils(CustActivity.this);
    public BroadcastReceiver broadcastReceiver;
    public CustActivity(){
    }

    /**
     * Http POST请求
     * @param url URL地址
     * @param params 参数对象
     * @param callBack 返回数据的回调
     * **/
    public void Post(String url,RequestParams params,ICustRequestCallBack callBack) throws Exception{
        if (url==null || url==""){
            throw  new Exception("参数异常");
        }

        // A local helper is used here, so _utils is left untouched by requests that pass a
        // callback object.
        CustRequestUtils utils = new  CustRequestUtils(CustActivity.this);
        utils.Post(url,params,callBack);
    }
    /**
     * Http POST请求
     * @param url URL地址
     * @param params 参数对象
     * @param callBackName 返回数据的回调方名称
     * **/
    public void Post(String url,RequestParams params,String callBackName) throws Exception{
        if (url==null || url==""){
            throw  new Exception("参数异常");
        }
        // A fresh helper per call means a Method registered for an earlier request does not carry
        // over to this one.
        _utils = new  CustRequestUtils(CustActivity.this);
        if(callBackName!=null && callBackName!="") {
            // If no public method matches, m is null, nothing is registered, and on a success code
            // the helper falls back to showing the server message as a toast.
            Method m = getCallBackMethod(callBackName);
            if(m!=null)
                _utils.setCallBack(m);
        }
        _utils.Post(url,params);
    }

    /**
     * Http GET请求
     * @param url URL地址
     * @param params 参数对象
     * @param callBack 返回数据的回调
     * **/
    public void Get(String url,RequestParams params,ICustRequestCallBack callBack) throws Exception{
        if (url==null || url==""){
            throw  new Exception("参数异常");
        }

        CustRequestUtils  utils =  new CustRequestUtils(CustActivity.this);
        utils.Get(url,params,callBack);
    }

    /**
     * Http GET请求
     * @param url URL地址
     * @param params 参数对象
     * @param callBackName 返回数据的回调方的名称
     * **/
    public void Get(String url,RequestParams params,String callBackName) throws Exception{
        if (url==null || url==""){
            throw  new Exception("参数异常");
        }
        _utils = new  CustRequestUtils(CustActivity.this);
        if(callBackName!=null && callBackName!="") {
            Method m = getCallBackMethod(callBackName);
            if(m!=null)
                _utils.setCallBack(m);
        }
        _utils.Get(url,params);
    }


        /**
         * getMethod searches public methods, inherited ones included, on the runtime subclass and
         * needs a parameter declared exactly as ResponseInfo. Lookup errors are printed and null
         * is returned.
         */
        public Method  getCallBackMethod(String methodName){
            Method m = null;
            try{
                m = this.getClass().getMethod(methodName,ResponseInfo.class);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return m;
        }
}
