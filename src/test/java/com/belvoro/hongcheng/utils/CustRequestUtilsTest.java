/*
 * Checks the app's request code, CustRequestUtils.Post, against a JDK HttpServer on the loopback
 * address. The server records each request's method, Content-Type and body, then answers with
 * whatever reply holds. The post helper sends through a callback that stores the result in answer,
 * so a null answer means the callback never ran. One test sends a field and a file and expects a
 * multipart body with the code-0 reply passed to the callback; the other sends a field only and
 * expects a URL-encoded body, the server's message as a toast, and no callback.
 */
package com.belvoro.hongcheng.utils;

import android.app.Activity;

import com.belvoro.hongcheng.AppTest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's request code (CustRequestUtils over the xUtils replacement) against a local server that records the request. */
public class CustRequestUtilsTest extends AppTest {
    private HttpServer local;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String method, contentType, body, reply;
    private String url;
    private Activity activity;
    private String answer;

    @Before
    public void startLocal() throws Exception {
        // Port 0 binds any free port; backlog 0 means the system default.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // reply must be set before each post, since the handler reads it for every request.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        local.start();
        // Built from the actually bound port; context "/" matches any path, including this one.
        url = "http://127.0.0.1:" + local.getAddress().getPort() + "/housekeep/test";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopLocal() {
        // Delay 0 stops the server without waiting for exchanges to finish.
        local.stop(0);
    }

    private void post(RequestParams params) {
        new CustRequestUtils(activity).Post(url, params, new CustParentRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stays null unless onSuccess runs, which the second test relies on.
                answer = responseInfo.result;
            }
        });
    }

    @Test
    public void postsFormFieldsAndAFilePartAndHandsCodeZeroToTheCallback() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberId", "1001");
        // Adding a File parameter makes the request multipart.
        params.addBodyParameter("file", photo);
        reply = "{\"code\":0,\"message\":\"ok\",\"data\":{}}";

        post(params);
        // The reply arrives on another thread, so the test waits for the callback.
        await(() -> answer != null);

        // The callback gets the server's body unchanged.
        assertEquals(reply, answer);
        assertEquals("POST", method);
        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"memberId\"") && body.contains("1001"));
        assertTrue(body, body.contains("filename=\"" + photo.getName() + "\"") && body.contains("JPEG-BYTES"));
    }

    @Test
    public void anotherCodeShowsTheServersMessageAndNotTheCallback() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone", "13800000001");
        reply = "{\"code\":-1,\"message\":\"该手机号已注册\",\"data\":{}}";

        post(params);
        awaitToast("该手机号已注册");

        assertNull(answer);
        // Without a file, the single field is sent URL-encoded, exactly as name=value.
        assertEquals("telephone=13800000001", body);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
    }
}
