/*
 * Part of the backend stand-in (see Backend): the match replay screens and the match tabs (text
 * live and key events, line-ups, intelligence, odds) of the live and replay screens. Routes, by path
 * (the match detail, LiveApi's matchinfo_{match}_v5.json, gives the first three as its jsonPath fields):
 * <ul>
 * <li>/json/matchData/matchView/{match}.json: the text live (GameLiveEntity): the match's
 * videos published by now, its events so far, its statistics so far, the articles about it, and the
 * score header;</li>
 * <li>/json/matchData/lineup/{match}.json: the line-ups (GameLineEntity), announced an hour
 * before kick-off: each team's formation from data/replay_squads.json, the starting eleven without
 * the players absent that day (data/replay_absences.json; a substitute of the same position steps
 * in), the bench, and the referee (data/replay_officials.json);</li>
 * <li>/json/matchData/intelligence/{match}.json: the pre-match intelligence
 * (GameIntelligenceEntity): the meetings of the two teams before kick-off, each team's last five
 * results, the league table before kick-off, the points for and against each team, and the absentees;</li>
 * <li>/odds/match/{match}: the odds (ExponentEntity) of each bookmaker of data/replay_bookmakers.json
 * for 1X2, Asian handicap and over/under, worked out from the two teams' scoring in the table before
 * kick-off (a Poisson model); the opening odds at kick-off and the odds now, from the score and the
 * time left;</li>
 * <li>/api/channel/v7/watchVideo/video/{video}/device/app: the streams of a video the feed has
 * published (data/replay_videos.json): each format's URL, members-only formats without a URL, and
 * for a paid video a try-see stream instead of the full one, unless the user (?userId=) unlocked
 * that video with a watch voucher (ShopApi).</li>
 * </ul>
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReplayApi implements Api.Part {
    private static final String STREAMS = "https://vod-global.matchcast.example/replay/";
    private static final Pattern TAB = Pattern.compile("/json/matchData/(matchView|lineup|intelligence)/(\\w+)\\.json");
    private static final Pattern ODDS = Pattern.compile("/odds/match/(\\w+)");
    private static final Pattern WATCH = Pattern.compile("/api/channel/v7/watchVideo/video/(\\w+)/device/app");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Minutes before kick-off at which the line-ups are announced. */
    private static final int LINEUP_BEFORE = 60;
    /** A football match's playing time, and the home side's edge on its expected goals. */
    private static final int MATCH_MINUTES = 90;
    private static final double HOME_EDGE = 1.15;

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    private final ZoneId zone = ZoneId.systemDefault();

    ReplayApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
    }

    @Override
    public Backend.Response handle(Backend.Request r, long now) {
        Matcher m;
        if ((m = TAB.matcher(r.path)).matches()) {
            JSONObject match = sports.match(m.group(2));
            if (match == null) {
                return missing(r.path);
            }
            switch (m.group(1)) {
                case "matchView":
                    return Api.ok(view(match, now));
                case "lineup":
                    JSONObject lineup = new JSONObject(true);
                    lineup.put("lineup", lineup(match, now));
                    return Api.ok(lineup);
                default:
                    return Api.ok(intelligence(match));
            }
        }
        if ((m = ODDS.matcher(r.path)).matches()) {
            JSONObject match = sports.match(m.group(1));
            return Api.ok(match == null || !sports.isFootball(match) ? new JSONArray() : odds(match, now));
        }
        if ((m = WATCH.matcher(r.path)).matches()) {
            return watch(m.group(1), r.query.getOrDefault("userId", ""), now);
        }
        return null;
    }

    private static Backend.Response missing(String path) {
        return Backend.Response.status(404, "not found: " + path);
    }

    // ---------------------------------------------------------------- text live

    /** GameLiveEntity.retData: the sections of the text live and the score header. */
    JSONObject view(JSONObject m, long now) {
        Sports.State s = sports.state(m, now);
        JSONObject home = sports.team(m.getString("home"));
        JSONObject guest = sports.team(m.getString("guest"));
        JSONArray list = new JSONArray();
        JSONArray videos = new JSONArray();
        JSONArray articles = new JSONArray();
        List<JSONObject> items = feed.published(now);
        // Full replays first, then the other videos, newest first within each.
        for (String kind : new String[]{"replay", null}) {
            for (JSONObject n : items) {
                if (!m.getString("id").equals(n.getString("match")) || !"V".equals(n.getString("type"))) {
                    continue;
                }
                if (kind == null ? !"replay".equals(n.getString("kind")) : kind.equals(n.getString("kind"))) {
                    videos.add(item(n));
                }
            }
        }
        for (JSONObject n : items) {
            if (m.getString("id").equals(n.getString("match")) && "A".equals(n.getString("type"))) {
                articles.add(item(n));
            }
        }
        list.add(section("video", "比賽視頻", JSON.toJSONString(videos)));
        if (sports.isFootball(m)) {
            JSONObject events = new JSONObject(true);
            events.put("matchStatus", s.status);
            events.put("home_club_score", String.valueOf(s.home));
            events.put("guest_club_score", String.valueOf(s.guest));
            events.put("list_match_info", s.clock + s.desc);
            events.put("leagueType", sports.competition(m.getString("league")).getString("leagueType"));
            JSONArray rows = new JSONArray();
            for (JSONObject e : s.events) {
                JSONObject row = event(m, e);
                if (row != null) {
                    rows.add(row);
                }
            }
            events.put("events", rows);
            list.add(section("event", "比賽事件", JSON.toJSONString(events)));
            JSONObject stat = new JSONObject(true);
            JSONArray stats = new JSONArray();
            stats.add(stat("3", "角球", s.cornerHome, s.cornerGuest));
            stats.add(stat("4", "黃牌", s.yellowHome, s.yellowGuest));
            stats.add(stat("5", "紅牌", s.redHome, s.redGuest));
            stat.put("stat", "0".equals(s.status) ? new JSONArray() : stats);
            list.add(section("stat", "技術統計", JSON.toJSONString(stat)));
        }
        list.add(section("article", "相關資訊", JSON.toJSONString(articles)));
        JSONObject header = new JSONObject(true);
        boolean started = !"0".equals(s.status);
        JSONObject league = sports.competition(m.getString("league"));
        header.put("homeTeamName", home.getString("name"));
        header.put("guestTeamName", guest.getString("name"));
        header.put("homeTeamIcon", Sports.IMAGES + home.getString("icon"));
        header.put("guestTeamIcon", Sports.IMAGES + guest.getString("icon"));
        header.put("homeTeamScore", started ? String.valueOf(s.home) : "");
        header.put("guestTeamScore", started ? String.valueOf(s.guest) : "");
        header.put("htHalfScore", s.halfHome);
        header.put("gtHalfScore", s.halfGuest);
        header.put("leagueName", league.getString("name"));
        header.put("leagueTitle", league.getString("name") + " " + m.getString("round"));
        header.put("roundName", m.getString("round"));
        header.put("matchDate", sports.kickoffDate(m).toString());
        // The summary line: the score and the state, and a finished basketball match's quarters.
        StringBuilder summary = new StringBuilder(home.getString("name"));
        summary.append(started ? " " + s.home + ":" + s.guest + " " : " VS ").append(guest.getString("name"));
        summary.append(" ").append(s.clock.isEmpty() ? s.desc : s.clock);
        JSONArray quarters = m.getJSONArray("quarters");
        if ("2".equals(s.status) && quarters != null) {
            for (int q = 0; q < quarters.size(); q++) {
                summary.append(q == 0 ? "\n" : "，").append("第").append(q + 1).append("節 ")
                        .append(quarters.getJSONArray(q).getIntValue(0)).append(":").append(quarters.getJSONArray(q).getIntValue(1));
            }
        }
        header.put("liveMatchInfo", summary.toString());
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("displayContent", header);
        return out;
    }

    private static JSONObject section(String type, String title, String json) {
        JSONObject d = new JSONObject(true);
        d.put("subType", type);
        d.put("subTitle", title);
        d.put("data", json);
        return d;
    }

    private static JSONObject stat(String no, String name, int home, int guest) {
        JSONObject s = new JSONObject(true);
        s.put("no", no);
        s.put("name", name);
        s.put("home_data", home);
        s.put("guest_data", guest);
        return s;
    }

    /** An event of the timeline (GameEventEntity): goal 1, yellow 202, red 203; corners only count. */
    private JSONObject event(JSONObject m, JSONObject e) {
        String code;
        String name;
        switch (e.getString("type")) {
            case "goal":
                code = "1";
                name = "入球";
                break;
            case "yellow":
                code = "202";
                name = "黃牌";
                break;
            case "red":
                code = "203";
                name = "紅牌";
                break;
            default:
                return null;
        }
        String who = playerName(e.getString("player"));
        String assist = playerName(e.getString("assist"));
        JSONObject row = new JSONObject(true);
        row.put("nUMEVENTID", code);
        row.put("vC2XYYEVENTNAME", name);
        row.put("nUMTEAMID", m.getString("h".equals(e.getString("side")) ? "home" : "guest"));
        row.put("nUMEVENTTIME", e.getString("min"));
        row.put("vC2MEMBERNAME", assist.isEmpty() ? who : who + "#" + assist);
        row.put("vC2MEMBERID", e.getString("player") == null ? "" : e.getString("player"));
        row.put("nUMMATCHID", m.getString("id"));
        return row;
    }

    /** A news item as the video and article lists carry it (cms RetDataBean), with its pay info (data/replay_videos.json). */
    private JSONObject item(JSONObject n) {
        String pic = Sports.IMAGES + n.getString("pic");
        JSONObject common = new JSONObject(true);
        common.put("type", n.getString("type"));
        common.put("value", n.getString("id"));
        common.put("style", n.getString("style"));
        JSONObject own = ((JSONObject) data.load("replay_videos")).getJSONObject("videos").getJSONObject(n.getString("id"));
        JSONObject pay = new JSONObject(true);
        pay.put("isFree", own != null && own.getBooleanValue("pay") ? "0" : "1");
        common.put("payInfo", pay);
        JSONObject special = new JSONObject(true);
        special.put("title", n.getString("title"));
        special.put("contentSummary", n.getString("summary"));
        special.put("tagName", n.getString("tag"));
        special.put("playTime", n.getString("playTime"));
        special.put("publishTimeStamp", String.valueOf(n.getLongValue("publishedAt") / 1000));
        JSONObject picInfo = new JSONObject(true);
        picInfo.put("recommendPic1", pic);
        picInfo.put("recommendPicOrigin", pic);
        picInfo.put("payTypeMarker", "");
        picInfo.put("customTypeMarker", "");
        JSONObject it = new JSONObject(true);
        it.put("commonBaseInfo", common);
        it.put("specialBaseInfo", special);
        it.put("picInfo", picInfo);
        it.put("jumpInfo", Sports.jump(Feed.itemUri(n)));
        return it;
    }

    private String playerName(String id) {
        if (id == null) {
            return "";
        }
        for (Object o : (JSONArray) data.load("players")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).getString("name");
            }
        }
        for (Object o : (JSONArray) data.load("replay_squads")) {
            for (Object p : ((JSONObject) o).getJSONArray("players")) {
                if (id.equals(((JSONObject) p).getString("id"))) {
                    return ((JSONObject) p).getString("name");
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- line-ups

    /** GameLineEntity.retData.lineup, or null before the line-ups are announced or for a team without a squad. */
    JSONObject lineup(JSONObject m, long now) {
        if (now < sports.kickoff(m) - LINEUP_BEFORE * 60_000L) {
            return null;
        }
        JSONObject home = team(m, "home");
        JSONObject guest = team(m, "guest");
        if (home == null || guest == null) {
            return null;
        }
        JSONObject l = new JSONObject(true);
        l.put("homeTeam", home);
        l.put("guestTeam", guest);
        String referee = ((JSONObject) data.load("replay_officials")).getString(m.getString("id"));
        if (referee != null) {
            JSONObject ref = new JSONObject(true);
            ref.put("refereeName", referee);
            l.put("refereeInfo", ref);
        }
        return l;
    }

    private JSONObject squad(String teamId) {
        for (Object o : (JSONArray) data.load("replay_squads")) {
            if (teamId.equals(((JSONObject) o).getString("team"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The players of a team absent on the day of a match, with the reason. */
    private List<JSONObject> absences(String teamId, JSONObject m) {
        long day = sports.kickoffDate(m).toEpochDay() - sports.today().toEpochDay();
        List<JSONObject> out = new ArrayList<>();
        for (Object o : (JSONArray) data.load("replay_absences")) {
            JSONObject a = (JSONObject) o;
            if (teamId.equals(a.getString("team")) && a.getIntValue("fromDay") <= day && day <= a.getIntValue("toDay")) {
                out.add(a);
            }
        }
        return out;
    }

    /** A team's sheet: the first eleven of the squad with each absent player replaced from the bench. */
    private JSONObject team(JSONObject m, String side) {
        JSONObject t = sports.team(m.getString(side));
        JSONObject squad = squad(t.getString("id"));
        if (squad == null) {
            return null;
        }
        List<String> absent = new ArrayList<>();
        for (JSONObject a : absences(t.getString("id"), m)) {
            absent.add(a.getString("player"));
        }
        List<JSONObject> players = squad.getJSONArray("players").toJavaList(JSONObject.class);
        List<JSONObject> starters = new ArrayList<>(players.subList(0, 11));
        List<JSONObject> bench = new ArrayList<>(players.subList(11, players.size()));
        bench.removeIf(p -> absent.contains(p.getString("id")));
        for (int i = 0; i < starters.size(); i++) {
            JSONObject p = starters.get(i);
            if (!absent.contains(p.getString("id")) || bench.isEmpty()) {
                continue;
            }
            JSONObject in = bench.get(0);
            for (JSONObject b : bench) {
                if (b.getString("position").equals(p.getString("position"))) {
                    in = b;
                    break;
                }
            }
            bench.remove(in);
            starters.set(i, in);
        }
        starters.removeIf(p -> absent.contains(p.getString("id")));
        String formation = squad.getString("formation");
        // The rows of the pitch from the goal out: the keeper, then each line of the formation.
        List<Integer> rows = new ArrayList<>();
        rows.add(1);
        for (String n : formation.split("-")) {
            rows.add(Integer.parseInt(n));
        }
        JSONArray station = new JSONArray();
        int k = 0;
        for (int row = 0; row < rows.size(); row++) {
            int n = rows.get(row);
            for (int j = 0; j < n && k < starters.size(); j++, k++) {
                JSONObject st = player(starters.get(k), t, 1);
                st.put("x", (j + 1) * 100 / (n + 1));
                st.put("y", 8 + row * 84 / (rows.size() - 1));
                station.add(st);
            }
        }
        for (JSONObject b : bench) {
            station.add(player(b, t, 0));
        }
        JSONObject out = new JSONObject(true);
        out.put("vc2teamName", t.getString("name"));
        out.put("vc2teamLogoUrl", Sports.IMAGES + t.getString("icon"));
        out.put("vc2lineup", formation);
        out.put("vc2station", station);
        return out;
    }

    private static JSONObject player(JSONObject p, JSONObject team, int first) {
        JSONObject st = new JSONObject(true);
        st.put("name", p.getString("name"));
        st.put("logo", Sports.IMAGES + team.getString("icon"));
        st.put("position", p.getString("position"));
        st.put("shirt_number", p.getString("number"));
        st.put("first", first);
        st.put("x", 0);
        st.put("y", 0);
        return st;
    }

    // ---------------------------------------------------------------- intelligence

    /** GameIntelligenceEntity.retData: the sections of the pre-match intelligence. */
    JSONArray intelligence(JSONObject m) {
        long ko = sports.kickoff(m);
        JSONObject home = sports.team(m.getString("home"));
        JSONObject guest = sports.team(m.getString("guest"));
        JSONArray out = new JSONArray();

        JSONArray past = new JSONArray();
        int homeWin = 0;
        int guestWin = 0;
        int draw = 0;
        for (JSONObject x : finishedBefore(ko)) {
            boolean same = x.getString("home").equals(home.getString("id")) && x.getString("guest").equals(guest.getString("id"));
            boolean swapped = x.getString("home").equals(guest.getString("id")) && x.getString("guest").equals(home.getString("id"));
            if (!same && !swapped) {
                continue;
            }
            JSONObject rec = record(x, home.getString("id"), ko);
            past.add(rec);
            switch (rec.getString("result")) {
                case "胜":
                    homeWin++;
                    break;
                case "负":
                    guestWin++;
                    break;
                default:
                    draw++;
                    break;
            }
        }
        JSONObject pastData = new JSONObject(true);
        pastData.put("past5Matchs", last(past, 5));
        pastData.put("homeWin", String.valueOf(homeWin));
        pastData.put("guestWin", String.valueOf(guestWin));
        pastData.put("draw", String.valueOf(draw));
        out.add(part("past", "歷史交鋒", pastData));

        JSONArray homeForm = form(home.getString("id"), ko);
        JSONArray guestForm = form(guest.getString("id"), ko);
        JSONObject recent = new JSONObject(true);
        recent.put("homeRecord", homeForm);
        recent.put("guestRecord", guestForm);
        out.add(part("recent", "近期戰績", recent));

        List<Sports.Line> table = sports.table(m.getString("league"), ko - 1);
        JSONObject ranks = new JSONObject(true);
        ranks.put("homeTeam", rank(table, home));
        ranks.put("guestTeam", rank(table, guest));
        out.add(part("teamRank", "聯賽排名", ranks));

        JSONObject gence = new JSONObject(true);
        gence.put("main", notes(m, home, homeForm, table));
        gence.put("guest", notes(m, guest, guestForm, table));
        out.add(part("gence", "賽前情報", gence));

        JSONObject absent = new JSONObject(true);
        absent.put("homeTeam", absentTeam(m, home));
        absent.put("guestTeam", absentTeam(m, guest));
        JSONObject absentData = new JSONObject(true);
        absentData.put("matchAbsent", absent);
        out.add(part("absent", "傷停情況", absentData));
        return out;
    }

    private static JSONObject part(String type, String title, JSONObject d) {
        JSONObject p = new JSONObject(true);
        p.put("subType", type);
        p.put("subTitle", title);
        p.put("data", d);
        return p;
    }

    /** The matches over at a moment, latest first. */
    private List<JSONObject> finishedBefore(long at) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : sports.matches()) {
            if ("2".equals(sports.state(x, at).status)) {
                out.add(0, x);
            }
        }
        return out;
    }

    private static JSONArray last(JSONArray latestFirst, int n) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < latestFirst.size() && i < n; i++) {
            out.add(latestFirst.get(i));
        }
        return out;
    }

    /** A team's last five results before a moment, latest first. */
    private JSONArray form(String teamId, long at) {
        JSONArray out = new JSONArray();
        for (JSONObject x : finishedBefore(at)) {
            if (teamId.equals(x.getString("home")) || teamId.equals(x.getString("guest"))) {
                out.add(record(x, teamId, at));
            }
        }
        return last(out, 5);
    }

    /** A finished match as a result row (Recent), won/drawn/lost ("胜", "平", "负") for the given team. */
    private JSONObject record(JSONObject x, String teamId, long at) {
        Sports.State s = sports.state(x, at);
        JSONObject h = sports.team(x.getString("home"));
        JSONObject g = sports.team(x.getString("guest"));
        int own = teamId.equals(h.getString("id")) ? s.home : s.guest;
        int other = teamId.equals(h.getString("id")) ? s.guest : s.home;
        JSONObject league = sports.competition(x.getString("league"));
        JSONObject r = new JSONObject(true);
        r.put("leagueId", league.getString("id"));
        r.put("leagueName", league.getString("name"));
        r.put("matchTime", Instant.ofEpochMilli(sports.kickoff(x)).atZone(zone).format(DAY_TIME));
        r.put("homeTeamId", h.getString("id"));
        r.put("homeTeamName", h.getString("name"));
        r.put("homeGoalNum", String.valueOf(s.home));
        r.put("guestTeamId", g.getString("id"));
        r.put("guestTeamName", g.getString("name"));
        r.put("guestGoalNum", String.valueOf(s.guest));
        r.put("result", own > other ? "胜" : own < other ? "负" : "平");
        r.put("title", h.getString("name") + " " + s.home + "-" + s.guest + " " + g.getString("name"));
        return r;
    }

    private static int position(List<Sports.Line> table, String teamId) {
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i).team.getString("id").equals(teamId)) {
                return i;
            }
        }
        return -1;
    }

    /** A team's line of the table before kick-off (TeamRank, the whole season "T"). */
    private static JSONObject rank(List<Sports.Line> table, JSONObject team) {
        JSONObject t = new JSONObject(true);
        t.put("teamName", team.getString("name"));
        t.put("teamLogoURL", Sports.IMAGES + team.getString("icon"));
        JSONArray rows = new JSONArray();
        int at = position(table, team.getString("id"));
        if (at >= 0) {
            Sports.Line l = table.get(at);
            JSONObject r = new JSONObject(true);
            r.put("rankType", "T");
            r.put("nowRank", String.valueOf(at + 1));
            r.put("matchFinish", String.valueOf(l.played()));
            r.put("score", String.valueOf(l.points()));
            r.put("winNum", String.valueOf(l.win));
            r.put("drawNum", String.valueOf(l.draw));
            r.put("failNum", String.valueOf(l.loss));
            r.put("goalNum", String.valueOf(l.goalsFor));
            r.put("lostNum", String.valueOf(l.goalsAgainst));
            rows.add(r);
        }
        t.put("teamRank", rows);
        return t;
    }

    /** What speaks for and against a team (Gence): its form, its place, its scoring, its absentees. */
    private JSONArray notes(JSONObject m, JSONObject team, JSONArray form, List<Sports.Line> table) {
        List<String> good = new ArrayList<>();
        List<String> bad = new ArrayList<>();
        int won = 0;
        int lost = 0;
        for (Object o : form) {
            String result = ((JSONObject) o).getString("result");
            won += "胜".equals(result) ? 1 : 0;
            lost += "负".equals(result) ? 1 : 0;
        }
        if (!form.isEmpty()) {
            String text = String.format("近%d場%d勝%d和%d負", form.size(), won, form.size() - won - lost, lost);
            (won > lost ? good : lost > won ? bad : new ArrayList<String>()).add(text);
        }
        int at = position(table, team.getString("id"));
        if (at >= 0) {
            Sports.Line l = table.get(at);
            String place = "聯賽排名第" + (at + 1) + "，積" + l.points() + "分";
            (at < table.size() / 2 ? good : bad).add(place);
            int goals = 0;
            int played = 0;
            for (Sports.Line x : table) {
                goals += x.goalsFor;
                played += x.played();
            }
            if (l.played() > 0 && played > 0) {
                double mine = (double) l.goalsFor / l.played();
                double average = (double) goals / played;
                String text = String.format(Locale.ROOT, "場均入球%.1f（聯賽平均%.1f）", mine, average);
                (mine >= average ? good : bad).add(text);
            }
        }
        List<JSONObject> absent = absences(team.getString("id"), m);
        if (!absent.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (JSONObject a : absent) {
                names.add(playerName(a.getString("player")) + "（" + a.getString("reason") + "）");
            }
            bad.add(absent.size() + "人缺陣：" + String.join("、", names));
        }
        JSONArray out = new JSONArray();
        if (!good.isEmpty()) {
            out.add(gence("1", "有利因素", good));
        }
        if (!bad.isEmpty()) {
            out.add(gence("2", "不利因素", bad));
        }
        return out;
    }

    private static JSONObject gence(String id, String name, List<String> list) {
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("name", name);
        g.put("list", list);
        return g;
    }

    private JSONObject absentTeam(JSONObject m, JSONObject team) {
        JSONObject squad = squad(team.getString("id"));
        JSONArray list = new JSONArray();
        for (JSONObject a : absences(team.getString("id"), m)) {
            String number = "";
            for (Object p : squad == null ? new JSONArray() : squad.getJSONArray("players")) {
                if (a.getString("player").equals(((JSONObject) p).getString("id"))) {
                    number = ((JSONObject) p).getString("number");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("reason", a.getString("reason"));
            row.put("XYY_TEAMID", team.getString("id"));
            row.put("XYY_PERSON_NUM", number);
            row.put("XYY_PERSON_NAME_CN", playerName(a.getString("player")));
            row.put("VC2TEAMCHNAME", team.getString("name"));
            row.put("XYY_MATCHID", m.getString("id"));
            row.put("XYY_PERSONID", a.getString("player"));
            list.add(row);
        }
        JSONObject t = new JSONObject(true);
        t.put("teamName", team.getString("name"));
        t.put("teamLogoURL", Sports.IMAGES + team.getString("icon"));
        t.put("list", list);
        return t;
    }

    // ---------------------------------------------------------------- odds

    /** The goals each side is expected to score in a whole match, from the table before kick-off; null without one. */
    private double[] expectedGoals(JSONObject m) {
        List<Sports.Line> table = sports.table(m.getString("league"), sports.kickoff(m) - 1);
        if (table == null) {
            return null;
        }
        double goals = 0;
        double played = 0;
        for (Sports.Line l : table) {
            goals += l.goalsFor;
            played += l.played();
        }
        double average = played == 0 ? 1.3 : goals / played;
        int hAt = position(table, m.getString("home"));
        int gAt = position(table, m.getString("guest"));
        if (hAt < 0 || gAt < 0) {
            return null;
        }
        Sports.Line h = table.get(hAt);
        Sports.Line g = table.get(gAt);
        double hAttack = rate(h.goalsFor, h.played(), average);
        double hDefence = rate(h.goalsAgainst, h.played(), average);
        double gAttack = rate(g.goalsFor, g.played(), average);
        double gDefence = rate(g.goalsAgainst, g.played(), average);
        return new double[]{average * hAttack * gDefence * HOME_EDGE, average * gAttack * hDefence / HOME_EDGE};
    }

    private static double rate(int goals, int played, double average) {
        return played == 0 ? 1 : Math.max(0.3, goals / (double) played / average);
    }

    private static double poisson(double lambda, int k) {
        double p = Math.exp(-lambda);
        for (int i = 1; i <= k; i++) {
            p *= lambda / i;
        }
        return p;
    }

    /**
     * The chances of the final score for goals still to come at rates lh, lg on top of the score
     * now: [i][j] = home scores i more, guest j more.
     */
    private static double[][] grid(double lh, double lg) {
        int n = 11;
        double[][] p = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                p[i][j] = poisson(lh, i) * poisson(lg, j);
            }
        }
        return p;
    }

    /** The ExponentEntity.retData of a match: eu (1X2), asia (handicap), bs (over/under). */
    JSONArray odds(JSONObject m, long now) {
        double[] lambda = expectedGoals(m);
        if (lambda == null) {
            // no table line for a side: no odds are offered
            return new JSONArray();
        }
        Sports.State s = sports.state(m, now);
        double left;
        if ("0".equals(s.status)) {
            left = 1;
        } else if ("2".equals(s.status)) {
            left = 0;
        } else {
            long minute = Math.floorDiv(now - sports.kickoff(m), 60_000L);
            long played = minute < 45 ? minute : minute < 60 ? 45 : minute - 15;
            left = Math.max(0, MATCH_MINUTES - played) / (double) MATCH_MINUTES;
        }
        // The opening line is the one at kick-off, the line now takes the score and the time left.
        Market opening = market(grid(lambda[0], lambda[1]), 0, 0);
        Market current = market(grid(lambda[0] * left, lambda[1] * left), s.home, s.guest);
        double handicap = quarter(lambda[0] - lambda[1]);
        double total = Math.floor(lambda[0] + lambda[1]) + 0.5;
        JSONArray eu = new JSONArray();
        JSONArray asia = new JSONArray();
        JSONArray bs = new JSONArray();
        for (Object o : (JSONArray) data.load("replay_bookmakers")) {
            JSONObject b = (JSONObject) o;
            double margin = b.getDoubleValue("margin");
            double shift = b.getDoubleValue("homeShift");
            // st_ the opening odds ("初"), ro_ the odds now ("即").
            double[] open1x2 = lean(opening.homeWin, opening.guestWin, shift);
            double[] now1x2 = lean(current.homeWin, current.guestWin, shift);
            JSONObject e = row(b);
            e.put("st_main", price(open1x2[0], margin));
            e.put("st_draw", price(opening.draw, margin));
            e.put("st_guest", price(open1x2[1], margin));
            e.put("ro_main", price(now1x2[0], margin));
            e.put("ro_draw", price(current.draw, margin));
            e.put("ro_guest", price(now1x2[1], margin));
            eu.add(e);
            double[] hcOpen = opening.handicap(handicap);
            double[] hcNow = current.handicap(handicap);
            hcOpen = lean(hcOpen[0], hcOpen[1], shift);
            hcNow = lean(hcNow[0], hcNow[1], shift);
            JSONObject a = row(b);
            a.put("st_main", water(hcOpen[0], margin));
            a.put("st_fd", line(handicap));
            a.put("st_guest", water(hcOpen[1], margin));
            a.put("ro_main", water(hcNow[0], margin));
            a.put("ro_fd", line(handicap));
            a.put("ro_guest", water(hcNow[1], margin));
            asia.add(a);
            double[] ouOpen = opening.overUnder(total);
            double[] ouNow = current.overUnder(total);
            JSONObject t = row(b);
            t.put("st_big", water(ouOpen[0], margin));
            t.put("st_fd", String.valueOf(total));
            t.put("st_small", water(ouOpen[1], margin));
            t.put("ro_big", water(ouNow[0], margin));
            t.put("ro_fd", String.valueOf(total));
            t.put("ro_small", water(ouNow[1], margin));
            bs.add(t);
        }
        JSONArray out = new JSONArray();
        out.add(kind("eu", "歐賠", "初盤 / 即時：主勝、和、客勝的賠率", eu));
        out.add(kind("asia", "亞盤", "初盤 / 即時：主隊讓球後的水位", asia));
        out.add(kind("bs", "大小球", "初盤 / 即時：全場入球數大於或小於盤口的水位", bs));
        return out;
    }

    private static JSONObject kind(String type, String name, String desc, JSONArray list) {
        JSONObject k = new JSONObject(true);
        k.put("type", type);
        k.put("typeName", name);
        k.put("desc", desc);
        k.put("list", list);
        return k;
    }

    private static JSONObject row(JSONObject bookmaker) {
        JSONObject r = new JSONObject(true);
        r.put("id", bookmaker.getString("name"));
        r.put("name", bookmaker.getString("name"));
        return r;
    }

    /** A bookmaker's lean towards the home side, moving chance between two outcomes that are both still open. */
    private static double[] lean(double home, double guest, double shift) {
        double moved = shift * 4 * home * guest;
        return new double[]{home + moved, guest - moved};
    }

    /** Decimal odds for a chance with the bookmaker's margin; a settled outcome is priced 1.01 or not offered. */
    private static String price(double p, double margin) {
        p = Math.min(0.99, Math.max(0.0, p));
        if (p < 0.005) {
            return "-";
        }
        return String.format(Locale.ROOT, "%.2f", Math.max(1.01, 1 / (p * (1 + margin))));
    }

    /** Hong Kong odds (the winnings per stake) for a side whose chance is p among two. */
    private static String water(double p, double margin) {
        p = Math.min(0.99, Math.max(0.0, p));
        if (p < 0.005) {
            return "-";
        }
        return String.format(Locale.ROOT, "%.2f", Math.max(0.01, 1 / (p * (1 + margin)) - 1));
    }

    /** A goal difference to the nearest quarter goal. */
    private static double quarter(double x) {
        return Math.round(x * 4) / 4.0;
    }

    private static String line(double handicap) {
        String text = String.valueOf(Math.abs(handicap));
        return handicap > 0 ? "-" + text : handicap < 0 ? "+" + text : "0";
    }

    /** The chances of a market given the score now and the goals still to come. */
    private static final class Market {
        final double[][] p;
        final int homeNow;
        final int guestNow;
        double homeWin;
        double draw;
        double guestWin;

        Market(double[][] p, int home, int guest) {
            this.p = p;
            this.homeNow = home;
            this.guestNow = guest;
        }

        /** The home and guest chances of winning with the home side giving a handicap (half results split). */
        double[] handicap(double h) {
            // A quarter line is half on each neighbouring half or whole line.
            double lo = Math.floor(h * 2) / 2;
            double hi = Math.ceil(h * 2) / 2;
            double[] a = split(lo);
            double[] b = split(hi);
            return new double[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
        }

        private double[] split(double h) {
            double win = 0;
            double lose = 0;
            for (int i = 0; i < p.length; i++) {
                for (int j = 0; j < p.length; j++) {
                    double diff = (homeNow + i) - (guestNow + j) - h;
                    if (diff > 1e-9) {
                        win += p[i][j];
                    } else if (diff < -1e-9) {
                        lose += p[i][j];
                    }
                }
            }
            double sum = win + lose;
            return sum == 0 ? new double[]{0.5, 0.5} : new double[]{win / sum, lose / sum};
        }

        double[] overUnder(double total) {
            double over = 0;
            for (int i = 0; i < p.length; i++) {
                for (int j = 0; j < p.length; j++) {
                    if (homeNow + i + guestNow + j > total) {
                        over += p[i][j];
                    }
                }
            }
            return new double[]{over, 1 - over};
        }
    }

    private static Market market(double[][] p, int home, int guest) {
        Market mk = new Market(p, home, guest);
        for (int i = 0; i < p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                int diff = (home + i) - (guest + j);
                if (diff > 0) {
                    mk.homeWin += p[i][j];
                } else if (diff < 0) {
                    mk.guestWin += p[i][j];
                } else {
                    mk.draw += p[i][j];
                }
            }
        }
        return mk;
    }

    // ---------------------------------------------------------------- video streams

    /**
     * BackVideoUrlAuthEntity: the formats of data/replay_videos.json for a published video. Nobody is
     * a member here (the purchase stand-ins answer unpaid), so members-only formats come without a
     * URL, and a paid video offers its try-see stream only, unless the user unlocked it with a voucher.
     */
    private Backend.Response watch(String videoId, String userId, long now) {
        JSONObject video = feed.item(videoId, now);
        if (video == null || !"V".equals(video.getString("type"))) {
            JSONObject o = new JSONObject(true);
            o.put("resCode", "404");
            o.put("resMessage", "視頻不存在");
            return Backend.Response.json(o.toJSONString());
        }
        JSONObject conf = (JSONObject) data.load("replay_videos");
        JSONObject own = conf.getJSONObject("videos").getJSONObject(videoId);
        boolean pay = own != null && own.getBooleanValue("pay") && (userId.isEmpty() || !ShopApi.unlocked(userId, videoId));
        JSONArray list = new JSONArray();
        JSONArray formats = conf.getJSONArray("formats");
        for (int i = 0; i < formats.size(); i++) {
            JSONObject f = formats.getJSONObject(i);
            boolean members = f.getBooleanValue("members");
            JSONObject c = new JSONObject(true);
            c.put("format", f.getString("format"));
            c.put("title", f.getString("title"));
            c.put("url", pay || members ? "" : STREAMS + videoId + "/" + f.getString("format") + ".m3u8");
            c.put("isPay", members ? "1" : "0");
            // The best free format is the default.
            c.put("auto", !members && (i + 1 == formats.size() || formats.getJSONObject(i + 1).getBooleanValue("members")) ? "1" : "0");
            list.add(c);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("video_url_list", list);
        ret.put("maskMsg", pay ? "開通會員觀看完整回放" : "開通會員觀看藍光畫質");
        if (pay) {
            JSONObject trySee = new JSONObject(true);
            trySee.put("trySeeUrl", STREAMS + videoId + "/try.m3u8");
            trySee.put("trySeeDuration", String.valueOf(own.getIntValue("trySeeSeconds")));
            ret.put("trySeeInfo", trySee);
        }
        return Api.ok(ret);
    }
}
