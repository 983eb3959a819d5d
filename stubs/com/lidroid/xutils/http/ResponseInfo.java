/*
 * Working replacement of xUtils 2's ResponseInfo: carries the reply body to RequestCallBack.onSuccess.
 * Own code written from the app's callers (they read the public field result only).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
