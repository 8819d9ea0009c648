/*
 * Part of the backend stand-in (see Backend): the content and social endpoints (articles, videos,
 * search, comments, follows, collections, likes, shares). Routes, by path (the hosts differ from
 * file to file):
 * - /json/articleDetail/A|V/appArticleDetail_{id}.json: an article or video of data/news.json
 *   (Feed) with its body (content_bodies.json), its author (content_creators.json), counts and the
 *   related items of its competitions;
 * - /json/album/album_{albumId}.json and /json/series/series_{id}.json: a video album
 *   (content_albums.json) with its published videos (artile_list / series_list) and the other albums;
 *   /api/recommend/v2/getDetailRecList?vid=&pageNo=: the other published videos, those of the same
 *   competitions first; /api/recommend/v2/getVerticalRecList?vid=&action=home|more: the published videos from vid on;
 * - /json/special/appSpecialList_{id}.json: a topic page (ProjectInfoBean) of content_specials.json:
 *   its head, its matches and its modules of published items and of anchor rooms on air (room_anchors.json);
 * - /play/appArticleDetail_{id}.json: the continuous play list (ContentDetailEntity.video_list):
 *   that video, then the other published videos, newest first (LiveApi, asked first, answers the
 *   same path for its channels and must leave other ids to this part);
 * - /news/appArticleDetail_{id}.json: an article's pictures (ContentDetailEntity) from
 *   content_galleries.json (else its own picture), with the previous and next articles;
 * - /api/search/v1/hot/words (content_hotwords.json); /api/search/v1/query?q=&ch=&pageno=: the
 *   published items whose title or summary holds q (ch 0 all, 1 videos, 2 articles), and (ch 0, 3)
 *   the matches of teams whose name holds q;
 * - /comment_api/query/article|live/{id}/{page}/{size}: the hot (most liked, on page 1) and newest
 *   comments of an item; /comment_api/query/article_cld|live_cld/{commentId}/{page}/{size}: a
 *   comment's replies;
 *   /comment_api/save/content (userId, articleId, replyCommentId, content, type): posts a comment
 *   or a reply; /comment_api/save/good?goodCommentId=&userId=: likes a comment (again: unlikes);
 * - /comment_api/favorites/exists?userId=&favoritesId=&type=, /favorites/save, /favorites/del
 *   (JSON {"params":{"myFavorites":[{userId,favoritesId,type}]}}, which the app's interceptor wraps
 *   once more in {"params": ..., "device": ...}),
 *   /favorites/query?pageNum=&pageSize=&userId=: a user's collections, newest first, by day;
 * - /comment_api/article/like/save?userId=&articleId=: likes an item (once per user);
 *   /comment_api/share/save: records a share;
 * - a creator's comment management: /comment_api/interactManage/{sportNo}: the filters (the
 *   creator's published works, numbered 1.. in the order of content_creators.json, and time
 *   ranges); /comment_api/getCommentList/{sportNo}/{work, 0 all}/{range}/{page}/{size}: the comments
 *   on them, newest first; /comment_api/deleteComment ({"params":{sportNum, ids, delType}}):
 *   deletes a comment on one of the creator's works (and its replies);
 * - the message centre: /comment_api/information/query/page/{user}/{page}/{size}: the in-site letters
 *   (content_letters.json) sent to everybody; /query/page_cmt/{user}/..: the replies to the user's
 *   comments; /query/page_lk/{user}/..: the likes of the user's comments;
 *   /information/follow/queryList?userId=: new followers (the users of the app have no sport number
 *   here, so none); /information/del|delRepedcomt|delLkcomt/all/{user}, /follow/delAll?userId=: clear
 *   them (what came before); /information/click/{id}/{device}: a letter opened;
 * - /api/follow/follow|unfollow?userId=&sportNo=, /api/follow/checkFollow?userId=&sportNo=,
 *   /api/follow/hasFollow|hasFollowV2?userId=&sportNos=a,b, /api/follow/myFollowedSportNumber?userId=&pageNo=,
 *   /api/follow/myFans?sportNo=&pageNo=&pageSize=, /api/follow/getSportNumber?sportNo=&userId=
 *   (a creator's page head), /api/follow/getWorksList?sportNo=&vcType=all|video&pageNo=&pageSize=
 *   (with no sportNo: the creator's own page, that of the userId's account),
 *   /api/follow/getRedMark.
 * Comments, likes, follows and collections are kept in memory per user id, so that later reads
 * show them; content_comments.json seeds the comments others wrote before the stand-in started.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentApi implements Api.Part {
    private static final Pattern DETAIL = Pattern.compile("/json/articleDetail/([AV])/appArticleDetail_(\\w+)\\.json");
    private static final Pattern COMMENTS = Pattern.compile("/comment_api/query/(article|live)/(\\w+)/(\\d+)/(\\d+)");
    private static final Pattern ALBUM = Pattern.compile("/json/(album|series)/(?:album|series)_(\\w+)\\.json");
    private static final Pattern GALLERY = Pattern.compile("/news/appArticleDetail_(\\w+)\\.json");
    private static final Pattern LETTERS = Pattern.compile("/comment_api/information/query/page/(\\w+)/(\\d+)/(\\d+)");
    private static final Pattern REPLIED = Pattern.compile("/comment_api/information/query/page_cmt/(\\w+)/(\\d+)/(\\d+)");
    private static final Pattern LIKED = Pattern.compile("/comment_api/information/query/page_lk/(\\w+)/(\\d+)/(\\d+)");
    private static final Pattern CLEAR = Pattern.compile("/comment_api/information/(del|delRepedcomt|delLkcomt)/all/(\\w+)");
    private static final Pattern CLICK = Pattern.compile("/comment_api/information/click/(\\w+)/(\\w+)");
    private static final Pattern SPECIAL = Pattern.compile("/json/special/appSpecialList_(\\w+)\\.json");
    private static final Pattern MANAGE = Pattern.compile("/comment_api/interactManage/(\\w+)");
    private static final Pattern MANAGED = Pattern.compile("/comment_api/getCommentList/(\\w+)/(\\d+)/(\\d+)/(\\d+)/(\\d+)");
    private static final Pattern PLAYLIST = Pattern.compile("/play/appArticleDetail_(\\w+)\\.json");
    private static final Pattern REPLIES = Pattern.compile("/comment_api/query/(article_cld|live_cld)/(\\w+)/(\\d+)/(\\d+)");
    private static final String VIDEO = "https://video-global.matchcast.example/vod/";
    private static final String SHARE = "https://m.matchcast.example/share/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-M-d HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("M月d日");
    /** The kick-off as the search sorts matches by it (searchmodule Utils.sort). */
    private static final DateTimeFormatter KICKOFF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Hot comments shown above the newest ones. */
    private static final int HOT = 3;
    private static final int RELATED = 3;

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    private final ZoneId zone = ZoneId.systemDefault();

    /** Every comment and reply, oldest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    private int nextComment = 1;
    /** comment id → the users who liked it. */
    private final Map<String, Set<String>> commentLikes = new HashMap<>();
    /** user id → the sport numbers followed, in the order followed. */
    private final Map<String, LinkedHashSet<String>> follows = new HashMap<>();
    /** user id → favourite key (type:id) → {favoritesId, type, at}. */
    private final Map<String, LinkedHashMap<String, JSONObject>> favorites = new HashMap<>();
    /** item id → the users who liked it. */
    private final Map<String, Set<String>> itemLikes = new HashMap<>();
    /** user id → kind of message (del, delRepedcomt, delLkcomt, follow) → when the user last cleared them. */
    private final Map<String, Map<String, Long>> cleared = new HashMap<>();
    /** comment id → user id → when the user liked it. */
    private final Map<String, Map<String, Long>> likeTimes = new HashMap<>();
    /** The in-site letters opened, by id. */
    final List<String> clicks = new ArrayList<>();
    /** The shares reported, each {userId, shareId, type}. */
    final List<JSONObject> shares = new ArrayList<>();

    /** When the stand-in started: seeded comments and letters are dated before it. */
    private final long started = System.currentTimeMillis();

    ContentApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
        for (Object o : (JSONArray) data.load("content_comments")) {
            JSONObject seed = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("id", seed.getString("id"));
            c.put("item", seed.getString("article"));
            c.put("uid", "");
            c.put("nick", seed.getString("nick"));
            c.put("content", seed.getString("content"));
            c.put("at", started - seed.getLongValue("minutesAgo") * 60_000L);
            c.put("replyTo", seed.getString("replyTo"));
            c.put("type", "A");
            c.put("seedGood", seed.getIntValue("good"));
            comments.add(c);
        }
    }

    @Override
    public Backend.Response handle(Backend.Request r, long now) {
        String path = r.path;
        Matcher m;
        if ((m = DETAIL.matcher(path)).matches()) {
            return detail(m.group(2), now);
        }
        if ((m = COMMENTS.matcher(path)).matches()) {
            return commentPage(m.group(2), page(m.group(3)), Integer.parseInt(m.group(4)), r.param("userId"), now);
        }
        if ((m = REPLIES.matcher(path)).matches()) {
            return replyPage(m.group(2), page(m.group(3)), Integer.parseInt(m.group(4)), r.param("userId"), now);
        }
        if ((m = LETTERS.matcher(path)).matches()) {
            return letters(m.group(1), page(m.group(2)), size(m.group(3), 20), now);
        }
        if ((m = REPLIED.matcher(path)).matches()) {
            return repliesToMe(m.group(1), page(m.group(2)), size(m.group(3), 10), now);
        }
        if ((m = LIKED.matcher(path)).matches()) {
            return likesToMe(m.group(1), page(m.group(2)), size(m.group(3), 10), now);
        }
        if ((m = CLEAR.matcher(path)).matches()) {
            return clear(m.group(2), m.group(1), now);
        }
        if ((m = CLICK.matcher(path)).matches()) {
            synchronized (this) {
                clicks.add(m.group(1));
            }
            return Api.ok(null);
        }
        if ((m = MANAGE.matcher(path)).matches()) {
            return manageFilters(m.group(1), now);
        }
        if ((m = MANAGED.matcher(path)).matches()) {
            return managedComments(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    page(m.group(4)), size(m.group(5), 20), r.param("userId"), now);
        }
        if ("/comment_api/deleteComment".equals(path)) {
            return deleteComment(r);
        }
        if ((m = SPECIAL.matcher(path)).matches()) {
            return special(m.group(1), now);
        }
        if ((m = PLAYLIST.matcher(path)).matches()) {
            return playlist(m.group(1), now);
        }
        if ((m = GALLERY.matcher(path)).matches()) {
            return gallery(m.group(1), now);
        }
        if ((m = ALBUM.matcher(path)).matches()) {
            return album(m.group(2), "series".equals(m.group(1)), now);
        }
        switch (path) {
            case "/api/recommend/v2/getDetailRecList":
                return recommend(r.param("vid"), page(r.param("pageNo")), now);
            case "/api/recommend/v2/getVerticalRecList":
                return vertical(r.param("vid"), r.param("action"), now);
            case "/api/search/v1/hot/words":
                JSONObject words = new JSONObject(true);
                words.put("list", data.load("content_hotwords"));
                return Api.ok(words);
            case "/api/search/v1/query":
                return search(r.param("q"), r.param("ch"), page(r.param("pageno")), now);
            case "/comment_api/save/content":
                return postComment(r, now);
            case "/comment_api/save/good":
                return likeComment(r.param("goodCommentId"), r.param("userId"));
            case "/comment_api/favorites/exists":
                return collected(r.param("userId"), r.param("favoritesId"), r.param("type"));
            case "/comment_api/favorites/save":
                return collect(r, true, now);
            case "/comment_api/favorites/del":
                return collect(r, false, now);
            case "/comment_api/favorites/query":
                return collections(r.param("userId"), page(r.param("pageNum")), size(r.param("pageSize"), 20), now);
            case "/comment_api/article/like/save":
                return likeItem(r.param("userId"), r.param("articleId"), now);
            case "/comment_api/share/save":
                return share(r);
            case "/api/follow/follow":
                return follow(r.param("userId"), r.param("sportNo"), true);
            case "/api/follow/unfollow":
                return follow(r.param("userId"), r.param("sportNo"), false);
            case "/api/follow/checkFollow":
                JSONObject state = new JSONObject(true);
                state.put("isFollow", follows(r.param("userId"), r.param("sportNo")));
                return Api.ok(state);
            case "/api/follow/hasFollow":
            case "/api/follow/hasFollowV2":
                return hasFollow(r.param("userId"), r.param("sportNos"));
            case "/api/follow/myFollowedSportNumber":
                if (empty(r.param("userId")) && !empty(r.param("sportNo"))) {
                    // a creator's follows: the creators of the data follow nobody
                    return creator(r.param("sportNo")) == null ? fail("404", "體育號不存在") : Api.ok(new JSONArray());
                }
                return followed(r.param("userId"), page(r.param("pageNo")), now);
            case "/api/follow/myFans":
                return fans(r.param("sportNo"), page(r.param("pageNo")), size(r.param("pageSize"), 20), now);
            case "/api/follow/getSportNumber":
                return creatorHead(ownOr(r.param("sportNo"), r.param("userId")), now);
            case "/api/follow/getWorksList":
                return works(ownOr(r.param("sportNo"), r.param("userId")), r.param("vcType"), page(r.param("pageNo")), size(r.param("pageSize"), 10), now);
            case "/comment_api/information/follow/queryList":
                return newFans(r.param("userId"));
            case "/comment_api/information/follow/delAll":
                return clear(r.param("userId"), "follow", now);
            case "/api/follow/getRedMark":
                return Api.ok(new JSONObject());
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static int page(String text) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException | NullPointerException e) {
            return 1;
        }
    }

    private static int size(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** An answer with the common head and an error code. */
    private static Backend.Response fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", code);
        o.put("resMessage", message);
        o.put("serverTime", System.currentTimeMillis());
        return Backend.Response.json(JSON.toJSONString(o));
    }

    /**
     * The object of a JSON post that holds key: the app's interceptor wraps every JSON body as
     * {"params": body + authToken, "device": ...}, and the bodies themselves often sit in "params".
     */
    private static JSONObject holding(Backend.Request r, String key) {
        JSONObject o;
        try {
            o = JSON.parseObject(r.bodyText());
        } catch (RuntimeException e) {
            return null;
        }
        while (o != null && !o.containsKey(key)) {
            Object inner = o.get("params");
            o = inner instanceof JSONObject ? (JSONObject) inner : null;
        }
        return o;
    }

    private static <T> List<T> cut(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The creators; one that an account runs goes by that account's nickname and intro (signature), as AccountApi keeps them. */
    private List<JSONObject> creators() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : (JSONArray) data.load("content_creators")) {
            JSONObject c = (JSONObject) o;
            JSONObject account = AccountApi.accountOfCreator(c.getString("sportNo"));
            if (account != null) {
                c.put("sportName", account.getString("nickName"));
                c.put("sportNoDec", account.getString("signature"));
            }
            list.add(c);
        }
        return list;
    }

    private JSONObject creator(String sportNo) {
        for (JSONObject c : creators()) {
            if (c.getString("sportNo").equals(sportNo)) {
                return c;
            }
        }
        return null;
    }

    /** The sport number asked for, or with none (a creator's own page) the one the user's account runs. */
    private static String ownOr(String sportNo, String userId) {
        JSONObject account = empty(sportNo) ? AccountApi.accountById(userId) : null;
        return account != null && account.containsKey("sportNo") ? account.getString("sportNo") : sportNo;
    }

    private JSONObject authorOf(String itemId) {
        for (JSONObject c : creators()) {
            if (c.getJSONArray("works").contains(itemId)) {
                return c;
            }
        }
        return null;
    }

    /** The nickname shown for a user of the app: the account's, as the account part keeps it (球迷+id, a new account's, for one it doesn't hold). */
    private static String nickOf(String userId) {
        JSONObject account = AccountApi.accountById(userId);
        return account != null ? account.getString("nickName") : "球迷" + userId;
    }

    // ---------------------------------------------------------------- items

    private static JSONObject sportNumberInfo(JSONObject c) {
        JSONObject o = new JSONObject(true);
        if (c != null) {
            o.put("sportNo", c.getString("sportNo"));
            o.put("sportName", c.getString("sportName"));
            o.put("sportNoDec", c.getString("sportNoDec"));
            o.put("sportNoLevel", c.getString("sportNoLevel"));
            o.put("userHeadPic", Sports.IMAGES + c.getString("pic"));
            o.put("verifyInfo1", c.getString("verifyInfo1"));
        }
        return o;
    }

    private synchronized int commentCount(String itemId) {
        int n = 0;
        for (JSONObject c : comments) {
            if (itemId.equals(c.getString("item"))) {
                n++;
            }
        }
        return n;
    }

    private synchronized int collectCount(String itemId) {
        int n = 0;
        for (Map<String, JSONObject> favs : favorites.values()) {
            for (JSONObject f : favs.values()) {
                if (itemId.equals(f.getString("favoritesId"))) {
                    n++;
                }
            }
        }
        return n;
    }

    private synchronized int likeCount(String itemId) {
        Set<String> s = itemLikes.get(itemId);
        return s == null ? 0 : s.size();
    }

    /** An item as the cms blocks carry it (RetDataBean): common, jump, pic, special, share, author. */
    private JSONObject itemBlock(JSONObject n) {
        String id = n.getString("id");
        JSONObject b = new JSONObject(true);
        JSONObject common = new JSONObject(true);
        common.put("type", n.getString("type"));
        common.put("value", id);
        JSONObject pay = new JSONObject(true);
        pay.put("isFree", "1");
        common.put("payInfo", pay);
        b.put("commonBaseInfo", common);
        b.put("jumpInfo", Sports.jump(Feed.itemUri(n)));
        b.put("picInfo", Feed.picInfo(n));
        b.put("specialBaseInfo", feed.specialInfo(n));
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", n.getString("title"));
        share.put("shareDesc", n.getString("summary"));
        share.put("shareIcon", Sports.IMAGES + n.getString("pic"));
        share.put("shareUrl", SHARE + id);
        share.put("shareNewUrl", SHARE + id);
        share.put("shareType", 1);
        share.put("isWeixinFriend", "1");
        share.put("isWeixinCircle", "1");
        share.put("isCopyLink", "1");
        share.put("content_id", id);
        JSONObject other = new JSONObject(true);
        other.put("shareInfo", share);
        other.put("commentNum", String.valueOf(commentCount(id)));
        other.put("collectionNum", String.valueOf(collectCount(id)));
        other.put("likeNum", String.valueOf(likeCount(id)));
        other.put("hotNum", String.valueOf(100 + 10 * commentCount(id) + 5 * likeCount(id)));
        b.put("otherInfo", other);
        b.put("sportNumberInfo", sportNumberInfo(authorOf(id)));
        return b;
    }

    private Backend.Response detail(String id, long now) {
        JSONObject n = feed.item(id, now);
        if (n == null) {
            return Backend.Response.status(404, "not found: " + id);
        }
        JSONObject b = itemBlock(n);
        JSONObject other = b.getJSONObject("otherInfo");
        other.put("shareNum", String.valueOf(sharesOf(id)));
        StringBuilder html = new StringBuilder();
        JSONArray paragraphs = ((JSONObject) data.load("content_bodies")).getJSONArray(id);
        if (paragraphs == null) {
            html.append("<p>").append(n.getString("summary")).append("</p>");
        } else {
            for (Object p : paragraphs) {
                html.append("<p>").append(p).append("</p>");
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("content", html.toString());
        b.put("contentInfo", content);
        if ("V".equals(n.getString("type"))) {
            JSONObject play = new JSONObject(true);
            play.put("id", id);
            play.put("title", n.getString("title"));
            play.put("thumbPicUrl", Sports.IMAGES + n.getString("pic"));
            play.put("timelen", n.getString("playTime"));
            play.put("video480Pm3u8", VIDEO + id + "/480.m3u8");
            play.put("video720Pm3u8", VIDEO + id + "/720.m3u8");
            play.put("video1080Pm3u8", VIDEO + id + "/1080.m3u8");
            play.put("matchId", n.getString("match"));
            b.put("playInfo", play);
            JSONObject album = albumOf(id);
            if (album != null) {
                JSONObject info = new JSONObject(true);
                info.put("albumId", album.getString("id"));
                b.put("albumInfo", info);
            }
        }
        JSONArray related = new JSONArray();
        for (JSONObject candidate : feed.published(now)) {
            if (related.size() >= RELATED || candidate.getString("id").equals(id)) {
                continue;
            }
            if (!Collections.disjoint(candidate.getJSONArray("leagues"), n.getJSONArray("leagues"))) {
                JSONObject rel = itemBlock(candidate);
                rel.remove("otherInfo");
                related.add(rel);
            }
        }
        b.put("relatedArticleList", related);
        return Api.ok(b);
    }

    private synchronized int sharesOf(String id) {
        int n = 0;
        for (JSONObject s : shares) {
            if (id.equals(s.getString("shareId"))) {
                n++;
            }
        }
        return n;
    }

    /** A topic page (ProjectInfoBean.RetDataEntity). */
    private Backend.Response special(String id, long now) {
        JSONObject sp = null;
        for (Object o : (JSONArray) data.load("content_specials")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                sp = (JSONObject) o;
            }
        }
        if (sp == null) {
            return Backend.Response.status(404, "not found: " + id);
        }
        JSONObject info = new JSONObject(true);
        info.put("display_title", sp.getString("title"));
        info.put("special_desc", sp.getString("desc"));
        info.put("special_icon", Sports.IMAGES + sp.getString("pic"));
        info.put("banner_display", "0");
        JSONObject share = new JSONObject(true);
        share.put("share_type", "share_type_news");
        share.put("share_title", sp.getString("title"));
        share.put("share_desc", sp.getString("desc"));
        share.put("share_icon", Sports.IMAGES + sp.getString("pic"));
        share.put("share_url", SHARE + id);
        share.put("share_new_url", SHARE + id);
        share.put("content_id", id);
        share.put("isWeixinFriend", "1");
        share.put("isWeixinCircle", "1");
        share.put("isCopyLink", "1");
        JSONObject specialInfo = new JSONObject(true);
        specialInfo.put("info", info);
        specialInfo.put("share_info", share);
        JSONArray matches = new JSONArray();
        for (Object mid : sp.getJSONArray("matches")) {
            JSONObject m = sports.match(String.valueOf(mid));
            if (m != null) {
                matches.add(legacyMatch(m, now));
            }
        }
        JSONObject matchInfo = new JSONObject(true);
        matchInfo.put("display", matches.isEmpty() ? "0" : "1");
        matchInfo.put("info", matches);
        JSONArray modules = new JSONArray();
        int res = 1;
        for (Object o : sp.getJSONArray("modules")) {
            JSONObject mod = (JSONObject) o;
            JSONArray list = new JSONArray();
            for (Object itemId : mod.getJSONArray("items")) {
                JSONObject n = feed.item(String.valueOf(itemId), now);
                if (n == null) {
                    continue;
                }
                JSONObject article = new JSONObject(true);
                article.put("numarticleid", n.getString("id"));
                article.put("vc2title", n.getString("title"));
                article.put("vc2thumbpicurl", Sports.IMAGES + n.getString("pic"));
                article.put("inum", String.valueOf(commentCount(n.getString("id"))));
                article.put("good_number", String.valueOf(likeCount(n.getString("id"))));
                JSONObject entry = new JSONObject(true);
                entry.put("id", n.getString("id"));
                entry.put("title", n.getString("title"));
                entry.put("res_content_style", 1);
                entry.put("jump_type", "V".equals(n.getString("type")) ? "video" : "news");
                entry.put("jump_uri", Feed.itemUri(n));
                entry.put("article", article);
                list.add(entry);
            }
            // the anchor rooms on air that the module names (room_anchors.json): opened by the content opener
            JSONArray anchors = (JSONArray) data.load("room_anchors");
            for (Object roomId : mod.getJSONArray("rooms") == null ? new JSONArray() : mod.getJSONArray("rooms")) {
                for (Object a : anchors) {
                    JSONObject room = ((JSONObject) a).getJSONObject("room");
                    if (!room.getString("roomId").equals(String.valueOf(roomId)) || !"1".equals(room.getString("display"))) {
                        continue;
                    }
                    JSONObject article = new JSONObject(true);
                    article.put("numarticleid", room.getString("roomId"));
                    article.put("vc2title", room.getString("roomName"));
                    article.put("vc2thumbpicurl", room.getString("roomImg"));
                    JSONObject entry = new JSONObject(true);
                    entry.put("id", room.getString("roomId"));
                    entry.put("title", room.getString("roomName"));
                    entry.put("res_content_style", 1);
                    entry.put("jump_type", "room");
                    entry.put("jump_url", room.getString("roomId"));
                    entry.put("pic_url", room.getString("roomImg"));
                    entry.put("article", article);
                    list.add(entry);
                }
            }
            JSONObject module = new JSONObject(true);
            module.put("res_id", String.valueOf(res++));
            module.put("show_title", mod.getString("title"));
            module.put("list", list);
            modules.add(module);
        }
        JSONObject resource = new JSONObject(true);
        resource.put("display", modules.isEmpty() ? "0" : "1");
        resource.put("module_list", modules);
        JSONObject off = new JSONObject(true);
        off.put("display", "0");
        JSONObject ret = new JSONObject(true);
        ret.put("special_info", specialInfo);
        ret.put("video_info", off);
        ret.put("important_info", off);
        ret.put("match_info", matchInfo);
        ret.put("resource_info", resource);
        return Api.ok(ret);
    }

    /** The continuous play list from a video on (ContentDetailEntity.RetData.video_list). */
    private Backend.Response playlist(String id, long now) {
        JSONObject first = feed.item(id, now);
        if (first == null || !"V".equals(first.getString("type"))) {
            return Backend.Response.status(404, "not found: " + id);
        }
        List<JSONObject> order = new ArrayList<>();
        order.add(first);
        for (JSONObject v : feed.published(now)) {
            if ("V".equals(v.getString("type")) && v != first) {
                order.add(v);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject v : order) {
            String vid = v.getString("id");
            JSONObject a = new JSONObject(true);
            a.put("vc2title", v.getString("title"));
            a.put("vc2picurl", Sports.IMAGES + v.getString("pic"));
            a.put("vc2thumbpicurl", Sports.IMAGES + v.getString("pic"));
            a.put("vc2timelen", v.getString("playTime"));
            a.put("vc2video", VIDEO + vid + "/720.m3u8");
            a.put("new_version_type", "video");
            a.put("new_version_action", vid);
            a.put("tag_ixsatro", v.getString("tag"));
            a.put("publish_time", v.getLongValue("publishedAt") / 1000);
            JSONObject share = new JSONObject(true);
            share.put("share_type", "share_type_video");
            share.put("share_title", v.getString("title"));
            share.put("share_desc", v.getString("summary"));
            share.put("share_icon", Sports.IMAGES + v.getString("pic"));
            share.put("share_url", SHARE + vid);
            share.put("content_id", vid);
            a.put("share", share);
            list.add(a);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("video_list", list);
        return Api.ok(ret);
    }

    /** An article's picture gallery (ContentDetailEntity.RetData). */
    private Backend.Response gallery(String id, long now) {
        JSONObject n = feed.item(id, now);
        if (n == null || !"A".equals(n.getString("type"))) {
            return Backend.Response.status(404, "not found: " + id);
        }
        JSONArray pics = new JSONArray();
        JSONArray own = ((JSONObject) data.load("content_galleries")).getJSONArray(id);
        if (own == null) {
            JSONObject one = new JSONObject(true);
            one.put("pic", n.getString("pic"));
            one.put("desc", n.getString("summary"));
            own = new JSONArray();
            own.add(one);
        }
        for (Object o : own) {
            JSONObject g = (JSONObject) o;
            JSONObject pic = new JSONObject(true);
            pic.put("picUrl", Sports.IMAGES + g.getString("pic"));
            pic.put("picTitle", n.getString("title"));
            pic.put("picDesc", g.getString("desc"));
            pics.add(pic);
        }
        JSONObject article = new JSONObject(true);
        article.put("id", id);
        article.put("vc2title", n.getString("title"));
        article.put("vc2picurl", Sports.IMAGES + n.getString("pic"));
        article.put("new_version_type", "image");
        article.put("publish_time", n.getLongValue("publishedAt") / 1000);
        JSONObject share = new JSONObject(true);
        share.put("share_type", "share_type_news");
        share.put("share_title", n.getString("title"));
        share.put("share_desc", n.getString("summary"));
        share.put("share_icon", Sports.IMAGES + n.getString("pic"));
        share.put("share_url", SHARE + id);
        share.put("share_new_url", SHARE + id);
        share.put("content_id", id);
        share.put("isWeixinFriend", "1");
        share.put("isWeixinCircle", "1");
        share.put("isCopyLink", "1");
        // the articles published just before and after it
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject each : feed.published(now)) {
            if ("A".equals(each.getString("type"))) {
                articles.add(each);
            }
        }
        int at = articles.indexOf(n);
        JSONObject ret = new JSONObject(true);
        ret.put("article_detail", article);
        ret.put("share", share);
        ret.put("up_articleId", at > 0 ? articles.get(at - 1).getString("id") : "");
        ret.put("down_articleId", at >= 0 && at + 1 < articles.size() ? articles.get(at + 1).getString("id") : "");
        ret.put("pictures_list", pics);
        ret.put("video_list", new JSONArray());
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- albums, recommendations

    private List<JSONObject> albums() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : (JSONArray) data.load("content_albums")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject albumOf(String videoId) {
        for (JSONObject a : albums()) {
            if (a.getJSONArray("videos").contains(videoId)) {
                return a;
            }
        }
        return null;
    }

    /** An album as a cms item (type "series"). */
    private JSONObject albumBlock(JSONObject a, int count) {
        JSONObject b = new JSONObject(true);
        JSONObject common = new JSONObject(true);
        common.put("type", "series");
        common.put("value", a.getString("id"));
        common.put("articleCount", String.valueOf(count));
        b.put("commonBaseInfo", common);
        b.put("article_count", String.valueOf(count));
        b.put("jumpInfo", Sports.jump(Sports.ROUTER + "video_collection&cont_id=" + a.getString("id")));
        JSONObject pic = new JSONObject(true);
        pic.put("recommendPic1", Sports.IMAGES + a.getString("pic"));
        pic.put("recommendPicOrigin", Sports.IMAGES + a.getString("pic"));
        b.put("picInfo", pic);
        JSONObject special = new JSONObject(true);
        special.put("title", a.getString("title"));
        special.put("contentSummary", a.getString("summary"));
        special.put("subTitle", a.getString("summary"));
        b.put("specialBaseInfo", special);
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", a.getString("title"));
        share.put("shareDesc", a.getString("summary"));
        share.put("shareIcon", Sports.IMAGES + a.getString("pic"));
        share.put("shareUrl", SHARE + a.getString("id"));
        share.put("shareType", 1);
        share.put("content_id", a.getString("id"));
        JSONObject other = new JSONObject(true);
        other.put("shareInfo", share);
        other.put("commentNum", String.valueOf(commentCount(a.getString("id"))));
        other.put("collectionNum", String.valueOf(collectCount(a.getString("id"))));
        b.put("otherInfo", other);
        return b;
    }

    private Backend.Response album(String id, boolean series, long now) {
        JSONObject a = null;
        for (JSONObject each : albums()) {
            if (each.getString("id").equals(id)) {
                a = each;
            }
        }
        if (a == null) {
            return Backend.Response.status(404, "not found: " + id);
        }
        JSONArray videos = new JSONArray();
        for (Object v : a.getJSONArray("videos")) {
            JSONObject n = feed.item(String.valueOf(v), now);
            if (n != null) {
                JSONObject block = itemBlock(n);
                JSONObject play = new JSONObject(true);
                play.put("id", n.getString("id"));
                play.put("title", n.getString("title"));
                play.put("thumbPicUrl", Sports.IMAGES + n.getString("pic"));
                play.put("timelen", n.getString("playTime"));
                block.put("playInfo", play);
                videos.add(block);
            }
        }
        JSONArray others = new JSONArray();
        for (JSONObject each : albums()) {
            if (each != a) {
                others.add(albumBlock(each, each.getJSONArray("videos").size()));
            }
        }
        JSONObject ret = albumBlock(a, videos.size());
        if (series) {
            ret.put("series", albumBlock(a, videos.size()));
            ret.put("series_list", videos);
        } else {
            ret.put("artile_list", videos);
            ret.put("album_list", others);
        }
        return Api.ok(ret);
    }

    private Backend.Response recommend(String videoId, int page, long now) {
        JSONObject n = empty(videoId) ? null : feed.item(videoId, now);
        List<JSONObject> near = new ArrayList<>();
        List<JSONObject> far = new ArrayList<>();
        for (JSONObject v : feed.published(now)) {
            if (!"V".equals(v.getString("type")) || v.getString("id").equals(videoId)) {
                continue;
            }
            if (n != null && !Collections.disjoint(v.getJSONArray("leagues"), n.getJSONArray("leagues"))) {
                near.add(v);
            } else {
                far.add(v);
            }
        }
        near.addAll(far);
        JSONArray list = new JSONArray();
        for (JSONObject v : cut(near, page, 10)) {
            JSONObject rel = itemBlock(v);
            rel.remove("otherInfo");
            list.add(rel);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("list", list);
        return Api.ok(ret);
    }

    /**
     * The vertical video pager: "home" starts at the video asked for (when there is one) and goes on
     * with the others, newest first; "more" the videos after the one asked for.
     */
    private Backend.Response vertical(String vid, String action, long now) {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : feed.published(now)) {
            if ("V".equals(v.getString("type"))) {
                videos.add(v);
            }
        }
        List<JSONObject> order = new ArrayList<>();
        int at = -1;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getString("id").equals(vid)) {
                at = i;
            }
        }
        if ("more".equals(action)) {
            order.addAll(videos.subList(at + 1, videos.size()));
        } else {
            if (at >= 0) {
                order.add(videos.get(at));
            }
            for (JSONObject v : videos) {
                if (!v.getString("id").equals(vid)) {
                    order.add(v);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject v : order) {
            list.add(itemBlock(v));
        }
        JSONObject ret = new JSONObject(true);
        ret.put("action", "more".equals(action) ? "more" : "home");
        ret.put("size", list.size());
        ret.put("strategy", "newest");
        ret.put("list", list);
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- search

    private Backend.Response search(String q, String ch, int page, long now) {
        if (empty(q)) {
            return fail("400", "請輸入關鍵字");
        }
        JSONArray blocks = new JSONArray();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : feed.published(now)) {
            boolean kind = "0".equals(ch) || empty(ch) || "1".equals(ch) && "V".equals(n.getString("type"))
                    || "2".equals(ch) && "A".equals(n.getString("type"));
            if (kind && (n.getString("title").contains(q) || n.getString("summary").contains(q))) {
                hits.add(n);
            }
        }
        for (JSONObject n : cut(hits, page, 10)) {
            long at = n.getLongValue("publishedAt");
            JSONObject block = new JSONObject(true);
            block.put("list_type", "article");
            block.put("display_model", "V".equals(n.getString("type")) ? "V_Small" : "A_Small");
            block.put("numarticleid", n.getString("id"));
            block.put("vc2title", n.getString("title"));
            block.put("vc2thumbpicurl", Sports.IMAGES + n.getString("pic"));
            block.put("vc2picurl", Sports.IMAGES + n.getString("pic"));
            block.put("vc2timelen", n.getString("playTime"));
            block.put("vc2clickgourl", Feed.itemUri(n));
            block.put("new_version_type", "V".equals(n.getString("type")) ? "video" : "news");
            block.put("new_version_action", n.getString("id"));
            block.put("comment_number", String.valueOf(commentCount(n.getString("id"))));
            block.put("create_time", String.valueOf(at / 1000));
            block.put("datcreate", Instant.ofEpochMilli(at).atZone(zone).format(DATE));
            block.put("tag_ixsatro", n.getString("tag"));
            block.put("inum", "1");
            block.put("list", new JSONArray());
            blocks.add(block);
        }
        JSONArray matches = new JSONArray();
        if (page == 1 && ("0".equals(ch) || "3".equals(ch) || empty(ch))) {
            for (JSONObject m : sports.matches()) {
                String title = sports.baseInfo(feed, m, now).getString("title");
                if (title != null && title.contains(q)) {
                    matches.add(legacyMatch(m, now));
                }
            }
        }
        JSONObject ret = new JSONObject(true);
        ret.put("strategy", "title");
        ret.put("list", blocks);
        ret.put("match", matches);
        return Api.ok(ret);
    }

    /** A match as the legacy lists carry it (MatchEntity.Match). */
    private JSONObject legacyMatch(JSONObject m, long now) {
        JSONObject base = sports.baseInfo(feed, m, now);
        JSONObject replay = sports.video(feed, m.getString("id"), "replay", now);
        JSONObject highlight = sports.video(feed, m.getString("id"), "highlight", now);
        JSONObject row = new JSONObject(true);
        row.put("display_model", "match");
        row.put("id", m.getString("id"));
        row.put("matchId", m.getString("id"));
        row.put("type", "match");
        row.put("state", base.getString("status"));
        row.put("newState", base.getString("newState"));
        row.put("league_type", sports.isFootball(m) ? "1" : "2");
        row.put("league_title", base.getString("leagueChname"));
        row.put("leagueChname", base.getString("leagueChname"));
        row.put("time_stamp", String.valueOf(sports.kickoff(m) / 1000));
        row.put("match_desc", base.getString("subTitle"));
        row.put("delay", "0");
        row.put("canBuy", "1");
        row.put("homeTeamName", base.getString("homeTeamName"));
        row.put("guestTeamName", base.getString("guestTeamName"));
        row.put("homePicUrl", base.getString("homeTeamIcon"));
        row.put("guestPicUrl", base.getString("guestTeamIcon"));
        row.put("home_club_score", base.getString("homeTeamScore"));
        row.put("guest_club_score", base.getString("guestTeamScore"));
        row.put("articleId_highlight", highlight == null ? "" : highlight.getString("id"));
        row.put("articleId_review", replay == null ? "" : replay.getString("id"));
        row.put("matchStartTimeV2", Instant.ofEpochMilli(sports.kickoff(m)).atZone(zone).format(KICKOFF));
        return row;
    }

    // ---------------------------------------------------------------- comments

    private JSONObject commentById(String id) {
        for (JSONObject c : comments) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The top comment a comment belongs to (itself when it replies to nothing). */
    private JSONObject rootOf(JSONObject c) {
        JSONObject at = c;
        while (!empty(at.getString("replyTo"))) {
            JSONObject up = commentById(at.getString("replyTo"));
            if (up == null) {
                break;
            }
            at = up;
        }
        return at;
    }

    private List<JSONObject> repliesOf(JSONObject root) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c != root && !empty(c.getString("replyTo")) && rootOf(c) == root) {
                list.add(c);
            }
        }
        return list;
    }

    private int goodCount(JSONObject c) {
        Set<String> likes = commentLikes.get(c.getString("id"));
        return c.getIntValue("seedGood") + (likes == null ? 0 : likes.size());
    }

    /** A comment as the app reads it (NewCommentEntity.RetDataBean.CommentListBean). */
    private JSONObject commentBean(JSONObject c, String userId, boolean withChildren, long now) {
        JSONObject b = new JSONObject(true);
        long at = c.getLongValue("at");
        b.put("id", c.getString("id"));
        b.put("type", c.getString("type"));
        b.put("content", c.getString("content"));
        b.put("rawContent", c.getString("content"));
        b.put("nick", c.getString("nick"));
        b.put("photo", "");
        b.put("icon", "");
        b.put("address", "");
        b.put("uid_comment", c.getString("uid"));
        b.put("device", "app");
        b.put("status", "1");
        b.put("create_time", at / 1000);
        b.put("create_time_view", elapsed(at, now));
        b.put("good_count", goodCount(c));
        Set<String> likes = commentLikes.get(c.getString("id"));
        b.put("isZhan", userId != null && likes != null && likes.contains(userId));
        b.put("extra", c.getString("extra"));
        String replyTo = c.getString("replyTo");
        if (!empty(replyTo)) {
            JSONObject to = commentById(replyTo);
            b.put("reply_comment_id", replyTo);
            if (to != null) {
                b.put("reply_nick", to.getString("nick"));
                b.put("reply_comment", to.getString("content"));
            }
        }
        if (withChildren) {
            List<JSONObject> replies = repliesOf(c);
            JSONArray children = new JSONArray();
            for (JSONObject reply : replies) {
                children.add(commentBean(reply, userId, false, now));
            }
            b.put("children", children);
            b.put("reply_count", replies.size());
            b.put("numberOfChildren", replies.size());
        } else {
            b.put("children", new JSONArray());
        }
        return b;
    }

    private static String elapsed(long at, long now) {
        long minutes = Math.max(0, (now - at) / 60_000L);
        if (minutes < 1) {
            return "剛剛";
        }
        if (minutes < 60) {
            return minutes + "分鐘前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小時前";
        }
        return minutes / (24 * 60) + "天前";
    }

    private synchronized Backend.Response commentPage(String itemId, int page, int size, String userId, long now) {
        List<JSONObject> roots = new ArrayList<>();
        for (JSONObject c : comments) {
            if (itemId.equals(c.getString("item")) && empty(c.getString("replyTo"))) {
                roots.add(c);
            }
        }
        List<JSONObject> newest = new ArrayList<>(roots);
        newest.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("at")).reversed());
        List<JSONObject> hot = new ArrayList<>(roots);
        hot.sort(Comparator.comparingInt(this::goodCount).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject c : cut(newest, page, size)) {
            list.add(commentBean(c, userId, true, now));
        }
        JSONArray good = new JSONArray();
        if (page == 1) {
            for (JSONObject c : hot.subList(0, Math.min(HOT, hot.size()))) {
                good.add(commentBean(c, userId, true, now));
            }
        }
        JSONObject ret = new JSONObject(true);
        ret.put("total", roots.size());
        ret.put("pageSize", size);
        ret.put("pageNum", page);
        ret.put("commentList", list);
        ret.put("commentGoodList", good);
        return Api.ok(ret);
    }

    private synchronized Backend.Response replyPage(String commentId, int page, int size, String userId, long now) {
        JSONObject root = commentById(commentId);
        if (root == null) {
            return fail("404", "評論不存在");
        }
        JSONArray list = new JSONArray();
        List<JSONObject> replies = repliesOf(rootOf(root));
        for (JSONObject c : cut(replies, page, size)) {
            list.add(commentBean(c, userId, false, now));
        }
        JSONObject ret = new JSONObject(true);
        ret.put("total", replies.size());
        ret.put("pageSize", size);
        ret.put("pageNum", page);
        ret.put("commentList", list);
        ret.put("commentGoodList", new JSONArray());
        return Api.ok(ret);
    }

    private synchronized Backend.Response postComment(Backend.Request r, long now) {
        String userId = r.param("userId");
        String itemId = r.param("articleId");
        String content = r.param("content");
        String replyTo = r.param("replyCommentId");
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        if (empty(content) || content.trim().isEmpty()) {
            return fail("400", "評論內容不能為空");
        }
        if (!empty(replyTo)) {
            JSONObject to = commentById(replyTo);
            if (to == null) {
                return fail("404", "評論不存在");
            }
            itemId = to.getString("item");
        } else if (empty(itemId)) {
            return fail("400", "缺少內容編號");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", "n" + nextComment++);
        c.put("item", itemId);
        c.put("uid", userId);
        c.put("nick", nickOf(userId));
        c.put("content", content.trim());
        c.put("at", now);
        c.put("replyTo", empty(replyTo) ? null : replyTo);
        c.put("type", empty(r.param("type")) ? "A" : r.param("type"));
        c.put("extra", r.param("extra"));
        comments.add(c);
        return Api.ok(commentBean(c, userId, true, now));
    }

    /** Likes a comment; a second like by the same user takes the like back. */
    private synchronized Backend.Response likeComment(String commentId, String userId) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        JSONObject c = empty(commentId) ? null : commentById(commentId);
        if (c == null) {
            return fail("404", "評論不存在");
        }
        Set<String> likes = commentLikes.computeIfAbsent(commentId, k -> new LinkedHashSet<>());
        Map<String, Long> times = likeTimes.computeIfAbsent(commentId, k -> new LinkedHashMap<>());
        if (likes.add(userId)) {
            times.put(userId, System.currentTimeMillis());
        } else {
            likes.remove(userId);
            times.remove(userId);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("good_count", goodCount(c));
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- comment management

    /** Time ranges of the management filter: type → days back (0: all). */
    private static final int[][] RANGES = {{0, 0}, {1, 1}, {2, 7}, {3, 30}};
    private static final String[] RANGE_NAMES = {"全部時間", "今天", "最近7天", "最近30天"};

    private Backend.Response manageFilters(String sportNo, long now) {
        JSONObject c = creator(sportNo);
        if (c == null) {
            return fail("404", "體育號不存在");
        }
        JSONArray works = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("articleId", 0);
        all.put("articleTitle", "全部作品");
        works.add(all);
        JSONArray ids = c.getJSONArray("works");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject n = feed.item(ids.getString(i), now);
            if (n != null) {
                JSONObject w = new JSONObject(true);
                w.put("articleId", i + 1);
                w.put("articleTitle", n.getString("title"));
                works.add(w);
            }
        }
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < RANGES.length; i++) {
            JSONObject t = new JSONObject(true);
            t.put("type", RANGES[i][0]);
            t.put("desc", RANGE_NAMES[i]);
            ranges.add(t);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("articleList", works);
        ret.put("timeRangeList", ranges);
        return Api.ok(ret);
    }

    private synchronized Backend.Response managedComments(String sportNo, int work, int range, int page, int size, String userId, long now) {
        JSONObject c = creator(sportNo);
        if (c == null) {
            return fail("404", "體育號不存在");
        }
        JSONArray ids = c.getJSONArray("works");
        Set<String> items = new LinkedHashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            if (work == 0 || work == i + 1) {
                items.add(ids.getString(i));
            }
        }
        long days = 0;
        for (int[] r : RANGES) {
            if (r[0] == range) {
                days = r[1];
            }
        }
        long from = days == 0 ? Long.MIN_VALUE : now - days * 24 * 3_600_000L;
        List<JSONObject> roots = new ArrayList<>();
        for (JSONObject each : comments) {
            if (items.contains(each.getString("item")) && empty(each.getString("replyTo")) && each.getLongValue("at") >= from) {
                roots.add(each);
            }
        }
        roots.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("at")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject each : cut(roots, page, size)) {
            JSONObject bean = commentBean(each, userId, true, now);
            JSONObject n = feed.item(each.getString("item"), now);
            bean.put("articleTitle", n == null ? "" : n.getString("title"));
            list.add(bean);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("total", roots.size());
        ret.put("pageSize", size);
        ret.put("pageNum", page);
        ret.put("commentList", list);
        ret.put("commentGoodList", new JSONArray());
        return Api.ok(ret);
    }

    private synchronized Backend.Response deleteComment(Backend.Request r) {
        JSONObject params = holding(r, "sportNum");
        if (params == null) {
            return fail("400", "參數錯誤");
        }
        JSONObject c = creator(params.getString("sportNum"));
        JSONObject target = commentById(String.valueOf(params.getString("ids")));
        if (c == null || target == null) {
            return fail("404", "評論不存在");
        }
        if (!c.getJSONArray("works").contains(target.getString("item"))) {
            return fail("403", "只能刪除自己作品下的評論");
        }
        List<JSONObject> gone = new ArrayList<>();
        gone.add(target);
        if (empty(target.getString("replyTo"))) {
            gone.addAll(repliesOf(target));
        }
        comments.removeAll(gone);
        JSONObject ret = new JSONObject(true);
        ret.put("content", target.getString("content"));
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- message centre

    private synchronized long clearedAt(String userId, String kind) {
        Map<String, Long> m = cleared.get(userId);
        Long at = m == null ? null : m.get(kind);
        return at == null ? Long.MIN_VALUE : at;
    }

    private synchronized Backend.Response clear(String userId, String kind, long now) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        cleared.computeIfAbsent(userId, k -> new HashMap<>()).put(kind, now);
        JSONObject ret = new JSONObject(true);
        ret.put("count", 0);
        return Api.ok(ret);
    }

    private Backend.Response letters(String userId, int page, int size, long now) {
        List<JSONObject> list = new ArrayList<>();
        long since = clearedAt(userId, "del");
        for (Object o : (JSONArray) data.load("content_letters")) {
            JSONObject l = (JSONObject) o;
            long at = started - l.getLongValue("hoursAgo") * 3_600_000L;
            if (at > since && at <= now) {
                JSONObject msg = new JSONObject(true);
                msg.put("id", l.getString("id"));
                msg.put("title", l.getString("title"));
                msg.put("titlePic", Sports.IMAGES + l.getString("pic"));
                msg.put("content", l.getString("content"));
                msg.put("clickUrl", l.getString("clickUrl"));
                msg.put("createTime", at);
                list.add(msg);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
        int pages = (list.size() + size - 1) / size;
        JSONObject ret = new JSONObject(true);
        ret.put("count", list.size());
        ret.put("pageNext", page < pages ? page + 1 : page);
        ret.put("informations", new JSONArray(new ArrayList<>(cut(list, page, size))));
        return Api.ok(ret);
    }

    private synchronized Backend.Response repliesToMe(String userId, int page, int size, long now) {
        long since = clearedAt(userId, "delRepedcomt");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            JSONObject to = empty(c.getString("replyTo")) ? null : commentById(c.getString("replyTo"));
            if (to != null && userId.equals(to.getString("uid")) && !userId.equals(c.getString("uid")) && c.getLongValue("at") > since) {
                JSONObject content = new JSONObject(true);
                content.put("id", c.getString("id"));
                content.put("type", c.getString("type"));
                content.put("article_id", c.getString("item"));
                content.put("nick", c.getString("nick"));
                content.put("photo", "");
                content.put("icon", "");
                content.put("content", c.getString("content"));
                content.put("extra", c.getString("extra"));
                content.put("create_time_view", elapsed(c.getLongValue("at"), now));
                JSONObject mine = new JSONObject(true);
                mine.put("content", to.getString("content"));
                mine.put("extra", to.getString("extra"));
                content.put("comment", mine);
                JSONObject replied = new JSONObject(true);
                replied.put("reply_comment", to.getString("content"));
                content.put("replyedCommentInfo", replied);
                JSONObject info = new JSONObject(true);
                info.put("content", content);
                info.put("at", c.getLongValue("at"));
                list.add(info);
            }
        }
        return informations(list, page, size);
    }

    private synchronized Backend.Response likesToMe(String userId, int page, int size, long now) {
        long since = clearedAt(userId, "delLkcomt");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (!userId.equals(c.getString("uid"))) {
                continue;
            }
            Map<String, Long> times = likeTimes.getOrDefault(c.getString("id"), new HashMap<>());
            for (Map.Entry<String, Long> like : times.entrySet()) {
                if (like.getKey().equals(userId) || like.getValue() <= since) {
                    continue;
                }
                JSONObject content = new JSONObject(true);
                content.put("id", c.getString("id"));
                content.put("type", c.getString("type"));
                content.put("article_id", c.getString("item"));
                content.put("nick", c.getString("nick"));
                content.put("photo", "");
                content.put("icon", "");
                content.put("content", c.getString("content"));
                content.put("extra", c.getString("extra"));
                content.put("create_time_view", elapsed(like.getValue(), now));
                content.put("lkNickName", nickOf(like.getKey()));
                content.put("lkPhoto", "");
                JSONObject mine = new JSONObject(true);
                mine.put("content", c.getString("content"));
                mine.put("extra", c.getString("extra"));
                content.put("comment", mine);
                JSONObject info = new JSONObject(true);
                info.put("content", content);
                info.put("at", like.getValue());
                list.add(info);
            }
        }
        return informations(list, page, size);
    }

    private static Backend.Response informations(List<JSONObject> list, int page, int size) {
        list.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("at")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject info : cut(list, page, size)) {
            info.remove("at");
            out.add(info);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("informations", out);
        return Api.ok(ret);
    }

    private Backend.Response newFans(String userId) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        JSONObject ret = new JSONObject(true);
        ret.put("count", 0);
        ret.put("informations", new JSONArray());
        return Api.ok(ret);
    }

    // ---------------------------------------------------------------- collections, likes, shares

    private synchronized Backend.Response collected(String userId, String id, String type) {
        if (empty(userId) || empty(id)) {
            return fail("400", "參數錯誤");
        }
        Map<String, JSONObject> favs = favorites.get(userId);
        JSONObject ret = new JSONObject(true);
        ret.put("exists", favs != null && favs.containsKey(type + ":" + id));
        return Api.ok(ret);
    }

    private synchronized Backend.Response collect(Backend.Request r, boolean save, long now) {
        JSONObject params = holding(r, "myFavorites");
        JSONArray list = params == null ? null : params.getJSONArray("myFavorites");
        if (list == null) {
            return fail("400", "參數錯誤");
        }
        for (Object o : list) {
            JSONObject f = (JSONObject) o;
            String userId = f.getString("userId");
            String id = f.getString("favoritesId");
            String type = f.getString("type");
            if (empty(userId) || empty(id)) {
                return fail("401", "請先登錄");
            }
            LinkedHashMap<String, JSONObject> favs = favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
            String key = type + ":" + id;
            if (save) {
                if (feed.item(id, now) == null) {
                    return fail("404", "內容不存在");
                }
                JSONObject entry = new JSONObject(true);
                entry.put("favoritesId", id);
                entry.put("type", type);
                entry.put("at", now);
                favs.remove(key);
                favs.put(key, entry);
            } else {
                favs.remove(key);
            }
        }
        return Api.ok(null);
    }

    /** A user's collections, newest first, a page of them grouped by the day they were collected. */
    private synchronized Backend.Response collections(String userId, int page, int size, long now) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        List<JSONObject> all = new ArrayList<>();
        Map<String, JSONObject> favs = favorites.get(userId);
        if (favs != null) {
            all.addAll(favs.values());
        }
        Collections.reverse(all);
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject f : cut(all, page, size)) {
            JSONObject n = feed.item(f.getString("favoritesId"), now);
            if (n == null) {
                continue;
            }
            LocalDate day = Instant.ofEpochMilli(f.getLongValue("at")).atZone(zone).toLocalDate();
            String frame = day.equals(today) ? "今天" : day.equals(today.minusDays(1)) ? "昨天" : day.format(DAY);
            days.computeIfAbsent(frame, k -> new JSONArray()).add(itemBlock(n));
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("timeFrame", e.getKey());
            g.put("favoritesArr", e.getValue());
            groups.add(g);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("favorites", groups);
        return Api.ok(ret);
    }

    private synchronized Backend.Response likeItem(String userId, String itemId, long now) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        if (empty(itemId) || feed.item(itemId, now) == null) {
            return fail("404", "內容不存在");
        }
        itemLikes.computeIfAbsent(itemId, k -> new LinkedHashSet<>()).add(userId);
        return Api.ok(null);
    }

    private synchronized Backend.Response share(Backend.Request r) {
        JSONObject params = holding(r, "myShares");
        JSONArray list = params == null ? null : params.getJSONArray("myShares");
        if (list == null) {
            return fail("400", "參數錯誤");
        }
        for (Object o : list) {
            shares.add((JSONObject) o);
        }
        return Api.ok(null);
    }

    // ---------------------------------------------------------------- follows

    private synchronized boolean follows(String userId, String sportNo) {
        Set<String> set = userId == null ? null : follows.get(userId);
        return set != null && set.contains(sportNo);
    }

    private synchronized Backend.Response follow(String userId, String sportNo, boolean on) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        if (creator(sportNo) == null) {
            return fail("404", "體育號不存在");
        }
        LinkedHashSet<String> set = follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (on) {
            set.add(sportNo);
        } else {
            set.remove(sportNo);
        }
        return Api.ok(null);
    }

    private synchronized Backend.Response hasFollow(String userId, String sportNos) {
        JSONObject ret = new JSONObject(true);
        if (!empty(sportNos)) {
            for (String no : sportNos.split(",")) {
                ret.put(no.trim(), follows(userId, no.trim()) ? "1" : "0");
            }
        }
        return Api.ok(ret);
    }

    private synchronized List<String> fansOf(String sportNo) {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<String>> e : follows.entrySet()) {
            if (e.getValue().contains(sportNo)) {
                users.add(e.getKey());
            }
        }
        return users;
    }

    private int fansCount(JSONObject c) {
        return c.getJSONArray("fans").size() + fansOf(c.getString("sportNo")).size();
    }

    private List<JSONObject> worksOf(JSONObject c, boolean videosOnly, long now) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : feed.published(now)) {
            if (c.getJSONArray("works").contains(n.getString("id")) && (!videosOnly || "V".equals(n.getString("type")))) {
                list.add(n);
            }
        }
        return list;
    }

    private synchronized Backend.Response followed(String userId, int page, long now) {
        if (empty(userId)) {
            return fail("401", "請先登錄");
        }
        List<String> nos = new ArrayList<>(follows.getOrDefault(userId, new LinkedHashSet<>()));
        Collections.reverse(nos);
        JSONArray list = new JSONArray();
        for (String no : cut(nos, page, 20)) {
            JSONObject c = creator(no);
            JSONObject d = new JSONObject(true);
            d.put("sportNo", no);
            d.put("sportName", c.getString("sportName"));
            d.put("sportNoLevel", c.getString("sportNoLevel"));
            d.put("userHeadPic", Sports.IMAGES + c.getString("pic"));
            d.put("statusAUI", "1");
            d.put("fansNum", String.valueOf(fansCount(c)));
            d.put("worksNum", String.valueOf(worksOf(c, false, now).size()));
            list.add(d);
        }
        return Api.ok(list);
    }

    private synchronized Backend.Response fans(String sportNo, int page, int size, long now) {
        JSONObject c = creator(sportNo);
        if (c == null) {
            return fail("404", "體育號不存在");
        }
        List<String> names = new ArrayList<>();
        for (String userId : fansOf(sportNo)) {
            names.add(nickOf(userId));
        }
        Collections.reverse(names);
        for (Object o : c.getJSONArray("fans")) {
            names.add(String.valueOf(o));
        }
        JSONArray list = new JSONArray();
        for (String name : cut(names, page, size)) {
            JSONObject f = new JSONObject(true);
            f.put("sportName", name);
            f.put("sportNoLevel", "");
            f.put("userHeadPic", "");
            f.put("fansNum", 0);
            f.put("worksNum", 0);
            list.add(f);
        }
        return Api.ok(list);
    }

    private Backend.Response creatorHead(String sportNo, long now) {
        JSONObject c = creator(sportNo);
        if (c == null) {
            return fail("404", "體育號不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("id", c.getString("sportNo"));
        d.put("sportNo", c.getString("sportNo"));
        d.put("sportName", c.getString("sportName"));
        d.put("sportNoDec", c.getString("sportNoDec"));
        d.put("sportNoLevel", c.getString("sportNoLevel"));
        d.put("userHeadPic", Sports.IMAGES + c.getString("pic"));
        d.put("verifyInfo1", c.getString("verifyInfo1"));
        d.put("verifyInfo2", "");
        d.put("followNum", "0");
        d.put("status", "1");
        d.put("fansNum", fansCount(c));
        d.put("worksNum", worksOf(c, false, now).size());
        return Api.ok(d);
    }

    private Backend.Response works(String sportNo, String vcType, int page, int size, long now) {
        JSONObject c = creator(sportNo);
        if (c == null) {
            return fail("404", "體育號不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject n : cut(worksOf(c, "video".equals(vcType), now), page, size)) {
            list.add(itemBlock(n));
        }
        return Api.ok(list);
    }
}
