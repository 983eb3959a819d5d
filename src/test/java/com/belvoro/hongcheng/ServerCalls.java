package com.belvoro.hongcheng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Calls an endpoint of the backend replacement directly (through the proxy setting), to set up data for a job test. */
final class ServerCalls {
    private ServerCalls() {
    }

    /** POSTs the key/value pairs to housekeep/route and returns the reply body. */
    static String post(String route, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (query.length() > 0) query.append('&');
            query.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://service.example/housekeep/" + route + "?" + query)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a worker (aunt) as the registration screen would: SMS code, then user/register. */
    static void registerAunt(BackendServer server, String phone, String name, String serviceId, String province)
            throws Exception {
        post("user/getVercode", "telephone", phone, "codeType", "1");
        post("user/register", "mobile", phone, "security", server.lastSmsCode(phone), "userType", "0",
                "realName", name, "serviceId", serviceId, "province", province, "age", "40");
    }
}
