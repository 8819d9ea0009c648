/*
 * Part of the backend stand-in (see Backend): the home page feed. News and videos come from
 * data/news.json, the banners from data/banners.json and the competitions each home channel
 * shows from data/channels.json. An item is published some hours before the stand-in started,
 * or some minutes after the kick-off of the match it is about; what is not published yet is not
 * shown. Pages are cut by the pageNum of the request.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Feed {

    /** News items per page of a home channel. */
    static final int NEWS_PAGE = 10;
    /** Rows per page of a channel's match videos. */
    static final int GAMES_PAGE = 10;
    private static final String SHARE = "https://m.matchcast.example/share/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d HH:mm");

    private final Data data;
    private final Sports sports;
    private final long anchor;
    private final ZoneId zone = ZoneId.systemDefault();

    Feed(Data data, Sports sports, long anchor) {
        this.data = data;
        this.sports = sports;
        this.anchor = anchor;
    }

    /** The publishing time of an item. */
    private long published(JSONObject n, Map<String, Long> kickoffs) {
        String match = n.getString("match");
        if (match != null && n.containsKey("afterKickoff")) {
            Long ko = kickoffs.get(match);
            if (ko == null) {
                throw new IllegalStateException("backend data: news " + n.getString("id") + " names no match " + match);
            }
            return ko + n.getLongValue("afterKickoff") * 60_000L;
        }
        return anchor - n.getLongValue("hoursAgo") * 3_600_000L;
    }

    /** The items published by now, newest first, each with its time in "publishedAt". */
    List<JSONObject> published(long now) {
        Map<String, Long> kickoffs = new HashMap<>();
        for (JSONObject m : sports.matches()) {
            kickoffs.put(m.getString("id"), sports.kickoff(m));
        }
        List<JSONObject> items = new ArrayList<>();
        for (Object o : (JSONArray) data.load("news")) {
            JSONObject n = (JSONObject) o;
            long at = published(n, kickoffs);
            if (at <= now) {
                n.put("publishedAt", at);
                items.add(n);
            }
        }
        items.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("publishedAt")).reversed());
        return items;
    }

    JSONObject item(String id, long now) {
        for (JSONObject n : published(now)) {
            if (n.getString("id").equals(id)) {
                return n;
            }
        }
        return null;
    }

    private static boolean about(JSONObject n, Set<String> leagues) {
        for (Object l : n.getJSONArray("leagues")) {
            if (leagues.contains(String.valueOf(l))) {
                return true;
            }
        }
        return false;
    }

    static String itemUri(JSONObject n) {
        String page = "V".equals(n.getString("type")) ? "dbvideo" : "article";
        return Sports.ROUTER + page + "&article_id=" + n.getString("id");
    }

    /** The parts of a news item the feed blocks carry (HomePageData / ContentListData). */
    private void putItem(JSONObject block, JSONObject n) {
        JSONObject common = new JSONObject(true);
        common.put("type", n.getString("type"));
        common.put("value", n.getString("id"));
        common.put("style", n.getString("style"));
        block.put("commonBaseInfo", common);
        block.put("jumpInfo", Sports.jump(itemUri(n)));
        block.put("picInfo", picInfo(n));
        block.put("specialBaseInfo", specialInfo(n));
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", n.getString("title"));
        share.put("shareDesc", n.getString("summary"));
        share.put("shareIcon", Sports.IMAGES + n.getString("pic"));
        share.put("shareUrl", SHARE + n.getString("id"));
        share.put("shareNewUrl", SHARE + n.getString("id"));
        share.put("shareType", "1");
        share.put("isWeixinFriend", "1");
        share.put("isWeixinCircle", "1");
        share.put("isFacebook", "1");
        share.put("isTwitter", "1");
        share.put("isCopyLink", "1");
        JSONObject other = new JSONObject(true);
        other.put("shareInfo", share);
        block.put("otherInfo", other);
    }

    /** A news item's pictures (picInfo of the feed and cms blocks). */
    static JSONObject picInfo(JSONObject n) {
        JSONObject pic = new JSONObject(true);
        pic.put("recommendPic1", Sports.IMAGES + n.getString("pic"));
        pic.put("recommendPicOrigin", Sports.IMAGES + n.getString("pic"));
        pic.put("payTypeMarker", "");
        pic.put("customTypeMarker", "");
        pic.put("contentTypeMarker", "");
        return pic;
    }

    /** A news item's title, summary, tag and times (specialBaseInfo of the feed and cms blocks). */
    JSONObject specialInfo(JSONObject n) {
        long at = n.getLongValue("publishedAt");
        JSONObject special = new JSONObject(true);
        special.put("title", n.getString("title"));
        special.put("contentSummary", n.getString("summary"));
        special.put("tagName", n.getString("tag"));
        special.put("playTime", n.getString("playTime"));
        special.put("publishTimeStamp", String.valueOf(at / 1000));
        special.put("contentDate", Instant.ofEpochMilli(at).atZone(zone).format(DATE));
        return special;
    }

    /**
     * A page of a home channel (HomeResultData.retData): on the first page the channel's banners
     * (type 1, style 4) and its hot matches (type 2), then a page of its news (type 3).
     */
    JSONArray homePage(String menuId, int page, long now) {
        Set<String> leagues = sports.leaguesOf("home", menuId);
        if (leagues == null) {
            return null;
        }
        JSONArray blocks = new JSONArray();
        if (page == 1) {
            JSONArray banners = banners(menuId, now);
            if (!banners.isEmpty()) {
                JSONObject block = new JSONObject(true);
                block.put("type", "1");
                block.put("style", "4");
                block.put("moduleName", "焦點");
                block.put("list", banners);
                blocks.add(block);
            }
            JSONArray hot = new JSONArray();
            for (JSONObject m : sports.matchesOf(leagues)) {
                if (m.getBooleanValue("hot")) {
                    hot.add(sports.hotEntry(this, m, now));
                }
            }
            if (!hot.isEmpty()) {
                JSONObject block = new JSONObject(true);
                block.put("type", "2");
                block.put("style", "1");
                block.put("moduleName", "熱門賽事");
                block.put("list", hot);
                blocks.add(block);
            }
        }
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject n : published(now)) {
            if (about(n, leagues)) {
                news.add(n);
            }
        }
        for (int i = (page - 1) * NEWS_PAGE; i >= 0 && i < Math.min(news.size(), page * NEWS_PAGE); i++) {
            JSONObject n = news.get(i);
            JSONObject block = new JSONObject(true);
            block.put("type", "3");
            block.put("style", n.getString("style"));
            block.put("moduleName", "");
            putItem(block, n);
            blocks.add(block);
        }
        return blocks;
    }

    /** The banners of a channel (ContentListData): articles, videos and matches. */
    private JSONArray banners(String menuId, long now) {
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) data.load("banners")) {
            JSONObject b = (JSONObject) o;
            if (!b.getJSONArray("channels").contains(menuId)) {
                continue;
            }
            JSONObject entry;
            if (b.containsKey("match")) {
                JSONObject m = sports.match(b.getString("match"));
                if (m == null) {
                    throw new IllegalStateException("backend data: banner names no match " + b.getString("match"));
                }
                entry = sports.hotEntry(this, m, now);
                JSONObject base = entry.getJSONObject("matchBaseInfo");
                JSONObject special = new JSONObject(true);
                special.put("title", base.getString("title") + " " + base.getString("statusDesc"));
                special.put("tagName", base.getString("leagueChname"));
                entry.put("specialBaseInfo", special);
            } else {
                JSONObject n = item(b.getString("article"), now);
                if (n == null) {
                    continue;
                }
                entry = new JSONObject(true);
                putItem(entry, n);
            }
            JSONObject pic = entry.getJSONObject("picInfo");
            pic.put("recommendPic1", Sports.IMAGES + b.getString("pic"));
            list.add(entry);
        }
        return list;
    }

    /**
     * A page of a competition channel's match videos (HomeGamesResultData.retData): each row a
     * video and the match it is about. kind "games" takes every item about a match, "highlight"
     * and "replay" only those videos.
     */
    JSONArray gamesPage(String menuId, String kind, int page, long now) {
        Set<String> leagues = sports.leaguesOf("home", menuId);
        if (leagues == null) {
            return null;
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : published(now)) {
            String match = n.getString("match");
            if (match == null || !about(n, leagues)) {
                continue;
            }
            if (!"games".equals(kind) && !kind.equals(n.getString("kind"))) {
                continue;
            }
            items.add(n);
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * GAMES_PAGE; i >= 0 && i < Math.min(items.size(), page * GAMES_PAGE); i++) {
            JSONObject n = items.get(i);
            JSONObject video = new JSONObject(true);
            video.put("type", "3");
            video.put("style", "1");
            putItem(video, n);
            JSONObject match = new JSONObject(true);
            match.put("type", "2");
            match.put("style", "1");
            match.put("matchBaseInfo", sports.baseInfo(this, sports.match(n.getString("match")), now));
            JSONArray row = new JSONArray();
            row.add(video);
            row.add(match);
            rows.add(row);
        }
        return rows;
    }
}
