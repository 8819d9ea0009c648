/* Part of the backend stand-in (see Backend): the endpoints the app calls, by host and path. */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's hosts differ from file to file for the same service (json-global.*, match-global.*,
 * user-global.*, ...), so the content routes go by path.
 * <ul>
 * <li>/json/config/AppConfig.json, /json/channel/Agreement.json, /json/config/NewRankMenuConfig.json,
 * /json/shop2021_android/shopInfo.json, /json/gift/liveGifts_All.json: the files app_config,
 * agreement, rank_menu, shop_info and gifts;</li>
 * <li>/json/channel/home/{menu}_{page}.json: a page of a home channel; /json/channel/games|highlight|review/{menu}_{page}.json:
 * a page of a competition channel's match videos;</li>
 * <li>/json/match/list/{menu}_down|up_{page}.json: a page of a competition menu's schedule;
 * /match/score?matchIds=: the scores now;</li>
 * <li>/matchData/appRankList_{league}_score.json, /matchData/appRankList_{league}_shooter|assist.json: standings and player rankings;</li>
 * <li>/api/global/app/ip/address: the region of the caller's address (data/regions.json);</li>
 * <li>/images/NAME (a resized NAME_w_h.png is the same picture) and /gifts/ID.zip: the pictures
 * of data/images and the animation packages of data/gifts/ID;</li>
 * <li>the stats and report hosts (data.*, stat*): every call is recorded in {@link #reports}.</li>
 * </ul>
 */
public class Api {
    private static final Pattern HOME = Pattern.compile("/json/channel/home/(\\w+)_(\\d+)\\.json");
    private static final Pattern GAMES = Pattern.compile("/json/channel/(games|highlight|review)/(\\w+)_(\\d+)\\.json");
    private static final Pattern SCHEDULE = Pattern.compile("/json/match/list/(\\w+)_(down|up)_(\\d+)\\.json");
    private static final Pattern TABLE = Pattern.compile("/matchData/appRankList_(\\w+)_score\\.json");
    private static final Pattern PLAYERS = Pattern.compile("/matchData/appRankList_(\\w+)_(shooter|assist)\\.json");
    private static final Pattern IMAGE = Pattern.compile("/images/([\\w-]+?)((?:_\\d+)*)\\.(png|jpg|jpeg)");
    private static final Pattern GIFT = Pattern.compile("/gifts/(\\w+)\\.zip");

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    /** The other endpoints, each part of the app in its own file; the first that answers a request serves it. */
    private final List<Part> parts = new ArrayList<>();
    /** The stats and report posts the app sent, "host/path?query body". */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    Api(Data data) {
        this.data = data;
        long started = System.currentTimeMillis();
        this.sports = new Sports(data, started);
        this.feed = new Feed(data, sports, started);
        parts.add(new AccountApi(data, sports, feed));
        parts.add(new ShopApi(data, sports, feed));
        parts.add(new LiveApi(data, sports, feed));
        parts.add(new ReplayApi(data, sports, feed));
        parts.add(new RoomApi(data, sports, feed));
        parts.add(new ContentApi(data, sports, feed));
        parts.add(new MiscApi(data, sports, feed));
    }

    /** A part of the endpoints: its answer to a request, or null when the request is not one of its. */
    interface Part {
        Backend.Response handle(Backend.Request r, long now);
    }

    Backend.Response handle(Backend.Request r) {
        if (ImApi.serves(r)) { return ImApi.get().handle(r); }
        if (r.host.startsWith("data.") || r.host.startsWith("stat") || r.host.contains(".reports.")) {
            reports.add(r.host + r.path + (r.rawQuery.isEmpty() ? "" : "?" + r.rawQuery) + " " + r.bodyText());
            return Backend.Response.json("{\"code\":0}");
        }
        long now = System.currentTimeMillis();
        for (Part part : parts) {
            Backend.Response res = part.handle(r, now);
            if (res != null) {
                return res;
            }
        }
        String path = r.path;
        Matcher m;
        switch (path) {
            case "/json/config/AppConfig.json":
                return file("app_config");
            case "/json/channel/Agreement.json":
                return file("agreement");
            case "/json/config/NewRankMenuConfig.json":
                return file("rank_menu");
            case "/json/shop2021_android/shopInfo.json":
                return file("shop_info");
            case "/json/gift/liveGifts_All.json":
                return file("gifts");
            case "/match/score":
                return scores(r.param("matchIds"), now);
            case "/api/global/app/ip/address":
                return region(r);
            default:
                break;
        }
        if ((m = HOME.matcher(path)).matches()) {
            return okOrMissing(feed.homePage(m.group(1), page(m.group(2)), now), path);
        }
        if ((m = GAMES.matcher(path)).matches()) {
            String kind = "review".equals(m.group(1)) ? "replay" : m.group(1);
            return okOrMissing(feed.gamesPage(m.group(2), kind, page(m.group(3)), now), path);
        }
        if ((m = SCHEDULE.matcher(path)).matches()) {
            Set<String> leagues = sports.leaguesOf("score", m.group(1));
            if (leagues == null) {
                return missing(path);
            }
            JSONObject page = new JSONObject(true);
            page.put("list", sports.schedulePage(feed, leagues, "up".equals(m.group(2)), page(m.group(3)), now));
            return ok(page);
        }
        if ((m = TABLE.matcher(path)).matches()) {
            return okOrMissing(sports.tableRows(m.group(1), now), path);
        }
        if ((m = PLAYERS.matcher(path)).matches()) {
            return okOrMissing(sports.playerRows(m.group(1), m.group(2), now), path);
        }
        if ((m = IMAGE.matcher(path)).matches()) {
            // A size suffix (NAME_240_160.png) asks for the picture NAME.png at another size.
            String whole = m.group(1) + m.group(2) + "." + m.group(3);
            return image(data.file("images/" + whole).isFile() ? whole : m.group(1) + "." + m.group(3), path);
        }
        if ((m = GIFT.matcher(path)).matches()) {
            return giftPackage(m.group(1), path);
        }
        return null;
    }

    // ---------------------------------------------------------------- answers

    private static int page(String text) {
        return Math.max(1, Integer.parseInt(text));
    }

    /** The common head of the app's answers around a retData. */
    static Backend.Response ok(Object retData) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", "200");
        o.put("resMessage", "成功");
        o.put("serverTime", System.currentTimeMillis());
        o.put("retData", retData);
        return Backend.Response.json(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    private static Backend.Response okOrMissing(Object retData, String path) {
        return retData == null ? missing(path) : ok(retData);
    }

    /** A file the CDN does not have (a menu or competition the data doesn't know). */
    private static Backend.Response missing(String path) {
        return Backend.Response.status(404, "not found: " + path);
    }

    private Backend.Response file(String name) {
        return Backend.Response.json(JSON.toJSONString(data.load(name)));
    }

    /** The current score of each match asked for that exists, in the order asked. */
    private Backend.Response scores(String ids, long now) {
        JSONArray list = new JSONArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JSONObject match = id.trim().isEmpty() ? null : sports.match(id.trim());
                if (match != null) {
                    list.add(sports.scoreEntry(match, now));
                }
            }
        }
        return ok(list);
    }

    /** The region whose networks hold the caller's address (or the one it forwards for). */
    private Backend.Response region(Backend.Request r) {
        String address = r.headers.get("x-forwarded-for");
        address = address == null ? r.remote : address.split(",")[0].trim();
        JSONObject fallback = null;
        for (Object o : (JSONArray) data.load("regions")) {
            JSONObject region = (JSONObject) o;
            for (Object net : region.getJSONArray("networks")) {
                if (inNetwork(address, String.valueOf(net))) {
                    return ok(regionOf(region));
                }
            }
            if (region.getBooleanValue("default")) {
                fallback = region;
            }
        }
        return ok(fallback == null ? null : regionOf(fallback));
    }

    private static JSONObject regionOf(JSONObject region) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"areaCode", "regionEnName", "regionName", "pattern", "length"}) {
            out.put(key, region.get(key));
        }
        return out;
    }

    /** Whether an address lies in a network written "address/prefix". */
    static boolean inNetwork(String address, String network) {
        try {
            String[] parts = network.split("/");
            byte[] a = InetAddress.getByName(address).getAddress();
            byte[] n = InetAddress.getByName(parts[0]).getAddress();
            if (a.length != n.length) {
                return false;
            }
            int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : a.length * 8;
            for (int i = 0; i < a.length && bits > 0; i++, bits -= 8) {
                int mask = bits >= 8 ? 0xff : (0xff << (8 - bits)) & 0xff;
                if ((a[i] & mask) != (n[i] & mask)) {
                    return false;
                }
            }
            return true;
        } catch (UnknownHostException | NumberFormatException e) {
            return false;
        }
    }

    private Backend.Response image(String name, String path) {
        File f = data.file("images/" + name);
        if (!f.isFile()) {
            return missing(path);
        }
        return Backend.Response.file(f, name.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    /** A gift's animation package: the files of data/gifts/ID (data.json, images/...) as a zip of file entries only. */
    private Backend.Response giftPackage(String id, String path) {
        File dir = data.file("gifts/" + id);
        if (!dir.isDirectory()) {
            return missing(path);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                addToZip(zip, dir, "");
            }
            Backend.Response res = new Backend.Response();
            res.body = bytes.toByteArray();
            res.contentType = "application/zip";
            return res;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }
}
