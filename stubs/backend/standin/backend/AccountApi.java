/*
 * Part of the backend stand-in (see Backend): the Mine tab, login and account endpoints (user-global),
 * and the pay server's re-check of Google Play subscriptions.
 *
 * Routes (the app's JSON posts arrive as {"params": {... "authToken"}, "device": {... "userToken"}}):
 *   POST /api/global/app/phone/message        {areaCode, telephone, type}: checks the number against its region's
 *        pattern (data/regions.json), issues a 6-digit SMS code for it (logged as "backend: SMS to ..." and kept
 *        for codeSentTo), one per 60 s; type "cancel" only to a number with an account.
 *   POST /api/global/app/user/loginByCode     {telephone, verifyCode, areaCode}: checks and uses up the code, signs
 *        the account in (made on first login, isOld "0"), issues a token (userToken and bizData.authToken); a new
 *        login ends the account's earlier sessions.
 *   POST /api/global/app/message/verify       {telephone, verifyCode}: checks and uses up the code.
 *   POST /api/global/app/user/getUserInfo     {userId}: the signed-in account.
 *   POST /api/global/app/user/update          {userId, nickName|sex|birthday|signature|region}: stores the field.
 *   POST /api/global/app/user/cancel          {userId}: deletes the account and ends its sessions (refused while
 *        auto-renewal is on).
 *   POST /api/global/app/user/loginOut        ends the session.
 *   legacy pay.app /app/baseAction, action /app/complain/addComplain {userId, telephone, desc}: keeps the feedback
 *        (complaints()); both fields are needed.
 *   POST /app/payAction/googleVerifySubStatus {userId}: the Google billing stand-in has no purchase for anybody, so
 *        the check finds no subscription and changes nothing.
 * The signed-in calls take the token of a live session; any other gets resCode "9800" (session ended).
 * Accounts start from data/account_users.json (none a member); a membership comes from a paid order (ShopApi,
 * memberUntil). The region of the caller's address is Api's (/ip/address).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountApi implements Api.Part {
    /** How long an SMS code can be used, and how soon the same number can have another. */
    private static final long CODE_VALID_MS = 5 * 60_000L;
    private static final long RESEND_AFTER_MS = 60_000L;
    private static final long DAY_MS = 24 * 3600_000L;
    private static final String USER = "/api/global/app/";

    private static AccountApi instance;

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by user id, in the order made. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Live sessions: token to user id. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** The last SMS code sent to each number: telephone to {code, sent, type}. */
    private final Map<String, JSONObject> codes = new LinkedHashMap<>();
    /** Every SMS sent, "areaCode telephone type code", in order. */
    private final List<String> smsLog = new ArrayList<>();
    /** The feedback sent (legacy pay.app /app/complain/addComplain). */
    private final List<JSONObject> complaints = new ArrayList<>();
    private long lastId = 10000;

    AccountApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
        long now = System.currentTimeMillis();
        for (Object o : (JSONArray) data.load("account_users")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = newUser(seed.getString("areaCode"), seed.getString("tel"));
            user.put("isOld", "1");
            user.put("nickName", seed.getString("nickName"));
            user.put("sex", seed.getString("sex"));
            user.put("birthday", seed.getString("birthday"));
            if (seed.containsKey("vipDaysLeft")) {
                user.put("isVipPlus", "1");
                user.put("isMember", "1");
                user.put("vip_plus", day(now + seed.getIntValue("vipDaysLeft") * DAY_MS));
            }
            user.put("isAutomaticRenewal", seed.getBooleanValue("autoRenew") ? "1" : "0");
        }
        instance = this;
    }

    /** The code the stand-in last "sent" by SMS to this number (null when none), as a phone would show it. */
    public static String codeSentTo(String telephone) {
        AccountApi api = instance;
        if (api == null) {
            return null;
        }
        synchronized (api) {
            JSONObject sent = api.codes.get(telephone);
            return sent == null ? null : sent.getString("code");
        }
    }

    /** The account of this number as the stand-in holds it (a copy), or null. */
    public static JSONObject account(String telephone) {
        AccountApi api = instance;
        if (api == null) {
            return null;
        }
        synchronized (api) {
            JSONObject user = api.byPhone(telephone);
            return user == null ? null : (JSONObject) JSON.parse(user.toJSONString());
        }
    }

    @Override
    public synchronized Backend.Response handle(Backend.Request r, long now) {
        if (!"POST".equals(r.method)) {
            return null;
        }
        if ("/app/payAction/googleVerifySubStatus".equals(r.path)) {
            JSONObject user = signedIn(r);
            if (user == null) {
                return sessionEnded();
            }
            // Nothing was bought through the Google billing stand-in, so there is no subscription to restore.
            return biz("0", "未找到有效的Google Play訂閱", null);
        }
        if (r.path.endsWith("/app/baseAction")) {
            JSONObject envelope = envelope(r);
            if ("/app/complain/addComplain".equals(envelope.getString("action"))) {
                return complain(envelope.getJSONObject("params"), now);
            }
            return null;
        }
        if (!r.path.startsWith(USER)) {
            return null;
        }
        JSONObject params = params(r);
        switch (r.path.substring(USER.length())) {
            case "phone/message":
                return sendCode(params, now);
            case "user/loginByCode":
                return loginByCode(params, now);
            case "message/verify":
                return useCode(params.getString("telephone"), params.getString("verifyCode"), now) != null
                        ? biz("0", "驗證成功", null) : biz("10102", "驗證碼錯誤或已過期", null);
            case "user/getUserInfo":
                return withUser(r, params, user -> userAnswer(user, null));
            case "user/update":
                return withUser(r, params, user -> update(user, params));
            case "user/cancel":
                return withUser(r, params, user -> cancel(user));
            case "user/loginOut":
                sessions.remove(token(r));
                return biz("0", "已退出登錄", null);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- SMS codes

    private Backend.Response sendCode(JSONObject p, long now) {
        String area = p.getString("areaCode");
        String tel = p.getString("telephone");
        String type = p.getString("type");
        JSONObject region = region(area);
        if (tel == null || region == null || !tel.matches(region.getString("pattern"))) {
            return biz("10101", "手機號碼格式不正確", null);
        }
        if ("cancel".equals(type) && byPhone(tel) == null) {
            return biz("10106", "該手機號碼未註冊", null);
        }
        JSONObject last = codes.get(tel);
        if (last != null && now - last.getLongValue("sent") < RESEND_AFTER_MS) {
            return biz("10107", "驗證碼發送過於頻繁，請稍後再試", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JSONObject sent = new JSONObject();
        sent.put("code", code);
        sent.put("sent", now);
        sent.put("type", type);
        sent.put("areaCode", area);
        codes.put(tel, sent);
        smsLog.add(area + " " + tel + " " + type + " " + code);
        System.out.println("backend: SMS to " + area + " " + tel + " (" + type + "): code " + code);
        return biz("0", "發送成功", null);
    }

    /**
     * Uses up the code sent to this number when it matches and is still valid; the send record, or null.
     * The number comes bare or, outside +86, with the region's digits before it ("85366001122").
     */
    private JSONObject useCode(String number, String code, long now) {
        String tel = number;
        if (number != null && !codes.containsKey(number)) {
            for (Map.Entry<String, JSONObject> e : codes.entrySet()) {
                if (number.equals(e.getValue().getString("areaCode").replace("+", "") + e.getKey())) {
                    tel = e.getKey();
                }
            }
        }
        JSONObject sent = tel == null ? null : codes.get(tel);
        if (sent == null || code == null || !code.equals(sent.getString("code"))
                || now - sent.getLongValue("sent") > CODE_VALID_MS) {
            return null;
        }
        // the number may have another code at once after this one was used
        codes.remove(tel);
        return sent;
    }

    // ---------------------------------------------------------------- accounts

    private Backend.Response loginByCode(JSONObject p, long now) {
        String tel = p.getString("telephone");
        String area = p.getString("areaCode");
        JSONObject sent = useCode(tel, p.getString("verifyCode"), now);
        if (sent == null) {
            return biz("10102", "驗證碼錯誤或已過期", null);
        }
        JSONObject user = byPhone(tel);
        if (user == null) {
            user = newUser(area != null ? area : sent.getString("areaCode"), tel);
        } else {
            user.put("isOld", "1");
            // one device at a time: the account's earlier sessions end
            String userId = user.getString("userId");
            sessions.values().removeIf(userId::equals);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("userId"));
        Backend.Response answer = userAnswer(user, token);
        // a first login is a registration: the next one is an old user's
        user.put("isOld", "1");
        return answer;
    }

    /** The shop's word (ShopApi, a paid membership) that this account is a member until that day. */
    static void memberUntil(String userId, String day) {
        AccountApi api = instance;
        if (api == null) {
            return;
        }
        synchronized (api) {
            JSONObject user = api.users.get(userId);
            if (user != null) {
                user.put("isVipPlus", "1");
                user.put("isMember", "1");
                user.put("vip_plus", day);
            }
        }
    }

    private JSONObject newUser(String area, String tel) {
        JSONObject user = new JSONObject(true);
        user.put("userId", String.valueOf(++lastId));
        user.put("areaCode", area);
        user.put("tel", tel);
        user.put("isOld", "0");
        user.put("nickName", "");
        user.put("sex", "0");
        user.put("birthday", "");
        user.put("signature", "");
        user.put("region", "");
        user.put("isVipPlus", "0");
        user.put("isMember", "0");
        user.put("vip_plus", "");
        user.put("isAutomaticRenewal", "0");
        users.put(user.getString("userId"), user);
        return user;
    }

    private Backend.Response update(JSONObject user, JSONObject p) {
        for (String field : new String[]{"nickName", "sex", "birthday", "signature", "region"}) {
            if (!p.containsKey(field)) {
                continue;
            }
            String value = p.getString(field) == null ? "" : p.getString(field).trim();
            if ("nickName".equals(field) && (value.isEmpty() || value.length() > 30)) {
                return biz("10103", "暱稱需為1至30個字", null);
            }
            if ("nickName".equals(field) && users.values().stream().anyMatch(u -> u != user && value.equals(u.getString("nickName")))) {
                return biz("10104", "該暱稱已被使用", null);
            }
            if ("sex".equals(field) && !value.matches("[012]")) {
                return biz("10105", "性別不正確", null);
            }
            if ("birthday".equals(field) && !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return biz("10105", "生日格式不正確", null);
            }
            user.put(field, value);
            return biz("0", "修改成功", null);
        }
        return biz("10105", "沒有要修改的資料", null);
    }

    private Backend.Response cancel(JSONObject user) {
        if ("1".equals(user.getString("isAutomaticRenewal"))) {
            return biz("10108", "請先取消自動續費再註銷賬號", null);
        }
        String userId = user.getString("userId");
        users.remove(userId);
        sessions.values().removeIf(userId::equals);
        codes.remove(user.getString("tel"));
        return biz("0", "賬號已註銷", null);
    }

    private interface UserCall {
        Backend.Response answer(JSONObject user);
    }

    /** A call of the signed-in user about their own account (the userId the app sends must be theirs). */
    private Backend.Response withUser(Backend.Request r, JSONObject p, UserCall call) {
        JSONObject user = signedIn(r);
        if (user == null) {
            return sessionEnded();
        }
        if (!user.getString("userId").equals(p.getString("userId"))) {
            return biz("10003", "無權操作該賬號", null);
        }
        return call.answer(user);
    }

    private JSONObject signedIn(Backend.Request r) {
        String id = sessions.get(token(r));
        return id == null ? null : users.get(id);
    }

    private JSONObject byPhone(String tel) {
        for (JSONObject user : users.values()) {
            if (user.getString("tel").equals(tel)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject region(String areaCode) {
        for (Object o : (JSONArray) data.load("regions")) {
            JSONObject region = (JSONObject) o;
            if (region.getString("areaCode").equals(areaCode)) {
                return region;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- feedback

    private Backend.Response complain(JSONObject p, long now) {
        String desc = p == null ? null : p.getString("desc");
        String tel = p == null ? null : p.getString("telephone");
        JSONObject head = new JSONObject(true);
        if (desc == null || desc.trim().isEmpty() || tel == null || tel.trim().isEmpty()) {
            head.put("resCode", "400");
            head.put("resMessage", "意見內容和聯繫方式不能為空");
        } else {
            JSONObject complaint = new JSONObject(true);
            complaint.put("userId", p.getString("userId"));
            complaint.put("telephone", tel.trim());
            complaint.put("desc", desc.trim());
            complaint.put("time", now);
            complaints.add(complaint);
            head.put("resCode", "200");
            head.put("resMessage", "提交成功，感謝您的反饋");
        }
        head.put("serverTime", now);
        return Backend.Response.json(head.toJSONString());
    }

    /** The feedback the app has sent, oldest first (copies). */
    public static List<JSONObject> complaints() {
        AccountApi api = instance;
        if (api == null) {
            return new ArrayList<>();
        }
        synchronized (api) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : api.complaints) {
                out.add((JSONObject) JSON.parse(c.toJSONString()));
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- requests and answers

    /** The legacy API's {"action", "params"}, which travels as the query (or the body). */
    private static JSONObject envelope(Backend.Request r) {
        String q = URLDecoder.decode(r.rawQuery.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
        if (!q.startsWith("{")) {
            q = r.bodyText().trim();
        }
        JSONObject o = q.startsWith("{") ? parse(q) : null;
        return o != null ? o : new JSONObject();
    }

    private static JSONObject params(Backend.Request r) {
        JSONObject body = parse(r.bodyText());
        JSONObject p = body == null ? null : body.getJSONObject("params");
        return p != null ? p : body != null ? body : new JSONObject();
    }

    /** The session token: the params' authToken, else the device's userToken. */
    private static String token(Backend.Request r) {
        JSONObject body = parse(r.bodyText());
        if (body == null) {
            return "";
        }
        JSONObject p = body.getJSONObject("params");
        String token = p == null ? null : p.getString("authToken");
        if (token == null || token.isEmpty()) {
            JSONObject device = body.getJSONObject("device");
            token = device == null ? null : device.getString("userToken");
        }
        return token == null ? "" : token;
    }

    private static JSONObject parse(String text) {
        try {
            Object o = JSON.parse(text);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The common head around {bizCode, bizMessage, bizData}. */
    private static Backend.Response biz(String code, String message, Object bizData) {
        JSONObject ret = new JSONObject(true);
        ret.put("bizCode", code);
        ret.put("bizMessage", message);
        if (bizData != null) {
            ret.put("bizData", bizData);
        }
        return Api.ok(ret);
    }

    /** The answer of a login or user info call: the account, and the token when one was issued. */
    private Backend.Response userAnswer(JSONObject user, String token) {
        JSONObject biz = new JSONObject(true);
        biz.putAll(user);
        biz.remove("areaCode");
        if (token != null) {
            biz.put("authToken", token);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("bizCode", "0");
        ret.put("bizMessage", "成功");
        ret.put("bizData", biz);
        JSONObject o = new JSONObject(true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        o.put("serverTime", System.currentTimeMillis());
        if (token != null) {
            o.put("userToken", token);
        }
        o.put("retData", ret);
        return Backend.Response.json(o.toJSONString());
    }

    /** The head the app takes as "the login is no longer valid". */
    private static Backend.Response sessionEnded() {
        JSONObject o = new JSONObject(true);
        o.put("resCode", "9800");
        o.put("resMessage", "登錄狀態失效");
        o.put("serverTime", System.currentTimeMillis());
        return Backend.Response.json(o.toJSONString());
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
