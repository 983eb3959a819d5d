/*
 * Working replacement of okhttputils' OkHttpUtils: the chain post().url().params().tag().build().execute()
 * sends a form POST for real through okhttp 2.7.5 (which obeys the JVM's proxy properties) and calls the
 * StringCallback on the main thread. Own code written from the app's callers.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each chain builds one form POST, dropping any pair whose key or value is null, and queues it on
 * a single client that is created on first use and shared by every call. A reply whose status is
 * not 2xx, or whose body cannot be read, reaches the StringCallback as onError with an IOException
 * instead of onResponse.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
        }
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private Map<String, String> params;
        private Object tag;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public PostFormBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            if (tag != null) {
                request.tag(tag);
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request failed, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(failed, e);
                        }
                    });
                }

                @Override
                public void onResponse(Response response) {
                    String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(request, e);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        onFailure(request, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final String text = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text);
                        }
                    });
                }
            });
        }
    }
}
