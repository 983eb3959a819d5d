/*
 * Working replacement of okhttputils' StringCallback: receives the reply of OkHttpUtils' request as text.
 * Own code written from the app's callers (they override onError and onResponse only). Both are called
 * on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
