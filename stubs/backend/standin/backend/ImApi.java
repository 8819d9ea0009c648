/*
 * Part of the backend stand-in (see Backend): the live rooms' chat. It is the IM service that the
 * IM SDK stand-in (stubs/imsdk, com.tencent.imsdk) talks to, and it answers the app's own IM
 * endpoints on the im hosts (im.*, im-global.*):
 * <ul>
 * <li>/im/app/v1_0/sig/gentlss?userId=: a user sig for the user, signed here, valid 180 days;</li>
 * <li>/im/app/v1_0/room/historymsg?roomId=&reqMsgNumber=: the room's last messages, newest first;</li>
 * <li>/imsdk/login, /imsdk/logout, /imsdk/group/join, /imsdk/group/quit, /imsdk/group/send (form
 * posts) and /imsdk/sync (long poll for what is new in the groups the user joined): the SDK's
 * calls, answered {"code":0,…} or {"code":the SDK's error code,"desc":…}.</li>
 * </ul>
 * A user has one session: a login from another device ends the first one (6208 at its next sync).
 * Every message and member event gets the next number of one sequence; a member gets what was
 * posted to the group after it joined, except what it sent itself from the same session. A text
 * with a word the live rooms' filter refuses (data/room_config.json) is not posted (80001).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps every session, membership and message in memory in one lazily made instance, so they last
 * only as long as the process, and each method that reads or changes them holds that instance's
 * lock. A user sig is the unpadded base64url claims JSON, a dot, then the base64url HMAC-SHA256 of
 * that first part, which login checks before it reads the id and expire claims. Join stores the
 * current sequence number, so a member's sync skips what came before it. Sync scans again after
 * each wait, which append, login and logout end through notifyAll, and reports messages and join
 * or quit tips in sequence order.
 */
public final class ImApi {
    private static final long SIG_VALID_SECONDS = 180L * 24 * 3600;
    /** The longest a sync call is held open. */
    private static final long MAX_WAIT_MS = 30_000;
    private static final int HISTORY_DEFAULT = 20;
    private static final int TIPS_JOIN = 1;
    private static final int TIPS_QUIT = 2;

    private static ImApi instance;

    /** The key the user sigs are signed with (new each start: older sigs are refused, 70003). */
    private final byte[] key = new byte[32];
    private final Map<String, Session> sessions = new HashMap<>();
    /** Group id → member → the sequence number when it joined. */
    private final Map<String, Map<String, Long>> members = new HashMap<>();
    /** Group id → its messages and member events, in order. */
    private final Map<String, List<Entry>> groups = new HashMap<>();
    private long seq;

    private static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String user;
        final String device;
        long sigExpire;
        boolean kicked;

        Session(String user, String device, long sigExpire) {
            this.user = user;
            this.device = device;
            this.sigExpire = sigExpire;
        }
    }

    /** A message (elems) or a member event (tipsType, of user from). */
    private static final class Entry {
        long seq;
        String group;
        String from;
        String origin;
        JSONArray elems;
        int tipsType;
    }

    private ImApi() {
        new SecureRandom().nextBytes(key);
    }

    static synchronized ImApi get() {
        if (instance == null) {
            instance = new ImApi();
        }
        return instance;
    }

    static boolean serves(Backend.Request r) {
        return (r.host.startsWith("im.") || r.host.startsWith("im-global."))
                && (r.path.startsWith("/im/app/") || r.path.startsWith("/imsdk/"));
    }

    Backend.Response handle(Backend.Request r) {
        switch (r.path) {
            case "/im/app/v1_0/sig/gentlss":
                return userSig(r.param("userId"));
            case "/im/app/v1_0/room/historymsg":
                return Api.ok(history(r.param("roomId"), r.param("reqMsgNumber")));
            case "/imsdk/login":
                return answer(login(r.param("identifier"), r.param("userSig"), r.param("device")));
            case "/imsdk/logout":
                return answer(logout(r.param("session")));
            case "/imsdk/group/join":
                return answer(join(r.param("session"), r.param("groupId")));
            case "/imsdk/group/quit":
                return answer(quit(r.param("session"), r.param("groupId")));
            case "/imsdk/group/send":
                return answer(send(r.param("session"), r.param("groupId"), r.param("elems")));
            case "/imsdk/sync":
                return answer(sync(r.param("session"), number(r.param("seq"), 0), number(r.param("wait"), 0)));
            default:
                return null;
        }
    }

    /** Posts a text message to a group as the given account (the app's servers post room events so). */
    synchronized long post(String groupId, String from, String text) {
        JSONObject elem = new JSONObject(true);
        elem.put("type", "Text");
        elem.put("text", text);
        JSONArray elems = new JSONArray();
        elems.add(elem);
        return append(groupId, from, null, elems, 0).seq;
    }

    /** The texts of the messages posted to a group so far, oldest first. */
    public static synchronized List<String> texts(String groupId) {
        List<String> out = new ArrayList<>();
        ImApi im = get();
        synchronized (im) {
            List<Entry> entries = im.groups.get(groupId);
            for (Entry e : entries == null ? List.<Entry>of() : entries) {
                for (Object o : e.elems == null ? new JSONArray() : e.elems) {
                    String text = ((JSONObject) o).getString("text");
                    if (text != null) {
                        out.add(text);
                    }
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- the app's endpoints

    private Backend.Response userSig(String userId) {
        if (userId == null || userId.isEmpty()) {
            JSONObject o = new JSONObject(true);
            o.put("resCode", "400");
            o.put("resMessage", "userId is empty");
            o.put("serverTime", System.currentTimeMillis());
            return Backend.Response.json(o.toJSONString());
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject(true);
        claims.put("id", userId);
        claims.put("init", now);
        claims.put("expire", now + SIG_VALID_SECONDS);
        String body = b64(claims.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject ret = new JSONObject(true);
        ret.put("urlSig", body + "." + b64(sign(body)));
        ret.put("expireTime", String.valueOf(now + SIG_VALID_SECONDS));
        ret.put("initTime", String.valueOf(now));
        ret.put("errMessage", "");
        return Api.ok(ret);
    }

    /** The group's last messages, newest first, each with its body as the IM service writes it. */
    private synchronized JSONArray history(String roomId, String number) {
        long wanted = number(number, HISTORY_DEFAULT);
        JSONArray out = new JSONArray();
        List<Entry> entries = roomId == null ? null : groups.get(roomId);
        for (int i = entries == null ? -1 : entries.size() - 1; i >= 0 && out.size() < wanted; i--) {
            Entry e = entries.get(i);
            if (e.elems == null) {
                continue;
            }
            JSONArray body = new JSONArray();
            for (Object o : e.elems) {
                JSONObject elem = (JSONObject) o;
                JSONObject content = new JSONObject(true);
                JSONObject b = new JSONObject(true);
                if ("Text".equals(elem.getString("type"))) {
                    content.put("Text", elem.getString("text"));
                    b.put("MsgType", "TIMTextElem");
                } else {
                    content.put("Data", elem.getString("data"));
                    content.put("Desc", elem.getString("desc"));
                    content.put("Ext", elem.getString("ext"));
                    b.put("MsgType", "TIMCustomElem");
                }
                b.put("MsgContent", content);
                body.add(b);
            }
            JSONObject m = new JSONObject(true);
            m.put("From_Account", e.from);
            m.put("MsgBody", body.toJSONString());
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- the SDK's calls

    private synchronized JSONObject login(String identifier, String userSig, String device) {
        if (empty(identifier) || empty(userSig) || empty(device)) {
            return error(6017, "identifier, userSig and device are needed");
        }
        String[] parts = userSig.split("\\.");
        JSONObject claims;
        try {
            if (parts.length != 2 || !MessageDigest.isEqual(sign(parts[0]), Base64.getUrlDecoder().decode(parts[1]))) {
                return error(70003, "userSig invalid");
            }
            claims = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return error(70003, "userSig invalid");
        }
        if (!identifier.equals(claims.getString("id"))) {
            return error(70013, "userSig was issued for another identifier");
        }
        long expire = claims.getLongValue("expire");
        if (System.currentTimeMillis() / 1000 >= expire) {
            return error(70001, "userSig expired");
        }
        Session session = null;
        for (Session s : sessions.values()) {
            if (s.user.equals(identifier) && !s.kicked) {
                if (s.device.equals(device)) {
                    session = s;
                    s.sigExpire = expire;
                } else {
                    s.kicked = true;
                }
            }
        }
        if (session == null) {
            session = new Session(identifier, device, expire);
            sessions.put(session.id, session);
        }
        notifyAll();
        JSONObject ok = ok();
        ok.put("session", session.id);
        ok.put("seq", seq);
        return ok;
    }

    private synchronized JSONObject logout(String id) {
        if (id != null) {
            sessions.remove(id);
            notifyAll();
        }
        return ok();
    }

    private synchronized JSONObject join(String id, String groupId) {
        Session s = sessions.get(id == null ? "" : id);
        JSONObject refused = refused(s);
        if (refused != null) {
            return refused;
        }
        if (empty(groupId)) {
            return error(10015, "invalid group id");
        }
        Map<String, Long> m = members.computeIfAbsent(groupId, g -> new LinkedHashMap<>());
        if (!m.containsKey(s.user)) {
            m.put(s.user, seq);
            append(groupId, s.user, s.id, null, TIPS_JOIN);
        }
        return ok();
    }

    private synchronized JSONObject quit(String id, String groupId) {
        Session s = sessions.get(id == null ? "" : id);
        JSONObject refused = refused(s);
        if (refused != null) {
            return refused;
        }
        Map<String, Long> m = groupId == null ? null : members.get(groupId);
        if (m == null || m.remove(s.user) == null) {
            return error(10007, "not a member of group " + groupId);
        }
        append(groupId, s.user, s.id, null, TIPS_QUIT);
        return ok();
    }

    private synchronized JSONObject send(String id, String groupId, String elemsText) {
        Session s = sessions.get(id == null ? "" : id);
        JSONObject refused = refused(s);
        if (refused != null) {
            return refused;
        }
        Map<String, Long> m = groupId == null ? null : members.get(groupId);
        if (m == null || !m.containsKey(s.user)) {
            return error(10007, "not a member of group " + groupId);
        }
        JSONArray elems;
        try {
            elems = JSON.parseArray(elemsText);
        } catch (RuntimeException e) {
            elems = null;
        }
        if (elems == null || elems.isEmpty()) {
            return error(6017, "message has no element");
        }
        for (Object o : elems) {
            String type = o instanceof JSONObject ? ((JSONObject) o).getString("type") : null;
            boolean text = "Text".equals(type) && ((JSONObject) o).get("text") instanceof String;
            if (!text && !"Custom".equals(type)) {
                return error(6017, "unsupported element " + o);
            }
            if (text && RoomApi.refuses(((JSONObject) o).getString("text"))) {
                return error(80001, "the text holds a refused word");
            }
        }
        Entry e = append(groupId, s.user, s.id, elems, 0);
        JSONObject ok = ok();
        ok.put("seq", e.seq);
        ok.put("from", s.user);
        return ok;
    }

    /** What was posted in the session's groups after since, waiting up to wait ms for something. */
    private synchronized JSONObject sync(String id, long since, long wait) {
        long deadline = System.currentTimeMillis() + Math.max(0, Math.min(wait, MAX_WAIT_MS));
        while (true) {
            Session s = sessions.get(id == null ? "" : id);
            if (s == null) {
                return error(6014, "not logged in");
            }
            if (s.kicked) {
                sessions.remove(s.id);
                return error(6208, "logged in on another device");
            }
            if (System.currentTimeMillis() / 1000 >= s.sigExpire) {
                sessions.remove(s.id);
                return error(70001, "userSig expired");
            }
            List<Entry> news = new ArrayList<>();
            for (Map.Entry<String, Map<String, Long>> g : members.entrySet()) {
                Long joined = g.getValue().get(s.user);
                List<Entry> entries = groups.get(g.getKey());
                if (joined == null || entries == null) {
                    continue;
                }
                long after = Math.max(since, joined);
                for (int i = entries.size() - 1; i >= 0 && entries.get(i).seq > after; i--) {
                    if (!s.id.equals(entries.get(i).origin) || entries.get(i).elems == null) {
                        news.add(entries.get(i));
                    }
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!news.isEmpty() || left <= 0) {
                news.sort(Comparator.comparingLong(e -> e.seq));
                JSONArray msgs = new JSONArray();
                JSONArray tips = new JSONArray();
                for (Entry e : news) {
                    JSONObject o = new JSONObject(true);
                    o.put("seq", e.seq);
                    o.put("groupId", e.group);
                    o.put("from", e.from);
                    if (e.elems != null) {
                        o.put("elems", e.elems);
                        msgs.add(o);
                    } else {
                        o.put("tipsType", e.tipsType);
                        tips.add(o);
                    }
                }
                JSONObject ok = ok();
                ok.put("seq", seq);
                ok.put("msgs", msgs);
                ok.put("tips", tips);
                return ok;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return error(6200, "interrupted");
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private Entry append(String groupId, String from, String origin, JSONArray elems, int tipsType) {
        Entry e = new Entry();
        e.seq = ++seq;
        e.group = groupId;
        e.from = from;
        e.origin = origin;
        e.elems = elems;
        e.tipsType = tipsType;
        groups.computeIfAbsent(groupId, g -> new ArrayList<>()).add(e);
        notifyAll();
        return e;
    }

    /** Why a session may not call (unknown: 6014, logged in elsewhere: 6208), or null. */
    private static JSONObject refused(Session s) {
        if (s == null) {
            return error(6014, "not logged in");
        }
        return s.kicked ? error(6208, "logged in on another device") : null;
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        return o;
    }

    private static JSONObject error(int code, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        return o;
    }

    private static Backend.Response answer(JSONObject o) {
        return Backend.Response.json(o.toJSONString());
    }

    private static long number(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
