/*
 * Working replacement of xUtils 2's HttpUtils: sends each request for real through Apache HttpClient 4.5
 * (a SystemDefaultHttpClient, so the JVM's proxy properties http.proxyHost/http.proxyPort and
 * https.proxyHost/https.proxyPort are obeyed) on a small background executor, and calls the
 * RequestCallBack on the main thread. Own code written from the app's callers: send (with or without
 * RequestParams), configUserAgent, getHttpClient.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /*
     * One connection pool for every HttpUtils. Its https scheme uses the JVM's own TLS socket factory:
     * Android's framework jar carries an old org.apache.http.conn.ssl.SSLSocketFactory that shadows
     * HttpClient's, so SystemDefaultHttpClient's default scheme registry cannot be built there.
     */
    private static ClientConnectionManager connectionManager;

    private final DefaultHttpClient httpClient;

    /**
     * No retry handler and no gzip handling are set up here. xUtils 2's HttpUtils retries a failed
     * request a few times and asks for gzip replies by default.
     */
    public HttpUtils() {
        httpClient = new SystemDefaultHttpClient() {
            @Override
            protected ClientConnectionManager createClientConnectionManager() {
                return sharedConnectionManager();
            }
        };
        HttpParams params = httpClient.getParams();
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
    }

    private static synchronized ClientConnectionManager sharedConnectionManager() {
        if (connectionManager == null) {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            registry.register(new Scheme("https", 443, new TlsSocketFactory()));
            PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
            manager.setMaxTotal(20);
            manager.setDefaultMaxPerRoute(5);
            connectionManager = manager;
        }
        return connectionManager;
    }

    public HttpUtils configUserAgent(String userAgent) {
        HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);
        return this;
    }

    public DefaultHttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Only onSuccess or onFailure is called, on the main thread, and nothing is returned. xUtils 2
     * calls onStart first and returns a handler that can cancel the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every GET goes to the network here. xUtils 2's HttpUtils answers a repeated
                    // GET from a short-lived in-memory cache by default.
                    final String body = execute(method, url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /** Runs one request on the calling (background) thread; returns the reply body of a 2xx reply. */
    private String execute(final HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try {
            if (params != null && !params.getQueryStringParams().isEmpty()) {
                url += (url.contains("?") ? "&" : "?")
                        + URLEncodedUtils.format(params.getQueryStringParams(), "UTF-8");
            }
            HttpEntityEnclosingRequestBase request = new HttpEntityEnclosingRequestBase() {
                @Override
                public String getMethod() {
                    return method.name();
                }
            };
            request.setURI(URI.create(url));
            if (params != null) {
                request.setEntity(params.getEntity());
            }
            HttpResponse response = httpClient.execute(request);
            HttpEntity entity = response.getEntity();
            String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
            StatusLine status = response.getStatusLine();
            if (status.getStatusCode() >= 300) {
                throw new HttpException(status.getStatusCode(), status.getReasonPhrase());
            }
            return body;
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            throw new HttpException(0, msg);
        }
    }

    /** TLS sockets from the JVM's default SSL context (its trust store), with host name checking. */
    private static class TlsSocketFactory implements SchemeLayeredSocketFactory {

        @Override
        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
                                    HttpParams params) throws IOException {
            Socket plain = socket != null ? socket : new Socket();
            if (local != null) {
                plain.bind(local);
            }
            plain.connect(remote, params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 0));
            plain.setSoTimeout(params.getIntParameter(CoreConnectionPNames.SO_TIMEOUT, 0));
            return createLayeredSocket(plain, remote.getHostString(), remote.getPort(), params);
        }

        @Override
        public boolean isSecure(Socket socket) {
            return true;
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
                throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters sslParameters = ssl.getSSLParameters();
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(sslParameters);
            ssl.startHandshake();
            return ssl;
        }
    }
}
