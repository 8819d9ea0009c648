/*
 * Part of the backend stand-in (see Backend): the other endpoints (ads, points and tasks).
 *
 * Routes:
 *   GET  /json/match/date_match.json          the football days (DataFootballEndtity): seven days before today,
 *        today (the eighth, where the page opens) and seven after, each with its matches (Sports.days).
 *   GET  ad-global /s?channel=SLOT&...        the ads of a slot (SportAdEntity), from data/misc_ads.json; a slot
 *        the data doesn't name has no ads (an empty adm list).
 *   GET  ad-global /m                         the creatives to download ahead (SportDownAdEntity): the picture and
 *        video urls of every slot's ads, each once.
 *   GET  ad-cdn /PATH.mp4                     a video creative: the file data/ads/PATH.mp4.
 *   GET  user.app /app_user/pushInfo/getOneNewer?userId=&deviceId=&position=   the operational pop-up of a position
 *        (PushInfoEntity: image, jump), from data/misc_ads.json "popups"; each device gets it once.
 *   GET  /matchData/config/AppScoreStaticConfig.json   the points centre's sections (IntegralCenterEntity), from
 *        data/misc_points.json "centre"; the pictures named there are served by Api's /images/.
 *   GET  /task_api/score/user/getMissionDetail?userId=&type=   one task section (TaskCenterEntity) with the
 *        user's progress today.
 *   POST /task_api/score/user/getMissionDetailAll  {userId}   every task section with the user's progress.
 *   GET  /task_api/score/user/getScoreDetail?userId=&page=    a page (10 rows) of the user's points history.
 *   GET  /app_user/app/user/getNewUserInfoGet?userId=          the user's account (as AccountApi's user info)
 *        with its score and sign-in state (UserEntity); no userId (nobody signed in) is refused (resCode "4001").
 * The points of a user: the accounts of data/account_users.json named by their number in misc_points.json
 * "users" start with that progress and history, any other account with none; the score is the sum of the
 * history (earned rows add, spent rows take away).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

final class MiscApi implements Api.Part {
    /** Rows per page of the points history. */
    static final int HISTORY_PAGE = 10;
    private static final String ADS = "misc_ads";
    private static final Pattern VIDEO_CREATIVE = Pattern.compile("(/[\\w-]+)+\\.mp4");
    /** The score tab's football menu (type 8) and the days its date strip shows before and after today. */
    private static final String FOOTBALL_MENU = "32";
    private static final int DATE_STRIP = 7;
    private static final String POINTS = "misc_points";

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    /** The pop-ups each device has had, "popup id/device id". */
    private final Set<String> popupsHad = new HashSet<>();

    MiscApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
    }

    @Override
    public Backend.Response handle(Backend.Request r, long now) {
        if (r.host.startsWith("ad-global.")) {
            if ("/s".equals(r.path)) {
                return slot(r.param("channel"));
            }
            if ("/m".equals(r.path)) {
                return downloads();
            }
            return null;
        }
        if (r.host.startsWith("ad-cdn.")) {
            return videoCreative(r.path);
        }
        switch (r.path) {
            case "/json/match/date_match.json":
                // FootballFragment opens on entry 7 (today): seven days before it and seven after
                return Api.ok(sports.days(feed, sports.leaguesOf("score", FOOTBALL_MENU), DATE_STRIP, DATE_STRIP, now));
            case "/matchData/config/AppScoreStaticConfig.json":
                return Api.ok(centre());
            case "/task_api/score/user/getMissionDetail":
                return missions(userId(r), r.param("type"));
            case "/task_api/score/user/getMissionDetailAll":
                return missions(userId(r), null);
            case "/task_api/score/user/getScoreDetail":
                return history(userId(r), r.param("page"));
            case "/app_user/app/user/getNewUserInfoGet":
                return userInfo(userId(r));
            case "/app_user/pushInfo/getOneNewer":
                return popup(r.param("position"), r.param("deviceId"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- ads

    private Backend.Response slot(String channel) {
        JSONObject slots = ((JSONObject) data.load(ADS)).getJSONObject("slots");
        JSONObject slot = channel == null ? null : slots.getJSONObject(channel.trim());
        JSONObject ret = new JSONObject(true);
        ret.put("rid", Long.toHexString(System.nanoTime()));
        JSONArray adm = new JSONArray();
        if (slot != null) {
            for (String key : new String[]{"duration", "skip", "skip_duration", "skiptext", "needAdBadge", "sound"}) {
                if (slot.containsKey(key)) {
                    ret.put(key, slot.get(key));
                }
            }
            for (Object o : slot.getJSONArray("ads")) {
                JSONObject creative = (JSONObject) o;
                creative.put("img", urls(creative.getJSONArray("img")));
                creative.put("video", urls(creative.getJSONArray("video")));
                JSONObject ad = new JSONObject(true);
                ad.put("creative", creative);
                adm.add(ad);
            }
        }
        ret.put("adm", adm);
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        o.put("retData", ret);
        return Backend.Response.json(o.toJSONString());
    }

    private Backend.Response downloads() {
        Set<String> all = new LinkedHashSet<>();
        JSONObject slots = ((JSONObject) data.load(ADS)).getJSONObject("slots");
        for (String name : slots.keySet()) {
            for (Object o : slots.getJSONObject(name).getJSONArray("ads")) {
                JSONObject creative = (JSONObject) o;
                all.addAll(urls(creative.getJSONArray("img")).toJavaList(String.class));
                all.addAll(urls(creative.getJSONArray("video")).toJavaList(String.class));
            }
        }
        JSONObject ret = new JSONObject(true);
        ret.put("adm", new JSONArray(new java.util.ArrayList<>(all)));
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        o.put("retData", ret);
        return Backend.Response.json(o.toJSONString());
    }

    /** A video creative of data/ads by its path on the ad CDN, or null (no route) for none. */
    private Backend.Response videoCreative(String path) {
        File f = data.file("ads" + path);
        if (!VIDEO_CREATIVE.matcher(path).matches() || !f.isFile()) {
            return null;
        }
        return Backend.Response.file(f, "video/mp4");
    }

    /** Picture names of the data as the urls the image host serves them at. */
    private static JSONArray urls(JSONArray names) {
        JSONArray out = new JSONArray();
        if (names != null) {
            for (Object n : names) {
                String s = String.valueOf(n);
                out.add(s.startsWith("http") ? s : Sports.IMAGES + s);
            }
        }
        return out;
    }

    /**
     * The newest operational pop-up of a position (PushInfoEntity) that this device has not had yet:
     * each device gets each pop-up once, after that (or for a position with none) no retData.
     */
    private synchronized Backend.Response popup(String position, String deviceId) {
        JSONObject popups = ((JSONObject) data.load(ADS)).getJSONObject("popups");
        JSONObject p = position == null || popups == null ? null : popups.getJSONObject(position.trim());
        JSONObject o = new JSONObject(true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        if (p != null && popupsHad.add(p.getString("id") + "/" + deviceId)) {
            JSONObject ret = new JSONObject(true);
            ret.put("image", Sports.IMAGES + p.getString("img"));
            ret.put("displayPosition", position.trim());
            ret.put("jumpPosition", p.getString("jumpPosition"));
            ret.put("jumpInfo", Sports.jump(p.getString("uri")));
            o.put("retData", ret);
        }
        return Backend.Response.json(o.toJSONString());
    }

    // ---------------------------------------------------------------- points and tasks

    private static String userId(Backend.Request r) {
        String id = r.param("userId");
        if (id == null && r.body.length > 0) {
            try {
                JSONObject body = JSON.parseObject(r.bodyText());
                id = body.containsKey("params") ? body.getJSONObject("params").getString("userId") : body.getString("userId");
            } catch (RuntimeException e) {
                id = null;
            }
        }
        return id == null ? "" : id.trim();
    }

    /** The points centre's sections, their pictures as urls. */
    private JSONArray centre() {
        JSONArray sections = ((JSONObject) data.load(POINTS)).getJSONArray("centre");
        for (Object s : sections) {
            JSONArray items = ((JSONObject) s).getJSONArray("items");
            if (items != null) {
                for (Object i : items) {
                    JSONObject item = (JSONObject) i;
                    if (item.containsKey("icon")) {
                        item.put("icon", Sports.IMAGES + item.getString("icon"));
                    }
                }
            }
        }
        return sections;
    }

    /** What the user of this id holds in the data (progress, history), or null for an account with none. */
    private JSONObject points(String userId) {
        if (userId.isEmpty()) {
            return null;
        }
        JSONObject users = ((JSONObject) data.load(POINTS)).getJSONObject("users");
        for (String tel : users.keySet()) {
            if (tel.startsWith("_")) {
                continue;
            }
            JSONObject account = AccountApi.account(tel);
            if (account != null && userId.equals(account.getString("userId"))) {
                return users.getJSONObject(tel);
            }
        }
        return null;
    }

    /** The task sections (one type, or all) with the user's progress: completedCount of needCount, completed 1 when done. */
    private Backend.Response missions(String userId, String type) {
        JSONObject tasks = ((JSONObject) data.load(POINTS)).getJSONObject("tasks");
        JSONObject mine = points(userId);
        JSONObject done = mine == null ? new JSONObject() : mine.getJSONObject("done");
        JSONArray sections = new JSONArray();
        for (Object s : ((JSONObject) data.load(POINTS)).getJSONArray("centre")) {
            JSONObject section = (JSONObject) s;
            String t = section.getString("type");
            if (!tasks.containsKey(t) || (type != null && !type.equals(t))) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (Object o : tasks.getJSONArray(t)) {
                JSONObject task = (JSONObject) o;
                int need = task.getIntValue("needCount");
                int count = Math.min(need, done.getIntValue(task.getString("id")));
                task.put("completedCount", String.valueOf(count));
                task.put("completed", count >= need ? 1 : 0);
                task.put("iconUrl", Sports.IMAGES + task.getString("icon"));
                task.remove("icon");
                items.add(task);
            }
            JSONObject out = new JSONObject(true);
            out.put("type", t);
            out.put("moduleName", section.getString("moduleName"));
            out.put("modulePy", section.getString("modulePy"));
            out.put("items", items);
            sections.add(out);
        }
        return Api.ok(sections);
    }

    private JSONArray historyOf(String userId) {
        JSONObject mine = points(userId);
        return mine == null ? new JSONArray() : mine.getJSONArray("history");
    }

    private Backend.Response history(String userId, String pageText) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray all = historyOf(userId);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * HISTORY_PAGE; i < Math.min(all.size(), page * HISTORY_PAGE); i++) {
            rows.add(all.get(i));
        }
        return Api.ok(rows);
    }

    /** The score: what the history earned less what it spent (status 0). */
    private int score(String userId) {
        int score = 0;
        for (Object o : historyOf(userId)) {
            JSONObject row = (JSONObject) o;
            score += (row.getIntValue("status") == 0 ? -1 : 1) * row.getIntValue("score");
        }
        return score;
    }

    private Backend.Response userInfo(String userId) {
        if (userId.isEmpty()) {
            JSONObject o = new JSONObject(true);
            o.put("resCode", "4001");
            o.put("resMessage", "用戶未登錄");
            return Backend.Response.json(o.toJSONString());
        }
        JSONObject mine = points(userId);
        JSONObject biz = new JSONObject(true);
        // the account as the account part answers it (the app keeps the whole answer as its user)
        JSONObject account = AccountApi.accountById(userId);
        if (account != null) {
            biz.putAll(account);
            biz.remove("areaCode");
        }
        biz.put("userId", userId);
        biz.put("score", String.valueOf(score(userId)));
        biz.put("isSign", mine == null ? "0" : mine.getString("isSign"));
        JSONObject ret = new JSONObject(true);
        ret.put("bizCode", "0");
        ret.put("bizMessage", "");
        ret.put("bizData", biz);
        return Api.ok(ret);
    }
}
