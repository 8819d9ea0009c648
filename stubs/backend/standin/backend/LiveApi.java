/*
 * Part of the backend stand-in (see Backend): the live match screens' endpoints (match detail, stream
 * keys, same-time matches, the non-match channel streams). The region check (/api/global/app/ip/address)
 * is Api's.
 *
 * Routes:
 *   GET /json/matchinfo_new/app/matchinfo_{matchId}_v5.json  the match detail (NewMatchDetailEntity): base info
 *        from Sports at this moment, its rooms (language, narrators, one line with a stream per clarity), the
 *        clarities, pay flags (data/live_rooms.json: free, vip or single), chat id, whether its room has red-packet
 *        rain (data/room_activities.json), share info, the json paths of its tabs and, while it is played,
 *        the fan rooms' entry (livingOperatingInfo, data/room_config.json); a match with anim coverage has no
 *        room but its animated live page. Unknown id: 404.
 *   GET /api/channel/v7/watchMatch/match/{matchId}/device/app?userId&uuid&device&defRoom  the stream keys
 *        (MatchSecurityEntity): per room the highest clarity the caller may see ("canSee") and a signed token
 *        per clarity. Free matches: every clarity while the match is on. Paid ones: nobody has bought (the
 *        billing stand-in sells nothing) and no VIP is known, so canSee "0" and, where the data gives try-see
 *        minutes, a try-see window counted from the uuid's first ask. Unknown id: resCode "404".
 *   GET /json/matchData/sameTimeMatches/{matchId}.json  the other matches of the same competition being played
 *        now (SameTimeGamesEntity).
 *   GET /play/appArticleDetail_{id}.json  a non-match channel stream (data/live_channels.json).
 *   GET /json/matchSplit/{matchId}.json  the key moments of a match so far (AIEventEntity): its goals and cards
 *        up to now, one row each, that the old live screen lists beside the player.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LiveApi implements Api.Part {
    private static final Pattern DETAIL = Pattern.compile("/json/matchinfo_new/app/matchinfo_(\\w+)_v5\\.json");
    private static final Pattern WATCH = Pattern.compile("/api/channel/v7/watchMatch/match/(\\w+)/device/app");
    private static final Pattern SAME_TIME = Pattern.compile("/json/matchData/sameTimeMatches/(\\w+)\\.json");
    private static final Pattern CHANNEL = Pattern.compile("/play/appArticleDetail_(\\w+)\\.json");
    private static final Pattern SPLIT = Pattern.compile("/json/matchSplit/(\\w+)\\.json");
    static final String STREAMS = "https://live-cdn.sportsapp.example/live/";
    static final String JSON_HOST = "https://json-global.sportsapp.example";
    /** The animated live page of a match (an H5 page the stand-in doesn't draw). */
    static final String ANIMATION = "https://anim.sportsapp.example/live/";
    private static final String LINE = "line_1";

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    /** When each uuid first asked for a paid match's keys ("matchId/uuid"): its try-see starts then. */
    private final Map<String, Long> trySeeStarts = new HashMap<>();

    LiveApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
    }

    @Override
    public synchronized Backend.Response handle(Backend.Request r, long now) {
        Matcher m;
        if ((m = DETAIL.matcher(r.path)).matches()) {
            JSONObject match = sports.match(m.group(1));
            return match == null ? Backend.Response.status(404, "not found: " + r.path) : Api.ok(detail(match, now));
        }
        if ((m = WATCH.matcher(r.path)).matches()) {
            return watch(m.group(1), r, now);
        }
        if ((m = SAME_TIME.matcher(r.path)).matches()) {
            JSONObject match = sports.match(m.group(1));
            return match == null ? Backend.Response.status(404, "not found: " + r.path) : Api.ok(sameTime(match, now));
        }
        if ((m = SPLIT.matcher(r.path)).matches()) {
            JSONObject match = sports.match(m.group(1));
            return match == null ? Backend.Response.status(404, "not found: " + r.path) : Api.ok(split(match, now));
        }
        if ((m = CHANNEL.matcher(r.path)).matches()) {
            // an id that is no channel is an article's continuous play list (ContentApi)
            JSONObject channel = channel(m.group(1), now);
            return channel == null ? null : Api.ok(channel);
        }
        return null;
    }

    // ---------------------------------------------------------------- the match's rooms and pay

    /** The live room settings of a match: data/live_rooms.json's entry for it over its default. */
    private JSONObject setting(JSONObject match) {
        JSONObject file = (JSONObject) data.load("live_rooms");
        JSONObject s = file.getJSONObject("default");
        JSONObject own = file.getJSONObject("matches").getJSONObject(match.getString("id"));
        if (own != null) {
            s.putAll(own);
        }
        return s;
    }

    private static JSONObject payInfo(String pay) {
        JSONObject p = new JSONObject(true);
        p.put("isFree", "free".equals(pay) ? "1" : "0");
        p.put("isSingleRight", "single".equals(pay) ? "1" : "0");
        p.put("isSpecificRight", "vip".equals(pay) ? "1" : "0");
        p.put("isPublicRight", "0");
        return p;
    }

    /** The base address of a room's stream at one clarity. */
    private static String streamBase(String matchId, String room, int format) {
        return STREAMS + matchId + "/" + room + "_" + format + ".m3u8";
    }

    // ---------------------------------------------------------------- match detail

    JSONObject detail(JSONObject match, long now) {
        String id = match.getString("id");
        JSONObject s = setting(match);
        JSONObject base = sports.baseInfo(feed, match, now);
        boolean rooms = "video".equals(match.getString("coverage"));
        base.put("qipuid", "");
        base.put("url", "");
        base.put("roundId", "");

        JSONObject d = new JSONObject(true);
        d.put("buy", "false");
        d.put("matchBaseInfo", base);

        JSONObject common = new JSONObject(true);
        common.put("type", sports.contentType(match, sports.state(match, now)));
        common.put("value", id);
        common.put("key", id);
        common.put("qipuid", "");
        common.put("payInfo", payInfo(s.getString("pay")));
        d.put("commonBaseInfo", common);

        JSONObject share = new JSONObject(true);
        share.put("shareTitle", base.getString("title"));
        share.put("shareDesc", base.getString("subTitle"));
        share.put("shareIcon", base.getString("homeTeamIcon"));
        share.put("shareUrl", "https://m.sportsapp.example/live/" + id);
        share.put("shareType", 1);
        share.put("isWeixinFriend", "1");
        share.put("isWeixinCircle", "1");
        share.put("isCopyLink", "1");
        JSONObject other = new JSONObject(true);
        other.put("shareInfo", share);
        other.put("commentNum", "0");
        d.put("otherInfo", other);

        JSONObject sale = new JSONObject(true);
        sale.put("module", "saleDialog");
        sale.put("Free", saleCopy("立即購買，再享限時優惠", "buy"));
        sale.put("VipCanWatch", saleCopy("開通會員，本場免費觀看", "freeTrail"));
        sale.put("PayAndNoVip", saleCopy("立即購買", "buy"));
        sale.put("PayAndVip", saleCopy("本場免費觀看", "freeTrail"));
        JSONObject copy = new JSONObject(true);
        copy.put("matchSaleCopy", sale);
        d.put("copyInfo", copy);

        JSONArray clarity = new JSONArray();
        JSONArray titles = s.getJSONArray("clarities");
        for (int f = 1; f <= titles.size(); f++) {
            JSONObject c = new JSONObject(true);
            c.put("format", String.valueOf(f));
            c.put("isSelected", f == s.getIntValue("defaultFormat"));
            c.put("title", titles.getString(f - 1));
            c.put("bid", id + "-" + f);
            clarity.add(c);
        }
        d.put("clarity", clarity);

        JSONObject barrage = new JSONObject(true);
        barrage.put("isOpen", "1");
        d.put("barrageInfo", barrage);

        JSONArray roomList = new JSONArray();
        if (rooms) {
            JSONArray list = s.getJSONArray("rooms");
            for (int i = 0; i < list.size(); i++) {
                JSONObject room = list.getJSONObject(i);
                String name = room.getString("room");
                JSONObject line = new JSONObject(true);
                line.put("line_name", LINE);
                line.put("ine_name_ch", "線路1");
                for (int f = 1; f <= titles.size(); f++) {
                    line.put(LINE + "_" + f, streamBase(id, name, f));
                }
                JSONObject info = new JSONObject(true);
                info.put("title", room.getString("title"));
                info.put("qipuId", "");
                info.put("matchRoomId", id + "-" + name);
                info.put("order", String.valueOf(i + 1));
                info.put("type", 2);
                info.put("isDefault", i == 0 ? "1" : "0");
                info.put("matchRoomPayType", "free".equals(s.getString("pay")) ? "0" : "1");
                info.put("room", name);
                info.put("language", room.getString("language"));
                JSONArray narrators = room.getJSONArray("narrators");
                for (int n = 0; narrators != null && n < narrators.size() && n < 3; n++) {
                    info.put("narrator" + (n + 1) + "Name", narrators.getString(n));
                }
                JSONArray lines = new JSONArray();
                lines.add(line.toJSONString());
                info.put("lineInfos", lines);
                roomList.add(info);
            }
        }
        d.put("matchRoomInfo", roomList);
        JSONArray anim = new JSONArray();
        if ("anim".equals(match.getString("coverage"))) {
            JSONObject a = new JSONObject(true);
            a.put("url", ANIMATION + id);
            anim.add(a);
        }
        d.put("matchAniRoomInfos", anim);

        JSONObject play = new JSONObject(true);
        play.put("chartId", "match_" + id);
        play.put("split", "0");
        play.put("pullCallInterval", "30");
        play.put("isIqiyiPlay", "0");
        play.put("qipuid", "");
        play.put("title", base.getString("title"));
        if (!"free".equals(s.getString("pay")) && s.getIntValue("trySeeMinutes") > 0) {
            // Try-see is open from kick-off; each viewer's own window comes with the stream keys.
            JSONObject trySee = new JSONObject(true);
            trySee.put("canTrySee", "true");
            trySee.put("trySeeStatus", "1");
            trySee.put("trySeeClarity", "1");
            trySee.put("trySeeClarityTitle", titles.getString(0));
            trySee.put("trySeeDuration", String.valueOf(s.getIntValue("trySeeMinutes") * 60));
            trySee.put("trySeeStartTimeStamp", sports.kickoff(match));
            play.put("trySeeInfoNew", trySee);
        }
        // the match's room has red-packet rain when the live room data gives it one
        boolean rain = false;
        for (Object o : (JSONArray) data.load("room_activities")) {
            rain |= id.equals(((JSONObject) o).getString("matchId")) && "rain".equals(((JSONObject) o).getString("kind"));
        }
        JSONObject rainInfo = new JSONObject(true);
        rainInfo.put("exists", rain ? "1" : "0");
        play.put("redEnvelopeRain", rainInfo);
        d.put("playInfo", play);

        if (rooms && "1".equals(base.getString("status"))) {
            // a match on air offers its fan rooms: the entry of data/room_config.json beside the tabs
            JSONObject entry = ((JSONObject) data.load("room_config")).getJSONObject("fanRooms").getJSONObject("entry");
            JSONObject ad = new JSONObject(true);
            ad.put("id", entry.getString("id"));
            ad.put("type", "interaction");
            ad.put("icon", entry.getString("icon"));
            JSONObject operating = new JSONObject(true);
            operating.put("ad2_display", "1");
            operating.put("interactionAdConfig_2", ad);
            d.put("livingOperatingInfo", operating);
        }

        d.put("matchViewInfo", tab(JSON_HOST + "/json/matchData/matchView/" + id + ".json"));
        d.put("lineupInfo", tab(JSON_HOST + "/json/matchData/lineup/" + id + ".json"));
        d.put("intelligenceInfo", tab(JSON_HOST + "/json/matchData/intelligence/" + id + ".json"));
        return d;
    }

    private static JSONObject saleCopy(String desc, String type) {
        JSONObject c = new JSONObject(true);
        c.put("desc", desc);
        c.put("type", type);
        c.put("pyramid", "1");
        return c;
    }

    private static JSONObject tab(String path) {
        JSONObject t = new JSONObject(true);
        t.put("exists", 1);
        t.put("jsonPath", path);
        return t;
    }

    // ---------------------------------------------------------------- stream keys

    private Backend.Response watch(String matchId, Backend.Request r, long now) {
        JSONObject match = sports.match(matchId);
        if (match == null) {
            JSONObject o = new JSONObject(true);
            o.put("resCode", "404");
            o.put("resMessage", "比賽不存在");
            return Backend.Response.json(o.toJSONString());
        }
        JSONObject s = setting(match);
        String pay = s.getString("pay");
        String uuid = r.param("uuid") == null ? "" : r.param("uuid");
        boolean on = "1".equals(sports.state(match, now).status);
        int formats = s.getJSONArray("clarities").size();
        // Nobody has bought a match or holds a VIP here, so only free matches can be seen.
        int canSee = "free".equals(pay) && on ? formats : 0;

        JSONArray security = new JSONArray();
        if ("video".equals(match.getString("coverage"))) {
            JSONArray rooms = s.getJSONArray("rooms");
            for (int i = 0; i < rooms.size(); i++) {
                String room = rooms.getJSONObject(i).getString("room");
                JSONObject e = new JSONObject(true);
                e.put("room", room);
                e.put("canSee", String.valueOf(canSee));
                e.put("defalut", LINE);
                for (int f = 1; f <= formats; f++) {
                    e.put(LINE + "_" + f, f <= canSee ? token(matchId, room, f, uuid, now) : "");
                }
                security.add(e);
            }
        }

        JSONObject trySee = new JSONObject(true);
        int minutes = s.getIntValue("trySeeMinutes");
        if (!"free".equals(pay) && on && minutes > 0 && security.size() > 0) {
            long start = trySeeStarts.computeIfAbsent(matchId + "/" + uuid, k -> now);
            String room = security.getJSONObject(0).getString("room");
            trySee.put("status", "1");
            trySee.put("trySeeDuration", String.valueOf(minutes * 60));
            trySee.put("trySeeEndTime", String.valueOf(start / 1000 + minutes * 60L));
            trySee.put("signalEndTime", String.valueOf(sports.kickoff(match) / 1000 + 3 * 3600));
            trySee.put("trySeeUrl", streamBase(matchId, room, 1) + "?" + token(matchId, room, 1, uuid, now));
        } else {
            trySee.put("status", "0");
            trySee.put("trySeeDuration", null);
            trySee.put("trySeeEndTime", null);
            trySee.put("trySeeUrl", null);
        }

        JSONObject d = new JSONObject(true);
        d.put("userLevel", "0");
        d.put("defaultKey", "");
        d.put("device", r.param("device") == null ? "app" : r.param("device"));
        d.put("security", security);
        JSONArray rooms = s.getJSONArray("rooms");
        d.put("defaultLanguage", security.isEmpty() ? "" : rooms.getJSONObject(0).getString("language"));
        d.put("trySeeInfo", trySee);
        d.put("defaultFormat", s.getString("defaultFormat"));
        d.put("productLevel", "free".equals(pay) ? "0" : "1");
        d.put("defaultRoom", security.isEmpty() ? "" : security.getJSONObject(0).getString("room"));
        d.put("isSkipAd", "0");
        d.put("buy", "false");
        d.put("defaultLine", LINE);
        d.put("vipEndTime", "0");
        return Api.ok(d);
    }

    /** A signed key for one stream, valid for two hours from now. */
    private static String token(String matchId, String room, int format, String uuid, long now) {
        long expires = now / 1000 + 2 * 3600;
        return "auth_key=" + expires + "-" + sha1(matchId + "/" + room + "_" + format + "/" + uuid + "/" + expires).substring(0, 16);
    }

    private static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- same-time matches

    private JSONObject sameTime(JSONObject match, long now) {
        JSONArray list = new JSONArray();
        String league = match.getString("league");
        for (JSONObject other : sports.matches()) {
            if (other.getString("id").equals(match.getString("id")) || !league.equals(other.getString("league"))) {
                continue;
            }
            if ("1".equals(sports.state(other, now).status)) {
                JSONObject b = sports.baseInfo(feed, other, now);
                JSONObject row = new JSONObject(true);
                row.put("id", b.getString("id"));
                row.put("matchId", b.getString("matchId"));
                row.put("type", "living");
                row.put("state", b.getString("status"));
                row.put("newState", b.getString("newState"));
                row.put("league_type", b.getString("leagueType"));
                row.put("league_title", b.getString("leagueTitle"));
                row.put("leagueChname", b.getString("leagueChname"));
                row.put("time_stamp", b.getString("startTimeStamp"));
                row.put("match_desc", b.getString("statusDesc"));
                row.put("homeTeamName", b.getString("homeTeamName"));
                row.put("guestTeamName", b.getString("guestTeamName"));
                row.put("homePicUrl", b.getString("homeTeamIcon"));
                row.put("guestPicUrl", b.getString("guestTeamIcon"));
                row.put("home_club_score", b.getString("homeTeamScore"));
                row.put("guest_club_score", b.getString("guestTeamScore"));
                list.add(row);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("league_type_name", sports.competition(league).getString("name"));
        d.put("sameTimeMatches", list);
        return d;
    }

    // ---------------------------------------------------------------- key moments

    /** The goals and cards of a match up to now (AIEventEntity.RetData), newest first. */
    private JSONObject split(JSONObject match, long now) {
        JSONArray rows = new JSONArray();
        for (JSONObject e : sports.state(match, now).events) {
            String kind = e.getString("type");
            String what = "goal".equals(kind) ? "進球" : "yellow".equals(kind) ? "黃牌" : "red".equals(kind) ? "紅牌" : null;
            if (what == null) {
                continue;
            }
            JSONObject team = sports.team(match.getString("h".equals(e.getString("side")) ? "home" : "guest"));
            JSONObject row = new JSONObject(true);
            row.put("content", e.getIntValue("min") + "' " + team.getString("name") + " " + what);
            row.put("clipType", kind);
            row.put("iconContent", e.getIntValue("min") + "'");
            row.put("time", String.valueOf(e.getIntValue("min")));
            row.put("numMatchId", match.getString("id"));
            rows.add(0, row);
        }
        JSONObject d = new JSONObject(true);
        d.put("matchId", match.getString("id"));
        d.put("device", "app");
        d.put("splitData", rows);
        return d;
    }

    // ---------------------------------------------------------------- channel streams

    /** A channel's article detail (NoMatchLiveEntry): its live window around now, a stream per clarity. */
    private JSONObject channel(String id, long now) {
        for (Object o : (JSONArray) data.load("live_channels")) {
            JSONObject c = (JSONObject) o;
            if (!id.equals(c.getString("id"))) {
                continue;
            }
            long start = now / 1000 - c.getLongValue("startedMinutesAgo") * 60;
            JSONObject a = new JSONObject(true);
            a.put("numarticleid", id);
            a.put("vc2title", c.getString("title"));
            a.put("starttime_stamp", String.valueOf(start));
            a.put("endtime_stamp", String.valueOf(start + c.getLongValue("lastsMinutes") * 60));
            boolean logo = !c.getString("logo").isEmpty();
            a.put("is_have_logo", logo ? "1" : "0");
            a.put("logo_position", "1");
            a.put("logo_url", logo ? Sports.IMAGES + c.getString("logo") : "");
            JSONObject share = new JSONObject(true);
            share.put("share_title", c.getString("title"));
            share.put("share_url", "https://m.sportsapp.example/channel/" + id);
            share.put("share_icon", Sports.IMAGES + "share_icon.png");
            share.put("content_id", id);
            share.put("isWeixinFriend", "1");
            share.put("isWeixinCircle", "1");
            share.put("isCopyLink", "1");
            a.put("share", share);
            JSONArray urls = new JSONArray();
            for (Object q : c.getJSONArray("clarities")) {
                JSONObject cl = (JSONObject) q;
                JSONObject u = new JSONObject(true);
                u.put("format", cl.getString("format"));
                u.put("title", cl.getString("title"));
                u.put("url", STREAMS + id + "/" + cl.getString("format") + ".m3u8?" + token(id, "channel", cl.getIntValue("format"), "", now));
                u.put("isPay", "0");
                u.put("auto", cl.getBooleanValue("auto") ? "1" : "0");
                urls.add(u);
            }
            a.put("video_url_list", urls);
            JSONObject d = new JSONObject(true);
            d.put("article_detail", a);
            return d;
        }
        return null;
    }
}
