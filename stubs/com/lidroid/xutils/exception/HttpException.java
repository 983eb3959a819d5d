/*
 * Working replacement of xUtils 2's HttpException: the error handed to RequestCallBack.onFailure.
 * Own code written from the app's callers (they read getExceptionCode() only).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** HTTP status of a failed reply, or 0 when no reply came (network error). */
    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
