package com.velvirel.base.rsenginemodule.datapost;

import android.util.Log;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Event and page reporting. Each event is a query fragment that starts with "&" (for example
 * "&act=2011&page=x&block=y"). The common fields (uid, device, version, channel, VIP state, time,
 * session, network) are put in front of it when it is added, and the event is queued. The queue is
 * sent on a worker thread a moment later: one event as a GET to the stats url, several as one POST
 * to the stats post url whose body is a JSON array of the query strings. Callers never wait on the
 * network.
 */
public class RSDataPost {

    private static final String TAG = "RSDataPost";
    private static final MediaType JSON_MT = MediaType.parse("application/json; charset=utf-8");
    /** Delay before a queued event is sent, so that events close together go in one post. */
    private static final long FLUSH_DELAY_MS = 2000;
    /** A full batch is sent at once. */
    private static final int BATCH_SIZE = 20;
    /** Events kept while no url is set or the host can't be reached; older ones are dropped. */
    private static final int MAX_QUEUE = 500;

    private static volatile RSDataPost instance = null;

    private String getUrl = "";
    private String postUrl = "";
    private String uid = "uid=";

    private final List<String> queue = new ArrayList<>();
    private boolean flushScheduled = false;
    private final ScheduledExecutorService worker;
    private final OkHttpClient client;

    private RSDataPost() {
        worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "RSDataPost");
                t.setDaemon(true);
                return t;
            }
        });
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static RSDataPost shared() {
        if (instance == null) {
            synchronized (RSDataPost.class) {
                if (instance == null) {
                    instance = new RSDataPost();
                }
            }
        }
        return instance;
    }

    /**
     * @param getUrl  url for single events (sent as GET with the event as its query)
     * @param postUrl url for batches (POST)
     * @param uid     the user's pair, "uid=<id>"
     */
    public void setup(String getUrl, String postUrl, String uid) {
        synchronized (queue) {
            this.getUrl = getUrl == null ? "" : getUrl;
            this.postUrl = postUrl == null ? "" : postUrl;
        }
        setUid(uid);
        scheduleFlush(0);
    }

    /** The user's pair, "uid=<id>" ("uid=" when signed out). */
    public void setUid(String uid) {
        synchronized (queue) {
            this.uid = uid == null || uid.length() == 0 ? "uid=" : uid;
        }
    }

    /** Queues one event fragment. */
    public void addEvent(String event) {
        if (event == null || event.length() == 0) {
            return;
        }
        enqueue(commonParams() + (event.startsWith("&") ? event : "&" + event));
        scheduleFlush(FLUSH_DELAY_MS);
    }

    /** Queues several event fragments (the items of the array) and sends them together. */
    public void addEventMulti(JSONArray events) {
        if (events == null || events.length() == 0) {
            return;
        }
        String common = commonParams();
        for (int i = 0; i < events.length(); i++) {
            String event = events.optString(i, "");
            if (event.length() > 0) {
                enqueue(common + (event.startsWith("&") ? event : "&" + event));
            }
        }
        scheduleFlush(0);
    }

    /** Queues one event given as a JSON object of its fields. */
    public void addEventMulti(JSONObject event) {
        if (event == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        JSONArray names = event.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String k = names.optString(i);
                sb.append('&').append(k).append('=').append(enc(event.optString(k, "")));
            }
        }
        addEvent(sb.toString());
    }

    /** Page exposure (act 2010). page may carry more fields ("name&block=b"). */
    public void sendPageEnter(String page, String s2, String s3) {
        addEvent("&act=2010&page=" + nz(page) + "&s2=" + nz(s2) + "&s3=" + nz(s3));
    }

    /** App start (act 1000), sent at once. */
    public void sendStartApp(int launchFrom, int type, String channel, String mac, String deviceId) {
        enqueue(commonParams() + "&act=1000&launch_from=" + launchFrom + "&type=" + type
                + "&ch=" + enc(channel) + "&mac=" + enc(mac) + "&did=" + enc(deviceId));
        scheduleFlush(0);
    }

    // ------------------------------------------------------------------ internals

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(nz(s), "UTF-8");
        } catch (Exception e) {
            return nz(s);
        }
    }

    private String commonParams() {
        RSDeviceUtil d = RSDeviceUtil.shared();
        String u;
        synchronized (queue) {
            u = uid;
        }
        return u
                + "&uuid=" + enc(d.UUID)
                + "&ct=" + System.currentTimeMillis()
                + "&ost=2"
                + "&ver=" + enc(d.APP_VERSION)
                + "&ch=" + enc(d.CHANNEL_NAME)
                + "&hu=" + enc(d.VIP_STATUS)
                + "&sess=" + enc(d.APP_SESSION)
                + "&osv=" + enc(d.SYS_VERSION)
                + "&net=" + enc(d.getNetWork())
                + "&oper=" + enc(d.getOper());
    }

    private void enqueue(String query) {
        synchronized (queue) {
            queue.add(query);
            while (queue.size() > MAX_QUEUE) {
                queue.remove(0);
            }
        }
    }

    private void scheduleFlush(long delayMs) {
        synchronized (queue) {
            if (queue.size() >= BATCH_SIZE) {
                delayMs = 0;
            }
            if (flushScheduled && delayMs > 0) {
                return;
            }
            flushScheduled = true;
        }
        try {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            synchronized (queue) {
                flushScheduled = false;
            }
        }
    }

    /** Runs on the worker: sends what is queued; on failure the events go back to the queue. */
    private void flush() {
        List<String> batch;
        String gUrl;
        String pUrl;
        synchronized (queue) {
            flushScheduled = false;
            gUrl = getUrl;
            pUrl = postUrl;
            if (queue.isEmpty() || gUrl.length() == 0) {
                return;
            }
            int n = Math.min(queue.size(), BATCH_SIZE);
            batch = new ArrayList<>(queue.subList(0, n));
            queue.subList(0, n).clear();
        }
        boolean ok;
        if (batch.size() == 1 || pUrl.length() == 0) {
            ok = true;
            for (int i = 0; i < batch.size(); i++) {
                if (!sendGet(gUrl, batch.get(i))) {
                    ok = false;
                    requeue(batch.subList(i, batch.size()));
                    break;
                }
            }
        } else {
            ok = sendPost(pUrl, batch);
            if (!ok) {
                requeue(batch);
            }
        }
        boolean more;
        synchronized (queue) {
            more = !queue.isEmpty();
        }
        if (ok && more) {
            scheduleFlush(0);
        }
    }

    private void requeue(List<String> events) {
        synchronized (queue) {
            queue.addAll(0, events);
            while (queue.size() > MAX_QUEUE) {
                queue.remove(queue.size() - 1);
            }
        }
    }

    private boolean sendGet(String url, String query) {
        String full = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
        try {
            Request request = new Request.Builder().url(full).get().build();
            Response response = client.newCall(request).execute();
            boolean ok = response.code() < 500;
            response.close();
            return ok;
        } catch (Exception e) {
            Log.i(TAG, "sendGet failed: " + e);
            return false;
        }
    }

    private boolean sendPost(String url, List<String> events) {
        try {
            JSONArray arr = new JSONArray();
            for (String e : events) {
                arr.put(e);
            }
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON_MT, arr.toString()))
                    .build();
            Response response = client.newCall(request).execute();
            boolean ok = response.code() < 500;
            response.close();
            return ok;
        } catch (Exception e) {
            Log.i(TAG, "sendPost failed: " + e);
            return false;
        }
    }
}
