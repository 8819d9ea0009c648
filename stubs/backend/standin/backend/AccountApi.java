/*
 * Part of the backend stand-in (see Backend): the Mine tab, login and account endpoints (user-global),
 * and the pay server's re-check of Google Play subscriptions.
 *
 * Routes (the app's JSON posts arrive as {"params": {... "authToken"}, "device": {... "userToken"}}):
 *   POST /api/global/app/phone/message        {areaCode, telephone, type}: checks the number against its region's
 *        pattern (data/regions.json), issues a 6-digit SMS code for it (logged as "backend: SMS to ..." and kept
 *        for codeSentTo), one per 60 s; type "cancel" only to a number with an account.
 *   POST /api/global/app/user/loginByCode     {telephone, verifyCode, areaCode}: checks and uses up the code, signs
 *        the account in (made on first login, isOld "0", nicknamed 球迷{userId}), issues a token (userToken and
 *        bizData.authToken); a new login ends the account's earlier sessions.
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
 * The older account server (user.app …/app_user), on the same accounts and SMS codes; mainland numbers (+86, 11 digits):
 *   GET  app/user/getJsUrl                     the captcha's script (app_user/captcha/cap.js), which hands the user who
 *        passes it a ticket; PHONE_SMS_SEND takes each ticket once.
 *   GET  app/user/phoneMesSend?telephone=&type=&ticket=   issues a code of that type (loginByCode, register,
 *        resetPassword, bindTelephone); register only to a new number, resetPassword only to an account's.
 *   GET  app/user/loginActionGet?userName=&passWord=      signs in with the account's password.
 *   POST app/user/update {userId, nickName|sex|birthday|signature|region}: as user/update above (signed in).
 *   baseAction, action /app/user/…: phoneKeyAction {telephone}: the number's form; telephoneExist {telephone};
 *        loginByCodeAction and thirdVerifyAction {telephone, verifyCode}: sign in by a loginByCode code (the account
 *        is made on first login); thirdLoginAction: refused (the WeChat/QQ stand-ins authorise nobody);
 *        registerAction {telephone, password, verifyCode}; resetPassword {telephone, password, verifyCode}: sets the
 *        password login checks; getRegionList {type, parentId} (data/address_regions.json); signed in: convergence
 *        (the account), getUserAddress, createUserAddress / updateUserAddress {consignee, tel, province, city,
 *        district, address, zipcode, email}, bindTelephone {telephone, verifyCode}, checkVerifyCode {telephone,
 *        verifyCode} (the account's own number), changeTelephone {oldTelephone (checked just before), telephone,
 *        verifyCode}.
 * The signed-in calls take the token of a live session; any other gets resCode "9800" (session ended).
 * Accounts start from data/account_users.json (a creator's with its sportNo, level and intro as its signature; none a member); a
 * membership comes from a paid order (ShopApi, memberUntil). The region of the caller's address is Api's (/ip/address).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountApi implements Api.Part {
    /** How long an SMS code can be used, and how soon the same number can have another. */
    private static final long CODE_VALID_MS = 5 * 60_000L;
    private static final long RESEND_AFTER_MS = 60_000L;
    private static final String USER = "/api/global/app/";
    private static final String LEGACY = "/app_user/app/user/";
    private static final String MAINLAND = "1\\d{10}";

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
    /** Passwords by user id (set by register, reset). */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** Shipping addresses by user id, newest first. */
    private final Map<String, List<JSONObject>> addresses = new LinkedHashMap<>();
    /** Captcha tickets handed out and not yet used, with the time each was issued. */
    private final Map<String, Long> tickets = new LinkedHashMap<>();
    /** The number each account last proved it holds (checkVerifyCode), before changing it. */
    private final Map<String, String> checkedPhones = new LinkedHashMap<>();
    private long lastAddressId = 500;
    /** The feedback sent (legacy pay.app /app/complain/addComplain). */
    private final List<JSONObject> complaints = new ArrayList<>();
    private long lastId = 10000;

    AccountApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
        for (Object o : (JSONArray) data.load("account_users")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = newUser(seed.getString("areaCode"), seed.getString("tel"));
            user.put("isOld", "1");
            user.put("nickName", seed.getString("nickName"));
            user.put("sex", seed.getString("sex"));
            user.put("birthday", seed.getString("birthday"));
            if (seed.containsKey("sportNo")) {
                // a creator: the sport number of content_creators.json the account runs, its level and its intro
                // (from then on the account's signature, which the creator's page shows)
                user.put("sportNo", seed.getString("sportNo"));
                for (Object c : (JSONArray) data.load("content_creators")) {
                    if (seed.getString("sportNo").equals(((JSONObject) c).getString("sportNo"))) {
                        user.put("sportNoLevel", ((JSONObject) c).getString("sportNoLevel"));
                        user.put("signature", ((JSONObject) c).getString("sportNoDec"));
                    }
                }
            }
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

    /** The account of this user id as the stand-in holds it (a copy), or null. */
    public static JSONObject accountById(String userId) {
        AccountApi api = instance;
        if (api == null || userId == null) {
            return null;
        }
        synchronized (api) {
            JSONObject user = api.users.get(userId);
            return user == null ? null : (JSONObject) JSON.parse(user.toJSONString());
        }
    }

    /** The account that runs this sport number (a copy), or null. */
    public static JSONObject accountOfCreator(String sportNo) {
        AccountApi api = instance;
        if (api == null || sportNo == null) {
            return null;
        }
        synchronized (api) {
            for (JSONObject user : api.users.values()) {
                if (sportNo.equals(user.getString("sportNo"))) {
                    return (JSONObject) JSON.parse(user.toJSONString());
                }
            }
            return null;
        }
    }

    /**
     * The account signs in on another device, as a login there does: a new session, which ends its earlier ones
     * (the app's). False when there is no such account.
     */
    public static boolean signInOnOtherDevice(String userId) {
        AccountApi api = instance;
        if (api == null || userId == null) {
            return false;
        }
        synchronized (api) {
            JSONObject user = api.users.get(userId);
            if (user == null) {
                return false;
            }
            api.startSession(user);
            return true;
        }
    }

    @Override
    public synchronized Backend.Response handle(Backend.Request r, long now) {
        if (r.path.endsWith(LEGACY + "loginActionGet")) {
            return passwordLogin(r.query.get("userName"), r.query.get("passWord"));
        }
        if (r.path.endsWith(LEGACY + "phoneMesSend")) {
            return legacySendCode(r.query, now);
        }
        if (r.path.endsWith(LEGACY + "getJsUrl")) {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.put(ticket, now);
            JSONObject url = new JSONObject();
            url.put("jsUrl", "https://" + r.host + "/app_user/captcha/cap.js?sid=" + ticket);
            return legacy("200", "成功", url);
        }
        if (r.path.endsWith("/app_user/captcha/cap.js")) {
            return captchaScript(r.query.get("sid"));
        }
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
        if (r.path.endsWith(LEGACY + "update")) {
            // the creator page's editor: user/update's fields, answered in the older server's head
            JSONObject p = params(r);
            Backend.Response answer = withUser(r, p, user -> update(user, p));
            JSONObject biz = parse(new String(answer.body, StandardCharsets.UTF_8)).getJSONObject("retData");
            return biz == null ? answer : legacy("0".equals(biz.getString("bizCode")) ? "200" : biz.getString("bizCode"), biz.getString("bizMessage"), null);
        }
        if (r.path.endsWith("/app/baseAction")) {
            JSONObject envelope = envelope(r);
            String action = envelope.getString("action");
            if ("/app/complain/addComplain".equals(action)) {
                return complain(envelope.getJSONObject("params"), now);
            }
            if (r.path.endsWith("/app_user/app/baseAction") && action != null && action.startsWith("/app/user/")) {
                JSONObject p = envelope.getJSONObject("params");
                return legacyAction(r, action.substring("/app/user/".length()), p != null ? p : new JSONObject(), now);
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
        if (!issueCode(area, tel, type, now)) {
            return biz("10107", "驗證碼發送過於頻繁，請稍後再試", null);
        }
        return biz("0", "發送成功", null);
    }

    /** Sends a new code to the number (false when its last one went out less than a minute ago). */
    private boolean issueCode(String area, String tel, String type, long now) {
        JSONObject last = codes.get(tel);
        if (last != null && now - last.getLongValue("sent") < RESEND_AFTER_MS) {
            return false;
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
        return true;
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
        }
        Backend.Response answer = userAnswer(user, startSession(user));
        // a first login is a registration: the next one is an old user's
        user.put("isOld", "1");
        return answer;
    }

    /** A new session of the account (one device at a time: its earlier sessions end); the token. */
    private String startSession(JSONObject user) {
        String userId = user.getString("userId");
        sessions.values().removeIf(userId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** Whether the user saved a shipping address (the shop's prize list tells the app); false when this part keeps none. */
    static boolean hasAddress(String userId) {
        AccountApi api = instance;
        if (api == null) {
            return false;
        }
        synchronized (api) {
            return !api.addresses.getOrDefault(userId, List.of()).isEmpty();
        }
    }

    /** Whether the account is a member (isVipPlus, as its profile tells the app); false when this part keeps none. */
    static boolean isMember(String userId) {
        AccountApi api = instance;
        if (api == null) {
            return false;
        }
        synchronized (api) {
            JSONObject user = api.users.get(userId);
            return user != null && "1".equals(user.getString("isVipPlus"));
        }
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
        user.put("nickName", "球迷" + user.getString("userId"));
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
        passwords.remove(userId);
        addresses.remove(userId);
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

    // ---------------------------------------------------------------- the older account server

    private Backend.Response legacyAction(Backend.Request r, String action, JSONObject p, long now) {
        String tel = p.getString("telephone");
        switch (action) {
            case "phoneKeyAction":
                return tel != null && tel.matches(MAINLAND) ? legacy("200", "成功", null) : legacy("1001", "手机号格式不正确", null);
            case "telephoneExist":
                JSONObject exist = new JSONObject();
                exist.put("isTelephone_exist", byPhone(tel) != null);
                return legacy("200", "成功", exist);
            case "loginByCodeAction":
            case "thirdVerifyAction":
                return codeLogin(tel, p.getString("verifyCode"), now);
            case "thirdLoginAction":
                // the WeChat and QQ stand-ins hand out no access token, so none can be checked
                return legacy("1010", "授权失败", null);
            case "registerAction":
                return register(tel, p.getString("password"), p.getString("verifyCode"), now);
            case "resetPassword":
                return resetPassword(tel, p.getString("password"), p.getString("verifyCode"), now);
            case "getRegionList":
                return regionList(p.getString("type"), p.getIntValue("parentId"));
            default:
                break;
        }
        JSONObject user = signedIn(r);
        if (user == null) {
            return sessionEnded();
        }
        String userId = user.getString("userId");
        switch (action) {
            case "convergence":
                return userAnswer(user, null);
            case "getUserAddress":
                return legacy("200", "成功", addresses.getOrDefault(userId, new ArrayList<>()));
            case "createUserAddress":
                return saveAddress(user, p, null);
            case "updateUserAddress":
                return saveAddress(user, p, p.getString("addressId"));
            case "bindTelephone":
                return newPhone(user, tel, p.getString("verifyCode"), now, "绑定成功");
            case "checkVerifyCode":
                if (tel == null || !tel.equals(user.getString("tel"))) {
                    return legacy("1006", "原手机号不正确", null);
                }
                if (useCode(tel, p.getString("verifyCode"), now, "bindTelephone") == null) {
                    return legacy("1002", "验证码错误或已过期", null);
                }
                checkedPhones.put(userId, tel);
                return legacy("200", "验证成功", null);
            case "changeTelephone":
                if (!user.getString("tel").equals(p.getString("oldTelephone")) || !user.getString("tel").equals(checkedPhones.get(userId))) {
                    return legacy("1006", "请先验证原手机号", null);
                }
                return newPhone(user, tel, p.getString("verifyCode"), now, "修改成功");
            default:
                return null;
        }
    }

    private Backend.Response legacySendCode(Map<String, String> q, long now) {
        String tel = q.get("telephone");
        String type = q.get("type");
        if (tel == null || !tel.matches(MAINLAND)) {
            return legacy("1001", "手机号格式不正确", null);
        }
        if (q.get("ticket") == null || tickets.remove(q.get("ticket")) == null) {
            return legacy("1007", "请先完成安全验证", null);
        }
        if ("register".equals(type) && byPhone(tel) != null) {
            return legacy("1003", "该手机号已注册", null);
        }
        if ("resetPassword".equals(type) && byPhone(tel) == null) {
            return legacy("1004", "该手机号未注册", null);
        }
        if (!issueCode("+86", tel, type, now)) {
            return legacy("1005", "验证码发送过于频繁，请稍后再试", null);
        }
        return legacy("200", "验证码已发送", null);
    }

    /** Uses up the number's code only when it was sent for this purpose. */
    private JSONObject useCode(String tel, String code, long now, String type) {
        JSONObject sent = codes.get(tel);
        return sent != null && type.equals(sent.getString("type")) ? useCode(tel, code, now) : null;
    }

    private Backend.Response codeLogin(String tel, String code, long now) {
        if (useCode(tel, code, now, "loginByCode") == null) {
            return legacy("1002", "验证码错误或已过期", null);
        }
        JSONObject user = byPhone(tel);
        if (user == null) {
            user = newUser("+86", tel);
        }
        Backend.Response answer = userAnswer(user, startSession(user));
        user.put("isOld", "1");
        return answer;
    }

    private Backend.Response passwordLogin(String tel, String password) {
        JSONObject user = byPhone(tel);
        if (user == null || password == null || !password.equals(passwords.get(user.getString("userId")))) {
            return legacy("1008", "账号或密码错误", null);
        }
        return userAnswer(user, startSession(user));
    }

    private Backend.Response register(String tel, String password, String code, long now) {
        if (tel == null || !tel.matches(MAINLAND)) {
            return legacy("1001", "手机号格式不正确", null);
        }
        if (byPhone(tel) != null) {
            return legacy("1003", "该手机号已注册", null);
        }
        if (password == null || !password.matches("[0-9A-Za-z]{6,16}")) {
            return legacy("1009", "密码必须是6-16位数字、英文", null);
        }
        if (useCode(tel, code, now, "register") == null) {
            return legacy("1002", "验证码错误或已过期", null);
        }
        JSONObject user = newUser("+86", tel);
        passwords.put(user.getString("userId"), password);
        Backend.Response answer = userAnswer(user, startSession(user), "注册成功");
        user.put("isOld", "1");
        return answer;
    }

    private Backend.Response resetPassword(String tel, String password, String code, long now) {
        JSONObject user = byPhone(tel);
        if (user == null) {
            return legacy("1004", "该手机号未注册", null);
        }
        if (password == null || !password.matches("[0-9A-Za-z]{6,16}")) {
            return legacy("1009", "密码必须是6-16位数字、英文", null);
        }
        if (useCode(tel, code, now, "resetPassword") == null) {
            return legacy("1002", "验证码错误或已过期", null);
        }
        passwords.put(user.getString("userId"), password);
        return legacy("200", "密码重置成功", null);
    }

    /** Binds a number the account proves by a bindTelephone code; no other account may hold it. */
    private Backend.Response newPhone(JSONObject user, String tel, String code, long now, String done) {
        if (tel == null || !tel.matches(MAINLAND)) {
            return legacy("1001", "手机号格式不正确", null);
        }
        JSONObject holder = byPhone(tel);
        if (holder != null && holder != user) {
            return legacy("1003", "该手机号已绑定其他账号", null);
        }
        if (useCode(tel, code, now, "bindTelephone") == null) {
            return legacy("1002", "验证码错误或已过期", null);
        }
        user.put("tel", tel);
        user.put("areaCode", "+86");
        checkedPhones.remove(user.getString("userId"));
        return legacy("200", done, null);
    }

    private Backend.Response regionList(String type, int parentId) {
        JSONArray out = new JSONArray();
        for (Object o : (JSONArray) data.load("address_regions")) {
            JSONObject region = (JSONObject) o;
            if (region.getIntValue("parentId") == parentId && (type == null || type.equals(region.getString("type")))) {
                region.remove("type");
                out.add(region);
            }
        }
        return legacy("200", "成功", out);
    }

    /** A region of this type under this parent (by id), or null. */
    private JSONObject region(String type, String id, int parentId) {
        for (Object o : (JSONArray) data.load("address_regions")) {
            JSONObject region = (JSONObject) o;
            if (type.equals(region.getString("type")) && region.getString("regionId").equals(id)
                    && region.getIntValue("parentId") == parentId) {
                return region;
            }
        }
        return null;
    }

    private Backend.Response saveAddress(JSONObject user, JSONObject p, String addressId) {
        List<JSONObject> list = addresses.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
        JSONObject old = null;
        for (JSONObject a : list) {
            if (a.getString("addressId").equals(addressId)) {
                old = a;
            }
        }
        if (addressId != null && old == null) {
            return legacy("1011", "地址不存在", null);
        }
        JSONObject province = region("province", p.getString("province"), 1);
        JSONObject city = province == null ? null : region("city", p.getString("city"), province.getIntValue("regionId"));
        JSONObject district = city == null ? null : region("district", p.getString("district"), city.getIntValue("regionId"));
        if (district == null) {
            return legacy("1012", "请选择省市区", null);
        }
        String consignee = p.getString("consignee");
        String tel = p.getString("tel");
        String detail = p.getString("address");
        if (consignee == null || consignee.trim().isEmpty() || detail == null || detail.trim().isEmpty()
                || tel == null || !tel.matches(MAINLAND)) {
            return legacy("1013", "请填写收货人、手机号码和详细地址", null);
        }
        JSONObject a = new JSONObject(true);
        a.put("addressId", addressId != null ? addressId : String.valueOf(++lastAddressId));
        a.put("consignee", consignee.trim());
        a.put("tel", tel);
        a.put("address", detail.trim());
        a.put("zipcode", p.getString("zipcode"));
        a.put("email", p.getString("email"));
        a.put("province", province.getString("regionId"));
        a.put("city", city.getString("regionId"));
        a.put("district", district.getString("regionId"));
        a.put("provinceName", province.getString("regionName"));
        a.put("cityName", city.getString("regionName"));
        a.put("districtName", district.getString("regionName"));
        list.remove(old);
        list.add(0, a);
        return legacy("200", addressId != null ? "修改成功" : "保存成功", null);
    }

    /** The captcha's script: capInit shows a button; the user who presses it passes, and gets the ticket. */
    private static Backend.Response captchaScript(String ticket) {
        Backend.Response js = Backend.Response.json("function capInit(el,opts){var b=document.createElement('button');"
                + "b.textContent='点击完成验证';b.style.cssText='display:block;margin:40% auto;padding:12px 24px;font-size:16px';"
                + "b.onclick=function(){opts.callback({ret:0,ticket:'" + String.valueOf(ticket).replaceAll("[^0-9a-f]", "")
                + "',randstr:String(Date.now())});};el.appendChild(b);}");
        js.contentType = "application/javascript;charset=utf-8";
        return js;
    }

    /** The older server's head {resCode, resMessage, retData}. */
    private static Backend.Response legacy(String code, String message, Object retData) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", code);
        o.put("resMessage", message);
        o.put("serverTime", System.currentTimeMillis());
        if (retData != null) {
            o.put("retData", retData);
        }
        return Backend.Response.json(o.toJSONString());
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
        // the app's HttpUtils.httpPost sends the envelope it is given inside its own {"params": …, "device": …}
        if (o != null && o.getString("action") == null && o.get("params") instanceof JSONObject
                && o.getJSONObject("params").containsKey("action")) {
            o = o.getJSONObject("params");
        }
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
        return userAnswer(user, token, "成功");
    }

    private Backend.Response userAnswer(JSONObject user, String token, String message) {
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
        o.put("resMessage", message);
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
}
