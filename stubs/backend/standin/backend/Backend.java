/*
 * Stand-in for the app's servers (the hosts in AppUrl, SSConfig, SSDasReq and the inline URLs), which
 * can't be had here. One local server on 127.0.0.1 that the JVM's proxy settings point the app at,
 * without any change to the app's URLs: plain requests arrive as proxy requests, HTTPS ones as
 * CONNECT tunnels whose TLS it terminates with a certificate that the run's trust store holds.
 * It serves its content from the JSON files in stubs/backend/data and keeps what the app writes.
 */
package standin.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class Backend {

    private static Backend running;

    private final File dataDir;
    private final ServerSocket server;
    private final SSLContext tls;
    /** Every request served, "METHOD host/path", for the log and the tests. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final Api api;

    /** Starts the stand-in once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(new File(System.getProperty("backend.data", "stubs/backend/data")));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        return running;
    }

    private Backend(File dataDir) throws Exception {
        this.dataDir = dataDir.getAbsoluteFile();
        this.api = new Api(new Data(this.dataDir));
        File work = Files.createTempDirectory("backend").toFile();
        File store = new File(work, "backend.p12");
        String pass = "backend";
        TreeSet<String> names = new TreeSet<>();
        for (String host : Files.readAllLines(new File(this.dataDir, "hosts.txt").toPath())) {
            host = host.trim();
            if (!host.isEmpty() && !host.startsWith("#")) {
                names.add("dns:" + host);
            }
        }
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", "SAN=" + String.join(",", names),
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = String.valueOf(server.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", pass);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Thread accept = new Thread(this::acceptLoop, "backend-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Request first = Request.read(in, null);
            if (first == null) {
                return;
            }
            String remote = s.getInetAddress().getHostAddress();
            if ("CONNECT".equals(first.method)) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = first.target.split(":")[0];
                // Each tunnel is answered with the one self-signed key made at start, whose names
                // are those of data/hosts.txt, so a host not listed there does not match the
                // certificate; the real hosts present their own certificates.
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                InputStream tin = new BufferedInputStream(ssl.getInputStream());
                OutputStream tout = ssl.getOutputStream();
                Request r;
                while ((r = Request.read(tin, "https://" + host)) != null) {
                    r.remote = remote;
                    respond(r, tout);
                }
            } else {
                Request r = first;
                do {
                    r.remote = remote;
                    respond(r, out);
                } while ((r = Request.read(in, null)) != null);
            }
        } catch (IOException ignored) {
            // the client closed the connection
        }
    }

    private void respond(Request r, OutputStream out) throws IOException {
        requests.add(r.method + " " + r.host + r.path);
        Response res;
        try {
            res = api.handle(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Response.status(500, e.toString());
        }
        if (res == null) {
            System.out.println("backend: no route for " + r.method + " " + r.host + r.path + (r.query.isEmpty() ? "" : "?" + r.rawQuery));
            res = Response.status(404, "no route");
        }
        byte[] body = res.body;
        StringBuilder head = new StringBuilder();
        // Any code but 200 gets the reason phrase Error (404 Error, 500 Error), where an HTTP/1.1
        // server sends the code's own phrase, such as Not Found.
        head.append("HTTP/1.1 ").append(res.code).append(' ').append(res.code == 200 ? "OK" : "Error").append("\r\n");
        head.append("Content-Type: ").append(res.contentType).append("\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\n");
        // Each answer says keep-alive whatever the request asked, and the connection stays open
        // until the client closes it; a server keeping to HTTP/1.1 closes after a request with
        // Connection: close.
        head.append("Connection: keep-alive\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** One HTTP request, read by hand (the proxy and the tunnel speak plain HTTP/1.1). */
    public static class Request {
        public String method;
        public String target;
        public String host;
        public String path;
        public String rawQuery = "";
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The address the request came from. */
        public String remote = "";

        static Request read(InputStream in, String base) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            r.target = parts.length > 1 ? parts[1] : "/";
            String h;
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                int c = h.indexOf(':');
                if (c > 0) {
                    r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            if ("CONNECT".equals(r.method)) {
                return r;
            }
            String url = r.target;
            if (url.startsWith("/")) {
                url = (base != null ? base : "http://" + r.headers.get("host")) + url;
            }
            int scheme = url.indexOf("://");
            String rest = url.substring(scheme + 3);
            int slash = rest.indexOf('/');
            r.host = (slash < 0 ? rest : rest.substring(0, slash)).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            String pathAndQuery = slash < 0 ? "/" : rest.substring(slash);
            int q = pathAndQuery.indexOf('?');
            r.path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
            if (q >= 0) {
                r.rawQuery = pathAndQuery.substring(q + 1);
                Form.parse(r.rawQuery, r.query);
            }
            String len = r.headers.get("content-length");
            if (len != null) {
                r.body = in.readNBytes(Integer.parseInt(len));
            } else if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                String size;
                while ((size = readLine(in)) != null) {
                    int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                    if (n == 0) {
                        readLine(in);
                        break;
                    }
                    b.write(in.readNBytes(n));
                    readLine(in);
                }
                r.body = b.toByteArray();
            }
            return r;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    break;
                }
                if (c != '\r') {
                    b.write(c);
                }
            }
            if (c == -1 && b.size() == 0) {
                return null;
            }
            return b.toString(StandardCharsets.UTF_8);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A parameter from the query or from a form body. */
        public String param(String name) {
            String v = query.get(name);
            if (v == null && body.length > 0 && String.valueOf(headers.get("content-type")).contains("form")) {
                Map<String, String> form = new LinkedHashMap<>();
                Form.parse(bodyText(), form);
                v = form.get(name);
            }
            return v;
        }
    }

    public static class Response {
        public int code = 200;
        public String contentType = "application/json;charset=utf-8";
        public byte[] body;

        public static Response json(String text) {
            Response r = new Response();
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int code, String text) {
            Response r = json(text);
            r.code = code;
            r.contentType = "text/plain;charset=utf-8";
            return r;
        }

        /** A data file's bytes as a CDN serves them. */
        public static Response file(File f, String contentType) {
            Response r = new Response();
            try {
                r.body = Files.readAllBytes(f.toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            r.contentType = contentType;
            return r;
        }
    }
}
