/*
 * Part of the backend stand-in (see Backend): the match service and the data CDN. Competitions, teams,
 * players and matches come from data/competitions.json, teams.json, players.json, matches.json and
 * standings.json. A match's kick-off is a day offset and a time of day (or minutes before the
 * stand-in started), so the schedule stays around today; its state, score, cards and corners at any
 * moment follow from its events (football) or quarter scores (basketball). Standings are the base
 * table plus the matches finished by now, player rankings the base counts plus the goals scored so far.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the JSON the app reads from the match, team and competition data, recomputing everything
 * from the time passed in rather than storing any progress. Each lookup goes through data.load and
 * scans the whole array, and matches() returns kick-off order. state() is the hub: baseInfo,
 * listRow, hotEntry and scoreEntry each derive a State for now, and the first three also look up
 * published videos through Feed. schedulePage and days choose which matches become rows. table and
 * playerRows add finished matches or goal events that have happened to the base counts, then sort
 * best first, breaking ties by id.
 */
final class Sports {

    static final String IMAGES = "https://image-global.matchcast.example/images/";
    static final String ROUTER = "xymtynew://event?page_key=";
    /** Rows per page of the match lists (the app takes a shorter page as the last one). */
    static final int LIST_PAGE = 20;

    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final String[] WEEKDAYS = {"週一", "週二", "週三", "週四", "週五", "週六", "週日"};
    /** Basketball: the minutes after tip-off at which each quarter starts; a quarter lasts 12. */
    private static final int[] QUARTER_START = {0, 14, 36, 50};
    private static final int QUARTER = 12;

    private final Data data;
    /** The moment the stand-in started: day offsets count from its date, minutesAgo from it. */
    private final long anchor;
    private final ZoneId zone = ZoneId.systemDefault();

    Sports(Data data, long anchor) {
        this.data = data;
        this.anchor = anchor;
    }

    // ---------------------------------------------------------------- the data

    List<JSONObject> matches() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : (JSONArray) data.load("matches")) {
            list.add((JSONObject) o);
        }
        list.sort(Comparator.comparingLong(this::kickoff));
        return list;
    }

    JSONObject match(String id) {
        for (JSONObject m : matches()) {
            if (m.getString("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The matches of the given competitions, by kick-off. */
    List<JSONObject> matchesOf(Set<String> leagues) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : matches()) {
            if (leagues.contains(m.getString("league"))) {
                list.add(m);
            }
        }
        return list;
    }

    private JSONObject byId(String file, String id) {
        for (Object o : (JSONArray) data.load(file)) {
            JSONObject j = (JSONObject) o;
            if (id.equals(j.getString("id"))) {
                return j;
            }
        }
        throw new IllegalStateException("backend data: no " + id + " in " + file);
    }

    JSONObject team(String id) {
        return byId("teams", id);
    }

    JSONObject competition(String id) {
        return byId("competitions", id);
    }

    boolean hasCompetition(String id) {
        for (Object o : (JSONArray) data.load("competitions")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The competitions a menu of data/channels.json ("home" or "score") shows, or null. */
    Set<String> leaguesOf(String section, String menuId) {
        JSONArray menus = ((JSONObject) data.load("channels")).getJSONArray(section);
        for (Object o : menus) {
            JSONObject menu = (JSONObject) o;
            if (menu.getString("menuId").equals(menuId)) {
                return new LinkedHashSet<>(menu.getJSONArray("leagues").toJavaList(String.class));
            }
        }
        return null;
    }

    LocalDate today() {
        return Instant.ofEpochMilli(anchor).atZone(zone).toLocalDate();
    }

    long kickoff(JSONObject m) {
        if (m.containsKey("startedMinutesAgo")) {
            return anchor - m.getLongValue("startedMinutesAgo") * 60_000L;
        }
        LocalDate day = today().plusDays(m.getIntValue("day"));
        LocalTime time = LocalTime.parse(m.getString("time"));
        return LocalDateTime.of(day, time).atZone(zone).toInstant().toEpochMilli();
    }

    LocalDate kickoffDate(JSONObject m) {
        return Instant.ofEpochMilli(kickoff(m)).atZone(zone).toLocalDate();
    }

    boolean isFootball(JSONObject m) {
        return "football".equals(competition(m.getString("league")).getString("sport"));
    }

    // ---------------------------------------------------------------- a match at a moment

    /** Where a match stands at one moment. */
    static final class State {
        /** "0" not started, "1" playing, "2" over (the lists' status). */
        String status = "0";
        /** The period: "0" before, "1".."4" halves or quarters and breaks after them, "8" over. */
        String state = "0";
        String desc = "未開賽";
        String clock = "";
        int home;
        int guest;
        /** First-half score, once the first half is over. */
        String halfHome = "";
        String halfGuest = "";
        int yellowHome, yellowGuest, redHome, redGuest, cornerHome, cornerGuest;
        /** Events that have happened. */
        final List<JSONObject> events = new ArrayList<>();
    }

    State state(JSONObject m, long now) {
        long elapsed = Math.floorDiv(now - kickoff(m), 60_000L);
        State s = new State();
        if (elapsed < 0) {
            return s;
        }
        if (isFootball(m)) {
            football(m, elapsed, s);
        } else {
            basketball(m, elapsed, s);
        }
        return s;
    }

    /** 45 minutes, 15 of half-time, 45 and five of stoppage time. */
    private void football(JSONObject m, long elapsed, State s) {
        int minute;
        s.status = "1";
        if (elapsed < 45) {
            minute = (int) elapsed + 1;
            s.state = "1";
            s.desc = "上半場";
            s.clock = minute + "'";
        } else if (elapsed < 60) {
            minute = 45;
            s.state = "2";
            s.desc = "中場休息";
            s.clock = "中場";
        } else if (elapsed < 105) {
            minute = (int) elapsed - 15 + 1;
            s.state = "3";
            s.desc = "下半場";
            s.clock = minute + "'";
        } else if (elapsed < 110) {
            minute = 90;
            s.state = "3";
            s.desc = "下半場";
            s.clock = "90+'";
        } else {
            minute = Integer.MAX_VALUE;
            s.status = "2";
            s.state = "8";
            s.desc = "完場";
            s.clock = "";
        }
        int halfHome = 0;
        int halfGuest = 0;
        JSONArray events = m.getJSONArray("events");
        for (int i = 0; events != null && i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            int at = e.getIntValue("min");
            if (at > minute) {
                continue;
            }
            s.events.add(e);
            boolean home = "h".equals(e.getString("side"));
            switch (e.getString("type")) {
                case "goal":
                    if (home) {
                        s.home++;
                    } else {
                        s.guest++;
                    }
                    if (at <= 45) {
                        if (home) {
                            halfHome++;
                        } else {
                            halfGuest++;
                        }
                    }
                    break;
                case "yellow":
                    if (home) {
                        s.yellowHome++;
                    } else {
                        s.yellowGuest++;
                    }
                    break;
                case "red":
                    if (home) {
                        s.redHome++;
                    } else {
                        s.redGuest++;
                    }
                    break;
                case "corner":
                    if (home) {
                        s.cornerHome++;
                    } else {
                        s.cornerGuest++;
                    }
                    break;
                default:
                    break;
            }
        }
        if (elapsed >= 45) {
            s.halfHome = String.valueOf(halfHome);
            s.halfGuest = String.valueOf(halfGuest);
        }
    }

    /** Four quarters of 12 minutes; the score of the quarter in play grows evenly through it. */
    private void basketball(JSONObject m, long elapsed, State s) {
        JSONArray quarters = m.getJSONArray("quarters");
        int last = QUARTER_START.length - 1;
        s.status = "1";
        if (elapsed >= QUARTER_START[last] + QUARTER) {
            s.status = "2";
            s.state = "8";
            s.desc = "完場";
            for (int q = 0; quarters != null && q < quarters.size(); q++) {
                s.home += quarters.getJSONArray(q).getIntValue(0);
                s.guest += quarters.getJSONArray(q).getIntValue(1);
            }
        } else {
            int q = 0;
            while (q < last && elapsed >= QUARTER_START[q + 1]) {
                q++;
            }
            long into = elapsed - QUARTER_START[q];
            for (int i = 0; quarters != null && i < q && i < quarters.size(); i++) {
                s.home += quarters.getJSONArray(i).getIntValue(0);
                s.guest += quarters.getJSONArray(i).getIntValue(1);
            }
            if (quarters != null && q < quarters.size()) {
                long played = Math.min(into, QUARTER);
                s.home += (int) (quarters.getJSONArray(q).getIntValue(0) * played / QUARTER);
                s.guest += (int) (quarters.getJSONArray(q).getIntValue(1) * played / QUARTER);
            }
            s.state = String.valueOf(q + 1);
            if (into < QUARTER) {
                s.desc = "第" + (q + 1) + "節";
                s.clock = String.format("第%d節 %02d:00", q + 1, QUARTER - into);
            } else {
                s.desc = q == 1 ? "中場休息" : "第" + (q + 1) + "節結束";
                s.clock = s.desc;
            }
        }
        if (elapsed >= QUARTER_START[2] && quarters != null && quarters.size() >= 2) {
            s.halfHome = String.valueOf(quarters.getJSONArray(0).getIntValue(0) + quarters.getJSONArray(1).getIntValue(0));
            s.halfGuest = String.valueOf(quarters.getJSONArray(0).getIntValue(1) + quarters.getJSONArray(1).getIntValue(1));
        }
    }

    // ---------------------------------------------------------------- videos of a match

    /** The newest published video of a kind ("highlight", "replay") about the match, or null. */
    JSONObject video(Feed feed, String matchId, String kind, long now) {
        for (JSONObject n : feed.published(now)) {
            if ("V".equals(n.getString("type")) && matchId.equals(n.getString("match")) && kind.equals(n.getString("kind"))) {
                return n;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the shapes the app reads

    /** The content type of a match item: its live room, its animated live room or its replay. */
    String contentType(JSONObject m, State s) {
        if ("anim".equals(m.getString("coverage"))) {
            return "anilive";
        }
        return "2".equals(s.status) ? "lived" : "living";
    }

    /** Where a match item leads. */
    String jumpUri(JSONObject m, State s, JSONObject replay) {
        String id = m.getString("id");
        if ("anim".equals(m.getString("coverage"))) {
            return ROUTER + "anilive&match_id=" + id;
        }
        if ("2".equals(s.status) && replay != null) {
            return ROUTER + "lived0&match_id=" + id + "&video_id=" + replay.getString("id");
        }
        return ROUTER + "living0&match_id=" + id;
    }

    static JSONObject jump(String uri) {
        JSONObject j = new JSONObject(true);
        j.put("sportsAndroidUri", uri);
        j.put("ixsatroAndroidUri", uri);
        return j;
    }

    /** The match's base info, the fields of MatchBaseInfoData and MatchListEntity.MatchBaseInfoBean. */
    JSONObject baseInfo(Feed feed, JSONObject m, long now) {
        State s = state(m, now);
        JSONObject league = competition(m.getString("league"));
        JSONObject home = team(m.getString("home"));
        JSONObject guest = team(m.getString("guest"));
        long ko = kickoff(m);
        String start = Instant.ofEpochMilli(ko).atZone(zone).format(DAY_TIME);
        boolean started = !"0".equals(s.status);
        JSONObject b = new JSONObject(true);
        b.put("matchId", m.getString("id"));
        b.put("id", m.getString("id"));
        b.put("title", home.getString("name") + " VS " + guest.getString("name"));
        b.put("subTitle", league.getString("name") + " " + m.getString("round"));
        b.put("leagueId", league.getString("id"));
        b.put("leagueType", league.getString("leagueType"));
        b.put("leagueChname", league.getString("name"));
        b.put("leagueEnname", league.getString("enName"));
        b.put("leagueTitle", league.getString("name"));
        b.put("roundChName", m.getString("round"));
        b.put("groupName", "");
        putTeam(b, "homeTeam", home);
        putTeam(b, "guestTeam", guest);
        b.put("homeTeamScore", started ? String.valueOf(s.home) : "");
        b.put("guestTeamScore", started ? String.valueOf(s.guest) : "");
        b.put("homeTeamPsScore", "");
        b.put("guestTeamPsScore", "");
        b.put("hScores", started ? String.valueOf(s.home) : "");
        b.put("gScores", started ? String.valueOf(s.guest) : "");
        b.put("hpScore", "");
        b.put("gpScore", "");
        putLive(b, s);
        b.put("startTime", start);
        b.put("startTimeStamp", String.valueOf(ko / 1000));
        b.put("matchRoomStartTime", start);
        b.put("matchRoomStartTimeStamp", String.valueOf(ko / 1000));
        String winner = "";
        if ("2".equals(s.status) && s.home != s.guest) {
            winner = s.home > s.guest ? home.getString("id") : guest.getString("id");
        }
        b.put("winTeamId", winner);
        b.put("isHighlight", video(feed, m.getString("id"), "highlight", now) != null ? "1" : "0");
        b.put("isReview", video(feed, m.getString("id"), "replay", now) != null ? "1" : "0");
        b.put("isCanLive", "video".equals(m.getString("coverage")) ? "1" : "0");
        b.put("isCanBuy", "0");
        b.put("isEn", "0");
        b.put("isFlowLimit", 0);
        b.put("isSpecial", "0");
        b.put("isYue", "0");
        b.put("isReserve", "0");
        b.put("hasOdds", "0");
        b.put("squad", "0");
        b.put("isBottom", "0");
        return b;
    }

    private static void putTeam(JSONObject b, String prefix, JSONObject team) {
        b.put(prefix + "Id", team.getString("id"));
        b.put(prefix + "Name", team.getString("name"));
        b.put(prefix + "Icon", IMAGES + team.getString("icon"));
        JSONArray colors = team.getJSONArray("colors");
        b.put(prefix + "Background1", colors.getString(0));
        b.put(prefix + "Background2", colors.getString(1));
    }

    /** The fields that change while a match is played (also the answer of the score poll). */
    private static void putLive(JSONObject b, State s) {
        b.put("status", s.status);
        b.put("state", s.state);
        b.put("newState", s.state);
        b.put("statusDesc", s.desc);
        b.put("msTime", s.clock);
        b.put("hfScores", s.halfHome);
        b.put("gfScores", s.halfGuest);
        b.put("hyNum", String.valueOf(s.yellowHome));
        b.put("gyNum", String.valueOf(s.yellowGuest));
        b.put("hrNum", String.valueOf(s.redHome));
        b.put("grNum", String.valueOf(s.redGuest));
        b.put("hcNum", String.valueOf(s.cornerHome));
        b.put("gcNum", String.valueOf(s.cornerGuest));
        b.put("eventsNum", String.valueOf(s.events.size()));
    }

    /** A match as a row of the schedule lists (MatchListEntity). */
    JSONObject listRow(Feed feed, JSONObject m, long now) {
        State s = state(m, now);
        JSONObject replay = video(feed, m.getString("id"), "replay", now);
        JSONObject base = baseInfo(feed, m, now);
        JSONObject row = new JSONObject(true);
        row.put("display_model", "");
        row.put("timestamp", (int) (kickoff(m) / 1000));
        row.put("type", 0);
        JSONObject common = new JSONObject(true);
        common.put("type", contentType(m, s));
        common.put("value", m.getString("id"));
        common.put("style", "1");
        common.put("status", s.status);
        common.put("qipuid", "");
        JSONObject pay = new JSONObject(true);
        pay.put("isFree", "1");
        common.put("payInfo", pay);
        row.put("commonBaseInfo", common);
        row.put("jumpInfo", jump(jumpUri(m, s, replay)));
        row.put("matchBaseInfo", base);
        JSONObject pic = new JSONObject(true);
        pic.put("payTypeMarker", "");
        pic.put("customTypeMarker", "");
        pic.put("recommendPic1", base.getString("homeTeamIcon"));
        row.put("picInfo", pic);
        JSONObject special = new JSONObject(true);
        special.put("title", base.getString("title"));
        special.put("subTitle", base.getString("subTitle"));
        special.put("tagName", base.getString("leagueChname"));
        row.put("specialBaseInfo", special);
        return row;
    }

    /** A match as an entry of the home page's hot matches (ContentListData). */
    JSONObject hotEntry(Feed feed, JSONObject m, long now) {
        State s = state(m, now);
        JSONObject replay = video(feed, m.getString("id"), "replay", now);
        JSONObject highlight = video(feed, m.getString("id"), "highlight", now);
        JSONObject e = new JSONObject(true);
        JSONObject common = new JSONObject(true);
        common.put("type", contentType(m, s));
        common.put("value", m.getString("id"));
        common.put("style", "1");
        e.put("commonBaseInfo", common);
        e.put("jumpInfo", jump(jumpUri(m, s, replay)));
        if (highlight != null) {
            e.put("jumpInfoHighlight", jump(ROUTER + "dbvideo&article_id=" + highlight.getString("id")));
        }
        if (replay != null) {
            e.put("jumpInfoLived", jump(ROUTER + "lived0&match_id=" + m.getString("id") + "&video_id=" + replay.getString("id")));
        }
        e.put("matchBaseInfo", baseInfo(feed, m, now));
        JSONObject pic = new JSONObject(true);
        pic.put("payTypeMarker", "");
        pic.put("customTypeMarker", "");
        e.put("picInfo", pic);
        return e;
    }

    /** The score poll's entry for a match (ChangeMatchInfoData / ChangeMatchListEntity). */
    JSONObject scoreEntry(JSONObject m, long now) {
        State s = state(m, now);
        boolean started = !"0".equals(s.status);
        JSONObject b = new JSONObject(true);
        b.put("id", m.getString("id"));
        b.put("matchId", m.getString("id"));
        b.put("hScores", started ? String.valueOf(s.home) : "");
        b.put("gScores", started ? String.valueOf(s.guest) : "");
        b.put("hpScore", "");
        b.put("gpScore", "");
        putLive(b, s);
        return b;
    }

    // ---------------------------------------------------------------- schedule pages

    /**
     * One page of a competition menu's schedule: "down" pages run forward from today, "up" pages
     * back from yesterday (page 1 the latest), each in kick-off order.
     */
    JSONArray schedulePage(Feed feed, Set<String> leagues, boolean up, int page, long now) {
        long midnight = today().atStartOfDay(zone).toInstant().toEpochMilli();
        List<JSONObject> side = new ArrayList<>();
        for (JSONObject m : matchesOf(leagues)) {
            if ((kickoff(m) < midnight) == up) {
                side.add(m);
            }
        }
        int from;
        int to;
        if (up) {
            to = side.size() - (page - 1) * LIST_PAGE;
            from = to - LIST_PAGE;
        } else {
            from = (page - 1) * LIST_PAGE;
            to = from + LIST_PAGE;
        }
        JSONArray rows = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(side.size(), to); i++) {
            rows.add(listRow(feed, side.get(i), now));
        }
        return rows;
    }

    /** The football days around today, each with its matches. */
    JSONArray days(Feed feed, Set<String> leagues, int before, int after, long now) {
        JSONArray days = new JSONArray();
        LocalDate today = today();
        List<JSONObject> matches = matchesOf(leagues);
        for (int d = -before; d <= after; d++) {
            LocalDate date = today.plusDays(d);
            JSONObject day = new JSONObject(true);
            day.put("weekTitle", d == 0 ? "今天" : WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
            day.put("dateTitle", date.format(DAY));
            day.put("isToday", d == 0 ? 1 : 0);
            JSONArray list = new JSONArray();
            for (JSONObject m : matches) {
                if (kickoffDate(m).equals(date)) {
                    list.add(listRow(feed, m, now));
                }
            }
            day.put("matchList", list);
            days.add(day);
        }
        return days;
    }

    // ---------------------------------------------------------------- standings and rankings

    /** A team's line of the table. */
    static final class Line {
        JSONObject team;
        int win, draw, loss, goalsFor, goalsAgainst;

        int played() {
            return win + draw + loss;
        }

        int points() {
            return 3 * win + draw;
        }
    }

    /** The league table now: the base table plus the matches finished by now, best first. */
    List<Line> table(String league, long now) {
        JSONArray base = ((JSONObject) data.load("standings")).getJSONArray(league);
        if (base == null) {
            return null;
        }
        List<Line> lines = new ArrayList<>();
        for (Object o : base) {
            JSONObject row = (JSONObject) o;
            Line l = new Line();
            l.team = team(row.getString("team"));
            l.win = row.getIntValue("win");
            l.draw = row.getIntValue("draw");
            l.loss = row.getIntValue("loss");
            l.goalsFor = row.getIntValue("goalsFor");
            l.goalsAgainst = row.getIntValue("goalsAgainst");
            lines.add(l);
        }
        for (JSONObject m : matches()) {
            if (!league.equals(m.getString("league"))) {
                continue;
            }
            State s = state(m, now);
            if (!"2".equals(s.status)) {
                continue;
            }
            Line h = line(lines, m.getString("home"));
            Line g = line(lines, m.getString("guest"));
            if (h == null || g == null) {
                continue;
            }
            h.goalsFor += s.home;
            h.goalsAgainst += s.guest;
            g.goalsFor += s.guest;
            g.goalsAgainst += s.home;
            if (s.home > s.guest) {
                h.win++;
                g.loss++;
            } else if (s.home < s.guest) {
                g.win++;
                h.loss++;
            } else {
                h.draw++;
                g.draw++;
            }
        }
        lines.sort(Comparator.comparingInt(Line::points).reversed()
                .thenComparing(Comparator.comparingInt((Line l) -> l.goalsFor - l.goalsAgainst).reversed())
                .thenComparing(Comparator.comparingInt((Line l) -> l.goalsFor).reversed())
                .thenComparing(l -> l.team.getString("id")));
        return lines;
    }

    private static Line line(List<Line> lines, String team) {
        for (Line l : lines) {
            if (l.team.getString("id").equals(team)) {
                return l;
            }
        }
        return null;
    }

    /** The table as the rows the data tab shows (DataEntity.ScoreEntry): heading, teams, bottom bar. */
    JSONArray tableRows(String league, long now) {
        List<Line> lines = table(league, now);
        if (lines == null) {
            return null;
        }
        JSONArray rows = new JSONArray();
        JSONObject title = new JSONObject(true);
        title.put("item_type", 0);
        title.put("orderTitle", "排名");
        title.put("title", competition(league).getString("name"));
        title.put("isArray", false);
        rows.add(title);
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            JSONObject rank = new JSONObject(true);
            rank.put("VC2TEAMCHNAME", l.team.getString("name"));
            rank.put("VC2TEAMLOGOURL", IMAGES + l.team.getString("icon"));
            rank.put("NUMMATCHFINISH", String.valueOf(l.played()));
            rank.put("NUMSCORE", String.valueOf(l.points()));
            rank.put("NUMWIN", String.valueOf(l.win));
            rank.put("NUMDRAW", String.valueOf(l.draw));
            rank.put("NUMFAIL", String.valueOf(l.loss));
            rank.put("NUMGOAL", String.valueOf(l.goalsFor));
            rank.put("NUMLOST", String.valueOf(l.goalsAgainst));
            JSONObject row = new JSONObject(true);
            row.put("item_type", 1);
            row.put("orderNum", i + 1);
            row.put("showSpliteLineFlag", i < lines.size() - 1);
            row.put("spliteLineStyle", 0);
            row.put("rank", rank);
            rows.add(row);
        }
        JSONObject bottom = new JSONObject(true);
        bottom.put("item_type", 100);
        rows.add(bottom);
        return rows;
    }

    /**
     * The players ranking of a competition by "shooter" (goals) or "assist", as the rows the data
     * tab shows (PlayerShooterEntity.PlayerRank): the players with at least one (the app adds the
     * heading and the bottom bar itself, PlayerRankingPresenter).
     */
    JSONArray playerRows(String league, String kind, long now) {
        if (!hasCompetition(league)) {
            return null;
        }
        boolean goals = "shooter".equals(kind);
        List<JSONObject> players = new ArrayList<>();
        for (Object o : (JSONArray) data.load("players")) {
            JSONObject p = (JSONObject) o;
            if (league.equals(team(p.getString("team")).getString("league"))) {
                p.put("count", p.getIntValue(goals ? "goals" : "assists"));
                players.add(p);
            }
        }
        for (JSONObject m : matches()) {
            if (!league.equals(m.getString("league"))) {
                continue;
            }
            for (JSONObject e : state(m, now).events) {
                if (!"goal".equals(e.getString("type"))) {
                    continue;
                }
                String who = e.getString(goals ? "player" : "assist");
                for (JSONObject p : players) {
                    if (p.getString("id").equals(who)) {
                        p.put("count", p.getIntValue("count") + 1);
                    }
                }
            }
        }
        players.removeIf(p -> p.getIntValue("count") == 0);
        players.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("count")).reversed()
                .thenComparing(p -> p.getString("id")));
        JSONArray rows = new JSONArray();
        for (JSONObject p : players) {
            JSONObject team = team(p.getString("team"));
            String count = String.valueOf(p.getIntValue("count"));
            String logo = IMAGES + team.getString("icon");
            JSONObject row = new JSONObject(true);
            row.put("styleType", 0);
            if (goals) {
                row.put("playername", p.getString("name"));
                row.put("teamname", team.getString("name"));
                row.put("playergoals", count);
            } else {
                row.put("vc2memberchname", p.getString("name"));
                row.put("VC2TEAMCHNAME", team.getString("name"));
                row.put("TEAM_LOGO", logo);
                row.put("NUMPERSONASSIST", count);
            }
            row.put("teamLogoURL", logo);
            row.put("vc2MemberChName", p.getString("name"));
            row.put("teamChName", team.getString("name"));
            row.put("counts", count);
            rows.add(row);
        }
        return rows;
    }
}
