/*
 * Turns live-feed JSON, whether it arrives fresh from the server or is read back from the match
 * cache, into LiveBean entries using Gson. getServerToLiveData reads the text; parse fills in the
 * header fields; and parseData picks the class for data by item_type. parseData recurses for 2000
 * packets and for the inner_content of mutual news. getEventBeans and getMatchFormation then pull
 * apart 2048 and 2057 entries, giving one entry per event or per line-up, with the header copied
 * by copyHeader. insertMatchData and getMatchData store entries through DBManager and read them
 * back through the same parser.
 */
package com.braravex.deepcube.config;

import android.content.Context;
import android.util.Log;

import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.FormBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.InteractiveBean;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LinkMatchGuideBean;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the server's json packets (and the cached copies of feed entries) into LiveBeans.
 *
 * A packet is {"code", "item_type"?, "msg", "seq", "ssid", "broadcast", "time", "data"}; a cached
 * entry is a serialised LiveBean, which carries result_code and item_type. result_code is the
 * packet's code; item_type, when absent, is the code too. data is parsed by item type into the
 * bean that the feed's view for that type shows. Packets that hold several entries: 2048 (an array
 * of match events), 2057 (the two line-ups) and 2000 (an array of packets).
 */
public class LiveDataSplit {
    private static final String TAG = "LiveDataSplit";
    /**
     * A single Gson instance serves every call, including calls from different threads, which Gson
     * allows.
     */
    private static final Gson GSON = new Gson();

    /**
     * The entry for one server text frame, or null when it is not readable json.
     */
    public static LiveBean getServerToLiveData(Context context, String msg) {
        // Any exception is caught here, whether from the JSON syntax or from a Gson type mismatch
        // while mapping data. A bad packet therefore yields null instead of throwing.
        try {
            JsonElement element = JsonParser.parseString(msg);
            // An array or primitive at the top level is not a packet, and it gives null.
            if (!element.isJsonObject()) {
                return null;
            }
            return parse(element.getAsJsonObject());
        } catch (Exception e) {
            Log.w(TAG, "unreadable packet: " + msg, e);
            return null;
        }
    }

    /**
     * The event entries of a 2048 packet, ordered by minute.
     */
    public static List<LiveBean> getEventBeans(LiveBean liveBean) {
        List<LiveBean> result = new ArrayList<>();
        // A 2048 packet that held a single object has a bare EventBean as its data, not a List, so
        // it yields an empty list here. Callers always get a list, never null.
        if (liveBean == null || !(liveBean.data instanceof List)) {
            return result;
        }
        for (Object o : (List<?>) liveBean.data) {
            // Elements whose data is not an EventBean are skipped. Only entries built by the array
            // branch of parseData pass this check.
            if (o instanceof LiveBean && ((LiveBean) o).data instanceof EventBean) {
                result.add((LiveBean) o);
            }
        }
        // The sort is stable, so events in the same minute keep their packet order. For example,
        // minutes 45a, 12, 45b become 12, 45a, 45b.
        Collections.sort(result, new Comparator<LiveBean>() {
            @Override
            public int compare(LiveBean a, LiveBean b) {
                return Integer.compare(((EventBean) a.data).minute, ((EventBean) b.data).minute);
            }
        });
        return result;
    }

    /**
     * The line-up entries of a 2057 packet: home (item type 2056002), then away (2056003).
     */
    public static List<LiveBean> getMatchFormation(LiveBean liveBean) {
        List<LiveBean> result = new ArrayList<>();
        if (liveBean == null || !(liveBean.data instanceof List)) {
            return result;
        }
        for (Object o : (List<?>) liveBean.data) {
            // For a 2057 entry, data is the List<FormationBean> built by parseData; anything else
            // in the list is ignored.
            if (!(o instanceof FormationBean)) {
                continue;
            }
            FormationBean formation = (FormationBean) o;
            // copyHeader does not copy item_type, so each line-up entry gets its own type on the
            // next line.
            LiveBean bean = copyHeader(liveBean);
            // parseData adds home before away, so home comes first when both sides are present. If
            // only one side was sent, the list has a single entry.
            bean.item_type = formation.is_home ? 2056002 : 2056003;
            bean.data = formation;
            result.add(bean);
        }
        return result;
    }

    /**
     * Caches one feed entry of its match.
     */
    public static void insertMatchData(Context context, LiveBean liveBean, String json) {
        // Nothing is stored if any argument is null, and the caller gets no sign that this
        // happened.
        if (context == null || liveBean == null || json == null) {
            return;
        }
        // The entry is filed under its match ssid, together with its cacheTime and item type.
        DBManager.getInstance(context).insertMatchMsg(liveBean.ssid, liveBean.cacheTime, liveBean.item_type, json);
    }

    /**
     * The cached entries of a match, oldest first.
     */
    public static List<LiveBean> getMatchData(Context context, int ssid) {
        List<LiveBean> result = new ArrayList<>();
        // Each stored string goes back through getServerToLiveData, so cached entries follow the
        // same rules as live packets. Rows that cannot be read are dropped without notice.
        for (String json : DBManager.getInstance(context).queryMatchMsgs(ssid)) {
            LiveBean bean = getServerToLiveData(context, json);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Serialises the whole entry, data included, with its runtime type. parse reads result_code,
     * item_type and cacheTime back from this form.
     */
    public static String toJson(LiveBean liveBean) {
        return GSON.toJson(liveBean);
    }

    private static LiveBean parse(JsonObject json) {
        LiveBean bean = new LiveBean();
        // A cached entry carries result_code, while a server packet only carries code. For
        // example, the packet {"code":2049} gives result_code 2049, but a cached entry keeps its
        // own result_code even if its code differs.
        bean.result_code = json.has("result_code") ? optInt(json, "result_code") : optInt(json, "code");
        bean.code = optInt(json, "code");
        // An item_type that is missing, non-numeric or zero reads as 0 and then falls back to
        // result_code. So {"code":2048} is handled as item type 2048.
        bean.item_type = optInt(json, "item_type");
        if (bean.item_type == 0) {
            bean.item_type = bean.result_code;
        }
        bean.msg = optString(json, "msg");
        bean.seq = optString(json, "seq");
        bean.ssid = optInt(json, "ssid");
        bean.broadcast = optInt(json, "broadcast");
        // Unlike optInt, getAsLong throws on a time that is not numeric. The whole packet then
        // comes out as null from getServerToLiveData.
        bean.time = json.has("time") && json.get("time").isJsonPrimitive() ? json.get("time").getAsLong() : 0;
        bean.cacheTime = json.has("cacheTime") && json.get("cacheTime").isJsonPrimitive() ? json.get("cacheTime").getAsLong() : 0;
        JsonElement data = json.get("data");
        // When data is absent or JSON null, bean.data stays null, and the splitters then return
        // empty lists.
        if (data != null && !data.isJsonNull()) {
            bean.data = parseData(bean, data);
        }
        return bean;
    }

    private static Object parseData(LiveBean bean, JsonElement data) {
        // Any item type not listed here reaches the default case, and its data is kept as text.
        switch (bean.item_type) {
            case 2048:
                // A 2048 packet may carry either an array of events or a single event. An array
                // becomes a List of LiveBeans, each with the packet's header and one EventBean; a
                // single object becomes a bare EventBean.
                if (data.isJsonArray()) {
                    // one entry per event
                    List<LiveBean> events = new ArrayList<>();
                    for (JsonElement e : data.getAsJsonArray()) {
                        LiveBean event = copyHeader(bean);
                        // This is set explicitly because copyHeader leaves item_type at 0.
                        event.item_type = 2048;
                        event.data = GSON.fromJson(e, EventBean.class);
                        events.add(event);
                    }
                    return events;
                }
                return GSON.fromJson(data, EventBean.class);
            case 2057: {
                List<FormationBean> formations = new ArrayList<>();
                // Line-ups come as an object with home and away members. Any other shape, or a
                // missing side, gives a shorter or empty list rather than an error.
                if (data.isJsonObject()) {
                    JsonObject o = data.getAsJsonObject();
                    addFormation(formations, o.get("home"), true);
                    addFormation(formations, o.get("away"), false);
                }
                return formations;
            }
            case 2000: {
                List<LiveBean> list = new ArrayList<>();
                if (data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            // Each element is a full packet and is parsed recursively, so its own
                            // item_type or code chooses how its data is read. Elements that are
                            // not objects are skipped.
                            list.add(parse(e.getAsJsonObject()));
                        }
                    }
                }
                return list;
            }
            case 4099:
            case 9100:
                return parseMutualNews(data);
            case 2049:
                // 2049 data can be a plain string, which is kept as it is, or an object, which is
                // read as a TextPushBean.
                return data.isJsonPrimitive() ? data.getAsString() : GSON.fromJson(data, TextPushBean.class);
            case 2049002:
                return GSON.fromJson(data, TextPushBean.class);
            case 2170:
                return GSON.fromJson(data, LiveVideoBean.class);
            case 2180:
                return GSON.fromJson(data, Music.class);
            case 2050:
            case 2190:
                return GSON.fromJson(data, ImageBean.class);
            case 2051:
                return GSON.fromJson(data, FormBean.class);
            case 2052:
                return GSON.fromJson(data, listOf(DataStatBean.class));
            case 2053:
            case 2070:
                return GSON.fromJson(data, InteractiveBean.class);
            case 2059:
                return GSON.fromJson(data, LinkMatchGuideBean.class);
            case 2054:
            case 20540000:
                return GSON.fromJson(data, NewsBean.class);
            case 2055:
            case 2191:
                return GSON.fromJson(data, NewsListBean.class);
            case 2056:
                return GSON.fromJson(data, ScheduleAllBean.class);
            // getMatchFormation gives line-up entries these types, so a line-up read back from the
            // cache parses as a single FormationBean.
            case 2056002:
            case 2056003:
                return GSON.fromJson(data, FormationBean.class);
            case 2186:
                return GSON.fromJson(data, IMPushBean.class);
            case 2187:
                return GSON.fromJson(data, MatchFocusBean.class);
            case 2188:
            case 9098:
            case 9099:
                return GSON.fromJson(data, LinkMatchBean.class);
            case 2189:
                return GSON.fromJson(data, LiveBarrageBean.class);
            case 2511:
            case 3001:
                return GSON.fromJson(data, listOf(String.class));
            case 4096:
                return GSON.fromJson(data, HelpBean.class);
            // A primitive keeps its string value, so the number 5 becomes "5". An object or array
            // is kept as its raw JSON text.
            default:
                // texts: 273, 9093, 9094, 2184, 4097 ...
                return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
    }

    /**
     * A side is added only when it is an object. is_home is set from the member it came from and
     * overrides any value in the JSON.
     */
    private static void addFormation(List<FormationBean> formations, JsonElement e, boolean isHome) {
        if (e == null || !e.isJsonObject()) {
            return;
        }
        FormationBean formation = GSON.fromJson(e, FormationBean.class);
        formation.is_home = isHome;
        formations.add(formation);
    }

    /**
     * news.inner_content is an entry of its own and is parsed like a packet.
     */
    private static LiveMutualNewsBean parseMutualNews(JsonElement data) {
        LiveMutualNewsBean bean = new LiveMutualNewsBean();
        // If data is not an object that holds news, an empty bean with news null is returned.
        if (!data.isJsonObject() || !data.getAsJsonObject().has("news")) {
            return bean;
        }
        // If news is present but is not an object, this call throws, and getServerToLiveData
        // returns null for the whole packet.
        JsonObject news = data.getAsJsonObject().getAsJsonObject("news");
        bean.news = new LiveMutualNewsBean.News();
        bean.news.title = optString(news, "title");
        bean.news.img = optString(news, "img");
        // list is read only when it is an array; otherwise news.list keeps its default value.
        if (news.has("list") && news.get("list").isJsonArray()) {
            bean.news.list = GSON.fromJson(news.get("list"), listOf(MutualListItemBean.class));
        }
        if (news.has("inner_content") && news.get("inner_content").isJsonObject()) {
            bean.news.inner_content = parse(news.getAsJsonObject("inner_content"));
        }
        return bean;
    }

    /**
     * Copies every header field except item_type and data. Callers set both of those themselves.
     */
    private static LiveBean copyHeader(LiveBean from) {
        LiveBean bean = new LiveBean();
        bean.code = from.code;
        bean.result_code = from.result_code;
        bean.msg = from.msg;
        bean.seq = from.seq;
        bean.ssid = from.ssid;
        bean.broadcast = from.broadcast;
        bean.time = from.time;
        bean.cacheTime = from.cacheTime;
        return bean;
    }

    /**
     * Gson needs the parameterised type to build typed elements; with a raw List it would produce
     * generic maps.
     */
    private static Type listOf(Class<?> clazz) {
        return TypeToken.getParameterized(List.class, clazz).getType();
    }

    /**
     * A value that is missing or null, an object or array, or text that is not an int, gives 0. A
     * quoted "7" reads as 7, while "abc" or true gives 0.
     */
    private static int optInt(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Returns null, not "", when the key is missing or the value is not a primitive. A number
     * comes back as its text.
     */
    private static String optString(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
