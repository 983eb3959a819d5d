/*
 * Working replacement of xUtils 2's HttpRequest: only its nested HttpMethod, which the app names.
 * Own code written from the app's callers.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
