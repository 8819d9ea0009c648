/*
 * Part of the backend stand-in (see Backend): the live room endpoints (team support and calls, gifts and
 * gold balances, red packets, red-packet rain and quiz prizes, the chat filter, fan chat rooms, anchor rooms).
 *
 * Routes (JSON posts: the fields are the innermost "params" of the body, see params()):
 *   GET  /task_api/live/teamSupport/check?userId=&matchId=   whether the user picked a team in the match
 *        ({checkTeam, teamId}).
 *   POST /task_api/live/teamSupport/check {params:{userId, matchId, teamId}}   stores the pick (the home or guest
 *        team of the match; one pick per user and match).
 *   GET  /task_api/live/calls/add?matchId=&teamId=&userId=&type=   adds the calls of that kind (01 cheer, 03 call,
 *        06 share: the numbers of the app config's call_config) to the team.
 *   GET  /task_api/live/calls/matches/{matchId}   [{teamId, teamScore}] of both teams.
 *   The coins (爱豆) are the shop's one balance (ShopApi answers /task_api/score/getTotal from its coin records):
 *   what a user wins and spends in the live rooms is recorded there (ShopApi.addCoins), so the shop shows it too.
 *   GET  /json/gift/liveGifts_{matchId}.json   the gifts of a known match (data/gifts.json).
 *   POST /task_api/live/gifts/send {params:{userId, matchId, targetId, giftId, chartId, sendNums, ...}}   takes
 *        price x sendNums of gold (refused when short), adds callNumbers x sendNums calls to a team target and
 *        posts the gift (type 4001) to the room's chat group chartId.
 *   POST packets.* /createRed {fromUid, redAmount, redCount, redType, redCamp, matchId, roomId, ...}   takes the
 *        gold, splits it (redType 1 at random, else evenly) and posts the packet (type 7101) to group roomId.
 *   POST packets.* /grabRed {fatherRedId, grabUid, grabUserCamp}   one share per user (grabStatus 1, 2 when
 *        grabbed before, 0 when none is left or it expired); the share is added to the user's gold.
 *   POST packets.* /getGrabListById {redId, uid}; /getRedListByMathId, /getMyGrabedRedList, /getMineRedList
 *        {uid, camp, matchId}: a packet's grabs; the match's packets for the camp, the user's grabs and sent ones.
 *   GET  lot*.* /api/prize/redrain|answer/user/{u}/actid/{a}/matchid/{m}/t/{t}/token/{k}/device/app   the prize
 *        of a rain (lotteryNum > 0 packets caught) or a quiz activity of data/room_activities.json, once per
 *        user, while the activity's prizes last; the token must be the one its room message carried.
 *   POST lot*.* /lottery_admin/activities/{actId}/start?groupId=   the operator starts an activity: its rain
 *        (2002) or question (2101) message, with a fresh token, goes to the chat group.
 *   An activity that the data schedules (afterKickoff: minutes of the match, after its kick-off) starts by itself
 *   in its match's chat group (match_{matchId}) when that time comes while the stand-in runs, as the operator's
 *   schedule starts it. The prizes won are kept for the user's prize list (ShopApi.prizeWon).
 *   GET  /comment_api/ctf/filter?userId=&content=&matchId=   vr 1 with the text to send (masked words starred),
 *        vr 0 with the reason for refused words, links and empty text (data/room_config.json filter).
 *   GET  hd.* /api/room/vali?uid=&matchId=   {auth, helpPage, dealPage, roomId (the user's room for the match)};
 *        /api/room/create?uid=&matchId=&maxUsers=&roomName=   makes the room with a 6-digit share code;
 *        /api/room/join?uid=&roomId=   joins by share code (refused when unknown or full). Both answer {signUrl}.
 *   GET  /super_live/appArticleDetail_{roomId}.json   an anchor room (data/room_anchors.json).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RoomApi implements Api.Part {
    private static final Pattern CALLS = Pattern.compile("/task_api/live/calls/matches/([\\w-]+)");
    private static final Pattern GIFTS = Pattern.compile("/json/gift/liveGifts_([\\w-]+)\\.json");
    private static final Pattern PRIZE = Pattern.compile(
            "/api/prize/(redrain|answer)/user/([^/]*)/actid/([^/]*)/matchid/([^/]*)/t/([^/]*)/token/([^/]*)/device/app");
    private static final Pattern START = Pattern.compile("/lottery_admin/activities/([\\w-]+)/start");
    private static final Pattern ANCHOR = Pattern.compile("/super_live/appArticleDetail_(\\w+)\\.json");
    private static final Pattern LINK = Pattern.compile("(?i)(https?://|www\\.)");
    private static final long HOUR_MS = 3600_000L;

    private static RoomApi instance;

    private final Data data;
    private final Sports sports;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    /** "matchId/userId" to the team picked. */
    private final Map<String, String> picks = new HashMap<>();
    /** "matchId/teamId" to the calls. */
    private final Map<String, Long> calls = new HashMap<>();
    /** Every gift sent, in order. */
    private final List<JSONObject> gifts = new ArrayList<>();
    private final Map<String, Red> reds = new LinkedHashMap<>();
    /** Activity id to the token and time of its last start, and to the users who had its prize. */
    private final Map<String, String[]> started = new HashMap<>();
    private final Map<String, Set<String>> prized = new HashMap<>();
    /** The scheduled activities started (or past when the stand-in started). */
    private final Set<String> scheduled = new HashSet<>();
    /** Fan rooms by share code. */
    private final Map<String, FanRoom> fanRooms = new LinkedHashMap<>();
    private long lastRed = 5000;

    private static final class Red {
        String id;
        JSONObject from;
        String matchId;
        String roomId;
        String camp;
        String campName;
        String campIcon;
        String content;
        int type;
        BigDecimal amount;
        List<BigDecimal> shares = new ArrayList<>();
        /** Grabs in order: {uid, nickName, avatar, level, amount, time}. */
        List<JSONObject> grabs = new ArrayList<>();
        long time;
    }

    private static final class FanRoom {
        String code;
        String matchId;
        String owner;
        String name;
        int maxUsers;
        Set<String> members = new HashSet<>();
    }

    RoomApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        random.nextBytes(key);
        instance = this;
        // what was due before the stand-in started has happened without it
        long start = System.currentTimeMillis();
        for (Object o : (JSONArray) data.load("room_activities")) {
            if (dueAt((JSONObject) o) <= start) {
                scheduled.add(((JSONObject) o).getString("activityId"));
            }
        }
        Timer timer = new Timer("room-schedule", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (RoomApi.this) {
                    startDue(System.currentTimeMillis());
                }
            }
        }, 1000, 1000);
    }

    /** When a scheduled activity starts (its match's kick-off and afterKickoff minutes), or Long.MAX_VALUE. */
    private long dueAt(JSONObject act) {
        JSONObject match = sports.match(act.getString("matchId"));
        if (!act.containsKey("afterKickoff") || match == null) {
            return Long.MAX_VALUE;
        }
        return sports.kickoff(match) + (long) (act.getDoubleValue("afterKickoff") * 60_000L);
    }

    /** Starts the scheduled activities whose time has come, each once, in their match's chat group. */
    private void startDue(long now) {
        for (Object o : (JSONArray) data.load("room_activities")) {
            JSONObject act = (JSONObject) o;
            if (dueAt(act) <= now && scheduled.add(act.getString("activityId"))) {
                startActivity(act.getString("activityId"), "match_" + act.getString("matchId"), now);
            }
        }
    }

    /** The coins a user can spend in the live rooms now. */
    public static synchronized String goldOf(String userId) {
        return instance == null ? null : instance.balance(userId).toPlainString();
    }

    /** Whether a chat text holds a word the room filter refuses (the IM service's own check, see ImApi). */
    static synchronized boolean refuses(String text) {
        if (instance == null || text == null) {
            return false;
        }
        for (Object w : instance.config().getJSONObject("filter").getJSONArray("refused")) {
            if (text.contains(String.valueOf(w))) {
                return true;
            }
        }
        return false;
    }

    /** The team the user supports in the match, or null. */
    public static synchronized String pickOf(String userId, String matchId) {
        return instance == null ? null : instance.picks.get(matchId + "/" + userId);
    }

    /** The calls counted for a team in a match. */
    public static synchronized long callsOf(String matchId, String teamId) {
        return instance == null ? 0 : instance.calls.getOrDefault(matchId + "/" + teamId, 0L);
    }

    /** The gifts sent so far, each as the send request's fields. */
    public static synchronized List<JSONObject> giftsSent() {
        return instance == null ? List.of() : new ArrayList<>(instance.gifts);
    }

    /** The share code of the fan room the user made for the match, or null. */
    public static synchronized String fanRoomOf(String userId, String matchId) {
        FanRoom room = instance == null ? null : instance.ownRoom(userId, matchId);
        return room == null ? null : room.code;
    }

    /** The members of a fan room, by share code. */
    public static synchronized Set<String> fanRoomMembers(String code) {
        FanRoom room = instance == null ? null : instance.fanRooms.get(code);
        return room == null ? Set.of() : new HashSet<>(room.members);
    }

    @Override
    public synchronized Backend.Response handle(Backend.Request r, long now) {
        String path = r.path;
        Matcher m;
        if (r.host.startsWith("task.")) {
            switch (path) {
                case "/task_api/live/teamSupport/check":
                    return "POST".equals(r.method) ? pick(params(r)) : checkPick(r.param("userId"), r.param("matchId"));
                case "/task_api/live/calls/add":
                    return addCall(r.param("matchId"), r.param("teamId"), r.param("userId"), r.param("type"));
                case "/task_api/live/gifts/send":
                    return sendGift(params(r), now);
                default:
                    break;
            }
            if ((m = CALLS.matcher(path)).matches()) {
                return callResult(m.group(1));
            }
            return null;
        }
        if ((m = GIFTS.matcher(path)).matches() && sports.match(m.group(1)) != null) {
            return Backend.Response.json(JSON.toJSONString(data.load("gifts")));
        }
        if (r.host.startsWith("packets.")) {
            JSONObject body = params(r);
            switch (path) {
                case "/createRed":
                    return createRed(body, now);
                case "/grabRed":
                    return grabRed(body, now);
                case "/getGrabListById":
                    return grabList(body, now);
                case "/getRedListByMathId":
                case "/getMyGrabedRedList":
                case "/getMineRedList":
                    return redList(path, body, now);
                default:
                    return null;
            }
        }
        if (r.host.startsWith("lot")) {
            if ((m = PRIZE.matcher(path)).matches()) {
                return prize(m, r.param("lotteryNum"));
            }
            if ((m = START.matcher(path)).matches()) {
                return startActivity(m.group(1), r.param("groupId"), now);
            }
            return null;
        }
        if ("/comment_api/ctf/filter".equals(path)) {
            return filter(r.param("userId"), r.param("content"));
        }
        if (r.host.startsWith("hd.") && path.startsWith("/api/room/")) {
            switch (path) {
                case "/api/room/vali":
                    return vali(r.param("uid"), r.param("matchId"));
                case "/api/room/create":
                    return createRoom(r.param("uid"), r.param("matchId"), r.param("maxUsers"), r.param("roomName"));
                case "/api/room/join":
                    return joinRoom(r.param("uid"), r.param("roomId"));
                default:
                    return null;
            }
        }
        if ((m = ANCHOR.matcher(path)).matches()) {
            for (Object o : (JSONArray) data.load("room_anchors")) {
                JSONObject room = (JSONObject) o;
                if (m.group(1).equals(room.getJSONObject("room").getString("roomId"))) {
                    return Api.ok(room);
                }
            }
            return Backend.Response.status(404, "not found: " + path);
        }
        return null;
    }

    // ---------------------------------------------------------------- team support and calls

    private Backend.Response checkPick(String userId, String matchId) {
        if (empty(userId) || sports.match(matchId) == null) {
            return fail("400", "unknown user or match");
        }
        String team = picks.get(matchId + "/" + userId);
        JSONObject ret = new JSONObject(true);
        ret.put("checkTeam", team != null);
        ret.put("teamId", team);
        return Api.ok(ret);
    }

    private Backend.Response pick(JSONObject p) {
        String userId = p.getString("userId");
        String matchId = p.getString("matchId");
        String teamId = p.getString("teamId");
        JSONObject match = sports.match(matchId);
        if (empty(userId) || match == null) {
            return fail("400", "unknown user or match");
        }
        if (!teamId.equals(match.getString("home")) && !teamId.equals(match.getString("guest"))) {
            return fail("400", "the team does not play in this match");
        }
        String before = picks.putIfAbsent(matchId + "/" + userId, teamId);
        if (before != null && !before.equals(teamId)) {
            return fail("401", "已選擇支持的球隊");
        }
        return Api.ok(null);
    }

    private Backend.Response addCall(String matchId, String teamId, String userId, String type) {
        JSONObject match = sports.match(matchId);
        if (empty(userId) || match == null || !(String.valueOf(teamId).equals(match.getString("home")) || String.valueOf(teamId).equals(match.getString("guest")))) {
            return fail("400", "unknown user, match or team");
        }
        JSONObject callConfig = ((JSONObject) data.load("app_config")).getJSONObject("retData").getJSONObject("call_config");
        String key = "01".equals(type) ? "favor" : "03".equals(type) ? "speak" : "06".equals(type) ? "share" : null;
        long n = key == null || callConfig == null ? 0 : callConfig.getLongValue(key);
        if (n <= 0) {
            return fail("400", "unknown call type " + type);
        }
        calls.merge(matchId + "/" + teamId, n, Long::sum);
        return Api.ok(null);
    }

    private Backend.Response callResult(String matchId) {
        JSONObject match = sports.match(matchId);
        if (match == null) {
            return fail("400", "unknown match");
        }
        JSONArray list = new JSONArray();
        for (String side : new String[]{"home", "guest"}) {
            JSONObject o = new JSONObject(true);
            o.put("teamId", match.getString(side));
            o.put("teamScore", String.valueOf(calls.getOrDefault(matchId + "/" + match.getString(side), 0L)));
            list.add(o);
        }
        return Api.ok(list);
    }

    // ---------------------------------------------------------------- gold and gifts

    /** The coins a user can spend: the shop's total, which holds the live rooms' wins and spending. */
    private BigDecimal balance(String userId) {
        return ShopApi.coins(userId).setScale(2, RoundingMode.DOWN);
    }

    private void addGold(String userId, BigDecimal delta) {
        ShopApi.addCoins(userId, delta, System.currentTimeMillis());
    }

    private Backend.Response sendGift(JSONObject p, long now) {
        String userId = p.getString("userId");
        JSONObject gift = null;
        for (Object o : ((JSONObject) data.load("gifts")).getJSONObject("retData").getJSONArray("giftDto")) {
            if (((JSONObject) o).getString("id").equals(p.getString("giftId"))) {
                gift = (JSONObject) o;
            }
        }
        JSONObject match = sports.match(p.getString("matchId"));
        long nums = number(p.getString("sendNums"));
        if (empty(userId) || gift == null || match == null || nums <= 0) {
            return fail("400", "unknown user, gift or match");
        }
        BigDecimal cost = new BigDecimal(gift.getString("beanPriceAndroid")).multiply(BigDecimal.valueOf(nums));
        if (balance(userId).compareTo(cost) < 0) {
            return fail("402", "愛豆不足，請先充值");
        }
        addGold(userId, cost.negate());
        String target = p.getString("targetId");
        if (String.valueOf(target).equals(match.getString("home")) || String.valueOf(target).equals(match.getString("guest"))) {
            calls.merge(p.getString("matchId") + "/" + target, nums * Math.max(1, gift.getLongValue("callNumbers")), Long::sum);
        }
        JSONObject sent = new JSONObject(true);
        sent.putAll(p);
        sent.put("time", now);
        gifts.add(sent);
        if (!empty(p.getString("chartId"))) {
            JSONObject msg = message(4001, userId, p.getString("nickName"), p.getString("avatar"), p.getString("userLevel"), p.getString("camp"));
            msg.getJSONObject("extra").put("user_level_plus", p.getString("userLevelPlus"));
            msg.put("text", "送出 " + gift.getString("giftName") + " x" + nums);
            JSONObject t = new JSONObject(true);
            t.put("targetId", target);
            t.put("targetType", p.getString("sendType"));
            t.put("targetName", p.getString("targetName"));
            t.put("targetImg", p.getString("targetImg"));
            t.put("giftId", gift.getString("id"));
            t.put("giftName", gift.getString("giftName"));
            t.put("previewImage", gift.getString("previewImage"));
            t.put("showSize", gift.getString("showSize"));
            t.put("sendMsgContent", p.getString("sendMsgContent"));
            t.put("sendNums", String.valueOf(nums));
            msg.put("target_message", t);
            ImApi.get().post(p.getString("chartId"), "admin", msg.toJSONString());
        }
        return Api.ok(null);
    }

    // ---------------------------------------------------------------- red packets

    private Backend.Response createRed(JSONObject p, long now) {
        String userId = p.getString("fromUid");
        BigDecimal amount;
        int count;
        try {
            amount = new BigDecimal(p.getString("redAmount")).setScale(2, RoundingMode.DOWN);
            count = Integer.parseInt(p.getString("redCount"));
        } catch (RuntimeException e) {
            return fail("400", "紅包金額或個數有誤");
        }
        JSONObject limits = config().getJSONObject("red");
        if (empty(userId) || sports.match(p.getString("matchId")) == null) {
            return fail("400", "unknown user or match");
        }
        if (count < limits.getIntValue("minCount") || count > limits.getIntValue("maxCount")
                || amount.compareTo(BigDecimal.valueOf(count).multiply(new BigDecimal(limits.getString("minShare")))) < 0
                || amount.compareTo(new BigDecimal(limits.getString("maxAmount"))) > 0) {
            return fail("400", "紅包金額或個數超出範圍");
        }
        if (balance(userId).compareTo(amount) < 0) {
            return fail("402", "愛豆不足，請先充值");
        }
        addGold(userId, amount.negate());
        Red red = new Red();
        red.id = "R" + (++lastRed);
        red.from = p;
        red.matchId = p.getString("matchId");
        red.roomId = p.getString("roomId");
        red.camp = empty(p.getString("redCamp")) ? "all" : p.getString("redCamp");
        red.campName = p.getString("redCampName");
        red.campIcon = p.getString("redCampIcon");
        red.content = p.getString("content");
        red.type = p.getIntValue("redType");
        red.amount = amount;
        red.time = now;
        red.shares.addAll(split(amount, count, red.type == 1, new Random(red.id.hashCode())));
        reds.put(red.id, red);
        if (!empty(red.roomId)) {
            JSONObject msg = message(7101, userId, p.getString("fromNickName"), p.getString("fromAvatar"), p.getString("fromUserLevel"), p.getString("fromUserCamp"));
            msg.put("text", red.content);
            JSONObject packet = new JSONObject(true);
            packet.put("red_type", red.type);
            packet.put("channel", p.getString("channel"));
            packet.put("red_id", red.id);
            packet.put("red_amount", amount.toPlainString());
            packet.put("can_grab_camp", red.camp);
            packet.put("content", red.content);
            packet.put("red_name", p.getString("redName"));
            packet.put("red_count", String.valueOf(count));
            packet.put("red_camp_icon", red.campIcon);
            packet.put("red_camp_name", red.campName);
            msg.put("red_packet", packet);
            ImApi.get().post(red.roomId, "admin", msg.toJSONString());
        }
        JSONObject ret = new JSONObject(true);
        ret.put("redId", red.id);
        return Api.ok(ret);
    }

    /** The shares of a packet: random (at least 0.01 each) or even, the last one taking what is left. */
    static List<BigDecimal> split(BigDecimal amount, int count, boolean lucky, Random rnd) {
        List<BigDecimal> shares = new ArrayList<>();
        long cents = amount.movePointRight(2).longValueExact();
        for (int i = count; i > 0; i--) {
            long share;
            if (i == 1) {
                share = cents;
            } else if (lucky) {
                long max = Math.max(1, (cents - i) * 2 / i);
                share = 1 + (long) (rnd.nextDouble() * max);
                share = Math.min(share, cents - (i - 1));
            } else {
                share = cents / i;
            }
            shares.add(BigDecimal.valueOf(share, 2));
            cents -= share;
        }
        return shares;
    }

    private boolean expired(Red red, long now) {
        return now - red.time > config().getJSONObject("red").getLongValue("expireHours") * HOUR_MS;
    }

    private JSONObject grabOf(Red red, String userId) {
        for (JSONObject g : red.grabs) {
            if (g.getString("uid").equals(userId)) {
                return g;
            }
        }
        return null;
    }

    private Backend.Response grabRed(JSONObject p, long now) {
        Red red = reds.get(p.getString("fatherRedId"));
        String userId = p.getString("grabUid");
        if (red == null || empty(userId)) {
            return fail("400", "unknown packet or user");
        }
        if (!"all".equals(red.camp) && !red.camp.equals(p.getString("grabUserCamp"))) {
            return fail("403", "只有" + red.campName + "的球迷可以搶");
        }
        JSONObject ret = new JSONObject(true);
        ret.put("redId", red.id);
        JSONObject before = grabOf(red, userId);
        if (before != null) {
            ret.put("grabStatus", 2);
            ret.put("grabAmount", before.getString("grabAmount"));
        } else if (red.grabs.size() >= red.shares.size() || expired(red, now)) {
            ret.put("grabStatus", 0);
            ret.put("grabAmount", "0");
        } else {
            BigDecimal share = red.shares.get(red.grabs.size());
            JSONObject g = new JSONObject(true);
            g.put("uid", userId);
            g.put("grabNickName", p.getString("grabNickName"));
            g.put("grabAvatar", p.getString("grabAvatar"));
            g.put("grabUserLevel", p.getString("grabUserLevel"));
            g.put("grabAmount", share.toPlainString());
            g.put("grabTime", time(now));
            red.grabs.add(g);
            addGold(userId, share);
            ret.put("grabStatus", 1);
            ret.put("grabAmount", share.toPlainString());
        }
        return red(ret);
    }

    private Backend.Response grabList(JSONObject p, long now) {
        Red red = reds.get(p.getString("redId"));
        if (red == null) {
            return fail("400", "unknown packet");
        }
        String userId = p.getString("uid");
        JSONObject ret = new JSONObject(true);
        ret.put("redStatus", status(red, userId, now));
        ret.put("listType", red.type);
        ret.put("redAmount", red.amount.toPlainString());
        ret.put("redCount", String.valueOf(red.shares.size()));
        BigDecimal grabbed = BigDecimal.ZERO;
        for (JSONObject g : red.grabs) {
            grabbed = grabbed.add(new BigDecimal(g.getString("grabAmount")));
        }
        ret.put("grabedAmount", grabbed.toPlainString());
        ret.put("grabedCount", String.valueOf(red.grabs.size()));
        JSONObject mine = grabOf(red, userId);
        ret.put("myGrabedAmount", mine == null ? "0" : mine.getString("grabAmount"));
        JSONObject most = mostOf(red);
        JSONArray items = new JSONArray();
        for (JSONObject g : red.grabs) {
            JSONObject item = new JSONObject(true);
            item.putAll(g);
            item.remove("uid");
            item.put("isMost", g == most ? 1 : 0);
            items.add(item);
        }
        ret.put("grabRedItemList", items);
        return red(ret);
    }

    /** The largest grab of a packet all grabbed, or null. */
    private static JSONObject mostOf(Red red) {
        if (red.grabs.size() < red.shares.size()) {
            return null;
        }
        JSONObject most = null;
        for (JSONObject g : red.grabs) {
            if (most == null || new BigDecimal(g.getString("grabAmount")).compareTo(new BigDecimal(most.getString("grabAmount"))) > 0) {
                most = g;
            }
        }
        return most;
    }

    /** -1 expired, 0 all grabbed, 1 can grab, 2 grabbed by the user, 3 the user's own. */
    private int status(Red red, String userId, long now) {
        if (grabOf(red, userId) != null) {
            return 2;
        }
        if (String.valueOf(userId).equals(red.from.getString("fromUid"))) {
            return 3;
        }
        if (red.grabs.size() >= red.shares.size()) {
            return 0;
        }
        return expired(red, now) ? -1 : 1;
    }

    private Backend.Response redList(String path, JSONObject p, long now) {
        String userId = p.getString("uid");
        String camp = p.getString("camp");
        JSONArray list = new JSONArray();
        List<Red> all = new ArrayList<>(reds.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Red red = all.get(i);
            JSONObject mine = grabOf(red, userId);
            boolean take;
            switch (path) {
                case "/getRedListByMathId":
                    take = red.matchId.equals(p.getString("matchId")) && ("all".equals(red.camp) || red.camp.equals(camp));
                    break;
                case "/getMyGrabedRedList":
                    take = mine != null;
                    break;
                default:
                    take = String.valueOf(userId).equals(red.from.getString("fromUid"));
                    break;
            }
            if (!take) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("redId", red.id);
            o.put("redCamp", red.camp);
            o.put("redCampIcon", red.campIcon);
            o.put("redCampName", red.campName);
            o.put("fromNickName", red.from.getString("fromNickName"));
            o.put("fromAvatar", red.from.getString("fromAvatar"));
            o.put("fromUserLevel", red.from.getString("fromUserLevel"));
            o.put("content", red.content);
            o.put("channel", red.from.getString("channel"));
            o.put("redAmount", red.amount.toPlainString());
            o.put("grabAmount", mine == null ? null : mine.getString("grabAmount"));
            o.put("redTime", time(red.time));
            o.put("grabTime", mine == null ? null : mine.getString("grabTime"));
            o.put("redType", red.type);
            o.put("redStatus", status(red, userId, now));
            o.put("isMost", mine != null && mine == mostOf(red) ? 1 : 0);
            o.put("grabStatus", mine == null ? null : 1);
            list.add(o);
        }
        return red(list);
    }

    // ---------------------------------------------------------------- rain and quiz

    private JSONObject activity(String actId) {
        for (Object o : (JSONArray) data.load("room_activities")) {
            if (((JSONObject) o).getString("activityId").equals(actId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Backend.Response startActivity(String actId, String groupId, long now) {
        JSONObject act = activity(actId);
        if (act == null || empty(groupId)) {
            return fail("400", "unknown activity or group");
        }
        String t = String.valueOf(now / 1000);
        String k = token(actId, act.getString("matchId"), t);
        started.put(actId, new String[]{k, t});
        JSONObject event = new JSONObject(true);
        event.put("activityId", actId);
        event.put("matchId", act.getString("matchId"));
        event.put("timestamp", "rain".equals(act.getString("kind")) ? (Object) Long.parseLong(t) : t);
        event.put("k", k);
        event.put("device", "android,ios");
        event.put("title", act.getString("title"));
        // the pictures and options the app shows it with
        event.putAll(act.getJSONObject("look"));
        JSONObject msg = new JSONObject(true);
        msg.put("sender_id", "admin");
        if ("rain".equals(act.getString("kind"))) {
            event.put("duration", act.getIntValue("duration"));
            event.put("pop_time_interval", act.getString("pop_time_interval"));
            msg.put("type", 2002);
        } else {
            event.put("question", act.getJSONObject("question"));
            msg.put("type", 2101);
        }
        msg.put("text", event.toJSONString());
        ImApi.get().post(groupId, "admin", msg.toJSONString());
        return Api.ok(event);
    }

    private Backend.Response prize(Matcher m, String lotteryNum) {
        String kind = m.group(1);
        String userId = m.group(2);
        String actId = m.group(3);
        JSONObject act = activity(actId);
        String[] start = started.get(actId);
        if (empty(userId) || act == null || start == null || !("redrain".equals(kind) ? "rain" : "quiz").equals(act.getString("kind"))) {
            return fail("400", "unknown activity");
        }
        if (!start[0].equals(m.group(6)) || !start[1].equals(m.group(5)) || !act.getString("matchId").equals(m.group(4))) {
            return fail("403", "token invalid");
        }
        JSONObject ret = new JSONObject(true);
        ret.put("userid", userId);
        ret.put("activity_id", actId);
        ret.put("activity_name", act.getString("title"));
        Set<String> winners = prized.computeIfAbsent(actId, a -> new HashSet<>());
        boolean caught = !"redrain".equals(kind) || number(lotteryNum) > 0;
        JSONArray prizes = act.getJSONArray("prizes");
        if (!caught || winners.contains(userId) || winners.size() >= act.getIntValue("winners")) {
            ret.put("is_prize", "0");
            return Api.ok(ret);
        }
        winners.add(userId);
        // Each winner gets the next prize of the list in turn.
        JSONObject p = prizes.getJSONObject((winners.size() - 1) % prizes.size());
        ShopApi.prizeWon(userId, act, p, System.currentTimeMillis());
        ret.put("is_prize", "1");
        ret.put("lottory_seq", p.getString("seq"));
        ret.put("lottory_name", p.getString("name"));
        ret.put("prize_type", p.getString("type"));
        JSONObject l = new JSONObject(true);
        l.put("prize_pic_url", p.getString("pic"));
        l.put("lottory_seq", p.getString("seq"));
        l.put("lottory_name", p.getString("name"));
        l.put("prize_type", p.getString("type"));
        JSONArray list = new JSONArray();
        list.add(l);
        ret.put("lottory", list);
        if (p.containsKey("gold")) {
            addGold(userId, new BigDecimal(p.getString("gold")));
        }
        return Api.ok(ret);
    }

    private String token(String actId, String matchId, String t) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] sig = mac.doFinal((actId + "|" + matchId + "|" + t).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sig).substring(0, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- chat filter

    private Backend.Response filter(String userId, String content) {
        JSONObject f = config().getJSONObject("filter");
        JSONObject ret = new JSONObject(true);
        String text = content == null ? "" : content.trim();
        String refused = null;
        if (text.isEmpty()) {
            refused = "請輸入內容";
        } else if (text.length() > f.getIntValue("maxLength")) {
            refused = "內容太長了";
        } else if (LINK.matcher(text).find()) {
            refused = "不能發送鏈接";
        } else {
            for (Object w : f.getJSONArray("refused")) {
                if (text.contains(String.valueOf(w))) {
                    refused = "內容含有違規詞語";
                }
            }
        }
        if (refused != null) {
            ret.put("vr", 0);
            ret.put("errMsg", refused);
            return Api.ok(ret);
        }
        for (Object w : f.getJSONArray("masked")) {
            String word = String.valueOf(w);
            text = text.replace(word, "*".repeat(word.length()));
        }
        ret.put("vr", 1);
        ret.put("content", text);
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- fan rooms

    private FanRoom ownRoom(String userId, String matchId) {
        for (FanRoom room : fanRooms.values()) {
            if (room.owner.equals(userId) && room.matchId.equals(matchId)) {
                return room;
            }
        }
        return null;
    }

    private Backend.Response vali(String userId, String matchId) {
        if (empty(userId) || sports.match(matchId) == null) {
            return fail("400", "unknown user or match");
        }
        JSONObject c = config().getJSONObject("fanRooms");
        FanRoom own = ownRoom(userId, matchId);
        JSONObject ret = new JSONObject(true);
        ret.put("helpPage", c.getString("helpPage"));
        ret.put("dealPage", c.getString("dealPage"));
        ret.put("auth", own == null ? 1 : 0);
        ret.put("roomId", own == null ? "" : own.code);
        JSONObject o = new JSONObject(true);
        o.put("resCode", "200");
        o.put("resMessage", own == null ? "成功" : "每場比賽只能創建一個直播間");
        o.put("serverTime", System.currentTimeMillis());
        o.put("retData", ret);
        return Backend.Response.json(o.toJSONString());
    }

    private Backend.Response createRoom(String userId, String matchId, String maxUsers, String name) {
        if (empty(userId) || sports.match(matchId) == null) {
            return fail("400", "unknown user or match");
        }
        if (empty(name)) {
            return fail("400", "請輸入房間名稱");
        }
        if (ownRoom(userId, matchId) != null) {
            return fail("401", "每場比賽只能創建一個直播間");
        }
        FanRoom room = new FanRoom();
        do {
            room.code = String.format("%06d", random.nextInt(1_000_000));
        } while (fanRooms.containsKey(room.code));
        room.matchId = matchId;
        room.owner = userId;
        room.name = name;
        room.maxUsers = (int) Math.max(2, Math.min(number(maxUsers), config().getJSONObject("fanRooms").getIntValue("maxUsers")));
        room.members.add(userId);
        fanRooms.put(room.code, room);
        return signUrl(room, userId);
    }

    private Backend.Response joinRoom(String userId, String code) {
        FanRoom room = code == null ? null : fanRooms.get(code);
        if (empty(userId)) {
            return fail("400", "userId is empty");
        }
        if (room == null) {
            return fail("404", "分享碼不存在");
        }
        if (!room.members.contains(userId) && room.members.size() >= room.maxUsers) {
            return fail("403", "直播間人數已滿");
        }
        room.members.add(userId);
        return signUrl(room, userId);
    }

    private Backend.Response signUrl(FanRoom room, String userId) {
        JSONObject ret = new JSONObject(true);
        ret.put("signUrl", "https://hd.app.example/api/room/sign?roomId=" + room.code + "&uid=" + userId);
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject config() {
        return (JSONObject) data.load("room_config");
    }

    /** A chat message of the room service: {sender_id, type, extra:{uid, nick_name, avatar, user_level, camp}}. */
    private static JSONObject message(int type, String userId, String nickName, String avatar, String level, String camp) {
        JSONObject msg = new JSONObject(true);
        msg.put("sender_id", userId);
        msg.put("type", type);
        JSONObject extra = new JSONObject(true);
        extra.put("uid", userId);
        extra.put("nick_name", nickName);
        extra.put("avatar", avatar);
        extra.put("user_level", level);
        extra.put("camp", camp);
        extra.put("supportTeamId", camp);
        msg.put("extra", extra);
        return msg;
    }

    /**
     * The fields of a JSON post. The app's client wraps every JSON body as {"params": body, "device": {...}},
     * and the task posts wrap their fields in {"params": {...}} themselves, so the fields are the innermost params.
     */
    private static JSONObject params(Backend.Request r) {
        JSONObject o;
        try {
            o = JSON.parseObject(r.bodyText());
        } catch (RuntimeException e) {
            o = null;
        }
        if (o == null) {
            return new JSONObject();
        }
        while (o.get("params") instanceof JSONObject) {
            o = o.getJSONObject("params");
        }
        return o;
    }

    /** The red packet service's answer: its data under resData. */
    private static Backend.Response red(Object resData) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        o.put("serverTime", System.currentTimeMillis());
        o.put("resData", resData);
        return Backend.Response.json(JSON.toJSONString(o));
    }

    private static Backend.Response fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", code);
        o.put("resMessage", message);
        o.put("serverTime", System.currentTimeMillis());
        return Backend.Response.json(o.toJSONString());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
