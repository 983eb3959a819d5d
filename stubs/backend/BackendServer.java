/*
 * Working replacement of the app's backend server (the "/housekeep/" API): a small HTTP server on
 * the JDK's com.sun.net.httpserver with its state in memory and its reference data in data.json.
 * One public port acts as the HTTP proxy the app's placeholder hosts are sent to: plain requests
 * (absolute-URI proxy requests too) go to the plain listener, CONNECT is tunnelled to a TLS listener
 * that uses the self-signed key store localhost.jks (CN/SAN pay.example, localhost, 127.0.0.1).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    static final String KEY_STORE = "/backend/localhost.jks";
    static final String KEY_STORE_PASSWORD = "changeit";

    private final Backend backend;
    private final ServerSocket front;
    private final HttpServer plain;
    private final HttpsServer tls;
    private final ExecutorService pool;
    private final List<String> clearRequests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean running = true;

    private BackendServer(int port) throws Exception {
        backend = new Backend();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpHandler handler = this::handle;
        plain = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        plain.createContext("/", handler);
        plain.setExecutor(pool);
        tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.createContext("/", handler);
        tls.setExecutor(pool);
        front = new ServerSocket(port, 50, loopback);
        plain.start();
        tls.start();
        Thread accept = new Thread(this::acceptLoop, "backend-front");
        accept.setDaemon(true);
        accept.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new RuntimeException("backend could not start", e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        plain.stop(0);
        tls.stop(0);
        pool.shutdownNow();
    }

    /** The paths of the requests that reached this server in clear (not through its TLS listener), oldest first. */
    public List<String> clearRequests() {
        return clearRequests;
    }

    /** The last SMS code sent to this phone by user/getVercode, or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** Points the JVM's http/https proxy at this server and trusts its TLS certificate. */
    public void useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend listening on 127.0.0.1:" + server.port()
                + " (use it as http/https proxy; trust store " + KEY_STORE + ")");
        Thread.currentThread().join();
    }

    /** The key store copied out to a file once, for javax.net.ssl.trustStore. */
    private static String keyStorePath;

    private static synchronized String keyStoreFile() {
        if (keyStorePath != null) {
            return keyStorePath;
        }
        try (InputStream in = BackendServer.class.getResourceAsStream(KEY_STORE)) {
            File f = File.createTempFile("backend-", ".jks");
            f.deleteOnExit();
            try (OutputStream out = new FileOutputStream(f)) {
                in.transferTo(out);
            }
            keyStorePath = f.getAbsolutePath();
            return keyStorePath;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = BackendServer.class.getResourceAsStream(KEY_STORE)) {
            ks.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, KEY_STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- front: proxy port ----

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = front.accept();
                pool.execute(() -> serveFront(s));
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serveFront(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (line == null) {
                client.close();
                return;
            }
            Socket target;
            if (line.startsWith("CONNECT ")) {
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    // skip the CONNECT request's headers
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                target = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
            } else {
                target = new Socket(InetAddress.getLoopbackAddress(), plain.getAddress().getPort());
                target.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            pool.execute(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
            if (from.isOutputShutdown()) {
                from.close();
                to.close();
            }
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- HTTP handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) {
                path = "";
            }
            path = path.trim();
            if (!(ex instanceof HttpsExchange)) {
                clearRequests.add(path);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.startsWith("/housekeep/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = path.substring("/housekeep/".length());
            if (route.startsWith("upload/") && !route.equals("upload/upload") && !route.equals("upload/uploadFiles")) {
                byte[] file = backend.uploadedFile(route.substring("upload/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(route), file);
                }
                return;
            }
            Params p = new Params();
            p.addEncoded(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(type, body, p);
            } else if (body.length > 0) {
                p.addEncoded(new String(body, StandardCharsets.UTF_8));
            }
            Backend.Reply reply = backend.call(route, p);
            if (reply == null) {
                send(ex, 404, "application/json;charset=UTF-8",
                        "{\"code\":-1,\"message\":\"接口不存在\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void parseMultipart(String type, byte[] body, Params p) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    p.files.put(name, new Upload(fileName, content));
                } else {
                    p.add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                String t = part.trim();
                if (t.startsWith(key + "=")) {
                    String v = t.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One uploaded file part. */
    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Request parameters: query string + urlencoded form + multipart fields; null/"null"/empty left out. */
    static class Params {
        final Map<String, List<String>> values = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        void addEncoded(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        void add(String k, String v) {
            if (k == null || k.isEmpty() || v == null || v.isEmpty() || v.equals("null")) {
                return;
            }
            values.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        String get(String k) {
            List<String> l = values.get(k);
            return l == null ? null : l.get(0);
        }

        List<String> all(String k) {
            List<String> l = values.get(k);
            return l == null ? new ArrayList<>() : l;
        }

        Integer integer(String k) {
            String v = get(k);
            if (v == null) {
                return null;
            }
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }

        Double number(String k) {
            String v = get(k);
            if (v == null) {
                return null;
            }
            try {
                return Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
