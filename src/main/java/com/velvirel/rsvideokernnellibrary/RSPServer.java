/*
 * Runs a small HTTP relay on a loopback socket: getLocalProxyUrl puts a remote address,
 * URL-encoded, into the "u" query parameter of a localhost url, and startService accepts
 * connections on that same socket, one daemon thread each. Each connection reads one request,
 * forwards only its Range header to the target with HttpURLConnection, copies the status, headers
 * and body back, and closes. The socket is shared state: getLocalProxyUrl may open it before
 * startService, and once stopService closes it the next getLocalProxyUrl opens a new one on a new
 * port, so earlier urls stop working.
 */
package com.velvirel.rsvideokernnellibrary;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The local proxy of the secure play mode: the player is given a url on this device
 * (getLocalProxyUrl) and the proxy fetches the real file and streams it back, passing Range
 * requests on, so the file's address is not handed to the player.
 */
public class RSPServer {

    private static final String TAG = "RSPServer";
    private static final String HOST = "localhost";
    /**
     * volatile lets the double-checked locking in shared() hand out only a fully built instance.
     */
    private static volatile RSPServer instance = null;

    /**
     * Opened by ensureSocket and closed by stopService; only synchronized methods touch the field,
     * while the accept loop keeps its own reference.
     */
    private ServerSocket serverSocket = null;
    private Thread acceptThread = null;
    /**
     * Read by the accept thread, hence volatile; stopService clears it so the loop ends.
     */
    private volatile boolean running = false;

    private RSPServer() {
    }

    public static RSPServer shared() {
        if (instance == null) {
            synchronized (RSPServer.class) {
                if (instance == null) {
                    instance = new RSPServer();
                }
            }
        }
        return instance;
    }

    /** The proxy's url for url (starts the listening socket if needed). */
    public synchronized String getLocalProxyUrl(String url) {
        // If no socket can be opened, the remote url is returned unchanged and the player fetches
        // it directly.
        if (!ensureSocket()) {
            return url;
        }
        try {
            // URLEncoder turns ':' into %3A and '/' into %2F, so the whole remote address survives
            // as a single query value.
            return "http://" + HOST + ":" + serverSocket.getLocalPort() + "/play?u=" + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    private boolean ensureSocket() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return true;
        }
        try {
            // Port 0 lets the system choose a free port, read back later with getLocalPort; the
            // backlog is 8, and binding to the loopback address accepts only connections from this
            // device.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "can't listen", e);
            serverSocket = null;
            return false;
        }
    }

    /** Starts answering requests. */
    public synchronized void startService() {
        // A second call while running does nothing; if no socket can be opened the service stays
        // stopped.
        if (running || !ensureSocket()) {
            return;
        }
        running = true;
        // The loop keeps its own reference because stopService nulls the field; closing the socket
        // makes accept throw, which breaks the loop.
        final ServerSocket ss = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && !ss.isClosed()) {
                    try {
                        final Socket s = ss.accept();
                        // A thread per connection keeps one long download from holding up
                        // accepting the next request, such as a new Range request after a seek.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "RSPServer-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        }, "RSPServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Stops answering; the socket is closed. */
    public synchronized void stopService() {
        // Connections already being served are not interrupted; they run until they finish, fail,
        // or time out.
        running = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        acceptThread = null;
    }

    public void stopProxy() {
        stopService();
    }

    private void serve(Socket s) {
        HttpURLConnection conn = null;
        try {
            // A 30 s read timeout ends a client that stops sending, rather than blocking the
            // thread indefinitely.
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            String range = null;
            String line;
            // Headers are read up to the blank line and only Range is kept, e.g. "bytes=1000-" is
            // sent on so the target returns just that part of the file.
            while ((line = readLine(in)) != null && line.length() > 0) {
                int c = line.indexOf(':');
                if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(c + 1).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            String target = null;
            if (requestLine != null) {
                String[] parts = requestLine.split(" ");
                if (parts.length >= 2) {
                    // The request target is parsed as if under the localhost address to get the
                    // decoded u parameter; the path itself is not checked.
                    target = Uri.parse("http://" + HOST + parts[1]).getQueryParameter("u");
                }
            }
            // Only http and https targets are fetched; anything else, or no u, gets a 400 with an
            // empty body.
            if (target == null || !(target.startsWith("http://") || target.startsWith("https://"))) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (range != null) {
                conn.setRequestProperty("Range", range);
            }
            // The upstream status, such as 206 for a Range request, is passed back unchanged.
            int code = conn.getResponseCode();
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(code).append(' ').append(conn.getResponseMessage() == null ? "" : conn.getResponseMessage()).append("\r\n");
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                String k = h.getKey();
                // The null key holds the upstream status line; Transfer-Encoding and Connection
                // are dropped because the body is copied as HttpURLConnection delivers it, already
                // de-chunked, and the reply ends by closing.
                if (k == null || k.equalsIgnoreCase("Transfer-Encoding") || k.equalsIgnoreCase("Connection")) {
                    continue;
                }
                for (String v : h.getValue()) {
                    head.append(k).append(": ").append(v).append("\r\n");
                }
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            // For 400 and above the body comes from getErrorStream, which may be null, and then
            // only the head is sent.
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (body != null) {
                byte[] buf = new byte[16 * 1024];
                int n;
                // Copies 16 KB at a time until end of stream; an IOException here, such as the
                // player closing the socket, ends in the catch and is only logged.
                while ((n = body.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body.close();
            }
            out.flush();
        } catch (IOException e) {
            Log.i(TAG, "connection ended: " + e);
        } finally {
            // The upstream connection and the client socket are closed on every path, including
            // the early 400 reply.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads one line byte by byte so nothing past it is consumed, dropping '\r' and stopping at
     * '\n'; it returns null only at end of stream with nothing read, so the blank line ending the
     * headers comes back as an empty string.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c == -1 && sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }
}
