// Stands in for the app's server: the football live keys (lists, live events, records, table, odds).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers from the seed's "matches" (football, lotid 9), "teams", "leagues" and "companies", and from
 * the 胜负彩 draws' matches. A match is named by its "cc_number" and "match_date"; finished means status
 * 4, 6, 10, 12 or 14. Each odds entry of a match holds [first, latest] per field: the first is taken two
 * days before kick-off, the latest an hour before it (or at the server's start, if that is earlier).
 */
final class LiveKeys {
    private LiveKeys() {
    }

    private static final String[] O = {"win", "draw", "loss"};
    private static final String[] Y = {"upper", "handicap", "lower"};
    private static final String[] S = {"big", "sum", "small"};

    static void register(Map<String, Handler> keys) {
        keys.put("136100", LiveKeys::list);
        keys.put("136000", LiveKeys::dates);
        keys.put("136400", LiveKeys::live);
        keys.put("136500", LiveKeys::record);
        keys.put("136700", LiveKeys::table);
        keys.put("136900", (p, s) -> odds(p, s, O));
        keys.put("137000", (p, s) -> odds(p, s, Y));
        keys.put("137100", (p, s) -> odds(p, s, S));
        keys.put("136910", (p, s) -> history(p, s, O));
        keys.put("137010", (p, s) -> history(p, s, Y));
        keys.put("137110", (p, s) -> history(p, s, S));
    }

    /** Matches of match_status (1 finished, else not), by time (finished: latest first). */
    private static List<JsonObject> byStatus(Map<String, String> p, State s) {
        boolean ended = "1".equals(p.get("match_status"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("matches")) {
            if (finished(e.getAsJsonObject()) == ended) out.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byTime = Comparator.comparing(m -> m.get("match_time").getAsString());
        out.sort(ended ? byTime.reversed() : byTime);
        return out;
    }

    /**
     * 136100: {"total", "page": [match]} of the page asked for, filtered by match_date and leagues; for
     * lotid 6 (胜负彩) the 14 matches of the issue that match_date names, numbered 1 to 14, in one page.
     */
    static Reply list(Map<String, String> p, State s) {
        String date = p.get("match_date");
        if ("6".equals(p.get("lotid"))) return issueMatches(s.lotteries.get(6), date);
        String names = p.get("league_short_name");
        List<String> leagues = names == null || names.isEmpty() ? null : Arrays.asList(names.split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : byStatus(p, s)) {
            if ((date == null || date.isEmpty() || date.equals(m.get("match_date").getAsString()))
                    && (leagues == null || leagues.contains(m.get("league").getAsString()))) {
                rows.add(m);
            }
        }
        int size = Math.max(1, number(p.get("page_size"), 10));
        int from = (Math.max(1, number(p.get("current_page"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(bean(s, rows.get(i)));
        JsonObject msg = new JsonObject();
        msg.addProperty("total", rows.size());
        msg.add("page", page);
        return Reply.ok(msg);
    }

    private static Reply issueMatches(JsonObject lot, String issue) {
        for (JsonElement e : lot.getAsJsonArray("draws")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("issue").getAsString().equals(issue)) continue;
            JsonArray page = new JsonArray();
            for (JsonElement m : d.getAsJsonArray("matches")) {
                JsonObject o = new JsonObject();
                o.addProperty("match_time", d.get("time").getAsString());
                o.addProperty("home_name", m.getAsJsonObject().get("home").getAsString());
                o.addProperty("home_short_name", m.getAsJsonObject().get("home").getAsString());
                o.addProperty("guest_name", m.getAsJsonObject().get("guest").getAsString());
                o.addProperty("guest_short_name", m.getAsJsonObject().get("guest").getAsString());
                o.addProperty("score", m.getAsJsonObject().get("score").getAsString());
                o.addProperty("status", 4);
                o.addProperty("cc_number", page.size() + 1);
                o.addProperty("lotid", 6);
                page.add(o);
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("total", page.size());
            msg.add("page", page);
            return Reply.ok(msg);
        }
        return Reply.fail(Reply.NO_DATA, "");
    }

    /** 136000: {"date_league": [{"date", "league_short_name": [..]}]}, the days and leagues of the list. */
    static Reply dates(Map<String, String> p, State s) {
        Map<Integer, Set<String>> days = new LinkedHashMap<>();
        for (JsonObject m : byStatus(p, s)) {
            days.computeIfAbsent(m.get("match_date").getAsInt(), d -> new LinkedHashSet<>()).add(m.get("league").getAsString());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Set<String>> d : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d.getKey());
            JsonArray names = new JsonArray();
            for (String n : d.getValue()) names.add(n);
            o.add("league_short_name", names);
            list.add(o);
        }
        JsonObject msg = new JsonObject();
        msg.add("date_league", list);
        return Reply.ok(msg);
    }

    /** 136400: the match's technical statistics, events, score, minute and status. */
    static Reply live(Map<String, String> p, State s) {
        JsonObject m = find(p, s);
        if (m == null) return Reply.fail(Reply.NO_DATA, "");
        JsonObject msg = new JsonObject();
        msg.add("statis", m.has("stats") ? m.get("stats") : new JsonArray());
        msg.add("goal", m.has("events") ? m.get("events") : new JsonArray());
        msg.addProperty("score", m.get("score").getAsString());
        msg.addProperty("schedule", m.get("schedule").getAsString());
        msg.addProperty("status", m.get("status").getAsString());
        return Reply.ok(msg);
    }

    /** 136500: head-to-head and each side's finished matches (summed for the side), and their next ones. */
    static Reply record(Map<String, String> p, State s) {
        JsonObject m = find(p, s);
        if (m == null) return Reply.fail(Reply.NO_DATA, "");
        String home = m.get("home").getAsString();
        String guest = m.get("guest").getAsString();
        JsonObject msg = new JsonObject();
        msg.add("meeting", games(s, m, home, guest, true));
        msg.add("homeHistory", games(s, m, home, null, true));
        msg.add("guestHistory", games(s, m, guest, null, true));
        msg.add("homeFuture", games(s, m, home, null, false));
        msg.add("guestFuture", games(s, m, guest, null, false));
        return Reply.ok(msg);
    }

    /**
     * The other finished (latest first) or not yet started (soonest first) matches of team, against
     * rival only if given; finished ones are summed up from team's side.
     */
    private static JsonObject games(State s, JsonObject self, String team, String rival, boolean done) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            String h = m.get("home").getAsString();
            String g = m.get("guest").getAsString();
            if (m != self && (h.equals(team) || g.equals(team)) && (rival == null || h.equals(rival) || g.equals(rival))
                    && (done ? finished(m) : m.get("status").getAsInt() == 0)) {
                list.add(m);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(m -> m.get("match_time").getAsString());
        list.sort(done ? byTime.reversed() : byTime);
        JsonObject t = team(s, team);
        JsonObject o = new JsonObject();
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("short_name", t.get("short_name").getAsString());
        int won = 0, drawn = 0, lost = 0, goal = 0, fumble = 0;
        JsonArray detail = new JsonArray();
        for (JsonObject m : list) {
            JsonObject d = new JsonObject();
            String league = m.get("league").getAsString();
            d.addProperty("league_short_name", league);
            d.addProperty("league_name", leagueName(s, league));
            JsonObject h = team(s, m.get("home").getAsString());
            JsonObject g = team(s, m.get("guest").getAsString());
            d.addProperty("home_short_name", h.get("short_name").getAsString());
            d.addProperty("home_name", h.get("name").getAsString());
            d.addProperty("guest_short_name", g.get("short_name").getAsString());
            d.addProperty("guest_name", g.get("name").getAsString());
            d.addProperty("match_date", m.get("match_time").getAsString().substring(0, 10));
            if (done) {
                String[] score = m.get("score").getAsString().split(",");
                boolean atHome = h.get("id").getAsString().equals(team);
                int own = Integer.parseInt(score[atHome ? 0 : 1]);
                int other = Integer.parseInt(score[atHome ? 1 : 0]);
                goal += own;
                fumble += other;
                String result = own > other ? "3" : own == other ? "1" : "0";
                if (own > other) won++;
                else if (own == other) drawn++;
                else lost++;
                d.addProperty("score", score[0] + ":" + score[1]);
                d.addProperty("result", result);
            } else {
                d.addProperty("score", "");
                d.addProperty("result", "");
            }
            detail.add(d);
        }
        if (done) {
            o.addProperty("count_total", list.size());
            o.addProperty("count_s", won);
            o.addProperty("count_p", drawn);
            o.addProperty("count_f", lost);
            o.addProperty("goal", goal);
            o.addProperty("fumble", fumble);
        }
        o.add("detail", detail);
        return o;
    }

    /** 136700: both sides' league standing, overall ("total"), at home and away. */
    static Reply table(Map<String, String> p, State s) {
        JsonObject m = find(p, s);
        if (m == null) return Reply.fail(Reply.NO_DATA, "");
        JsonObject msg = new JsonObject();
        msg.add("home", standing(s, team(s, m.get("home").getAsString())));
        msg.add("guest", standing(s, team(s, m.get("guest").getAsString())));
        return Reply.ok(msg);
    }

    /**
     * Each split as the app reads it: played, won, drawn, lost, goals for, goals against, goal
     * difference, points, rank in the league (by points, then goal difference), 0.
     */
    private static JsonObject standing(State s, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("short_name", t.get("short_name").getAsString());
        for (String split : new String[]{"total", "home", "away"}) {
            int[] f = fields(t, split);
            int rank = 1;
            for (JsonElement e : s.seed.getAsJsonArray("teams")) {
                JsonObject other = e.getAsJsonObject();
                int[] g = fields(other, split);
                if (other.get("league").equals(t.get("league"))
                        && (g[7] > f[7] || g[7] == f[7] && g[6] > f[6])) rank++;
            }
            o.addProperty(split, f[0] + "," + f[1] + "," + f[2] + "," + f[3] + "," + f[4] + "," + f[5] + ","
                    + f[6] + "," + f[7] + "," + rank + ",0");
        }
        return o;
    }

    /** A team's split "played,won,drawn,lost,for,against" plus [6] goal difference and [7] points. */
    private static int[] fields(JsonObject team, String split) {
        int[] f = new int[8];
        String[] a = team.get(split).getAsString().split(",");
        for (int i = 0; i < 6; i++) f[i] = Integer.parseInt(a[i]);
        f[6] = f[4] - f[5];
        f[7] = 3 * f[1] + f[2];
        return f;
    }

    /**
     * 136900 / 137000 / 137100: per company the first and latest odds of the three fields (the middle
     * one of Y and S is the line, not odds), sp_change (the latest against the first, -1/0/1, of the
     * odds fields) and the Kelly figures of the latest odds: return rate, each side's probability, and
     * its odds times the average probability over the companies.
     */
    static Reply odds(Map<String, String> p, State s, String[] f) {
        JsonObject m = find(p, s);
        if (m == null) return Reply.fail(Reply.NO_DATA, "");
        String[] sides = f == O ? f : new String[]{f[0], f[2]};
        JsonArray companies = m.getAsJsonArray("odds");
        double[] average = new double[sides.length];
        for (JsonElement e : companies) {
            double[] pr = probabilities(e.getAsJsonObject(), sides, f == O);
            for (int i = 0; i < sides.length; i++) average[i] += pr[i] / companies.size();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : companies) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("company_id", c.get("company_id").getAsString());
            o.addProperty("company_name", companyName(s, c.get("company_id").getAsString()));
            for (String k : f) {
                o.addProperty("sp_first_" + k, value(c, k, 0));
                o.addProperty("sp_new_" + k, value(c, k, 1));
            }
            o.addProperty("sp_change", change(c, sides));
            double[] pr = probabilities(c, sides, f == O);
            o.addProperty("kelly_return_rate", String.format(Locale.ROOT, "%.2f%%", 100 * returnRate(c, sides, f == O)));
            for (int i = 0; i < sides.length; i++) {
                o.addProperty("kelly_rate_" + sides[i], String.format(Locale.ROOT, "%.2f%%", 100 * pr[i]));
                o.addProperty("kelly_index_" + sides[i], String.format(Locale.ROOT, "%.2f", average[i] * decimal(c, sides[i], f == O)));
            }
            o.addProperty("update_time", snapshot(s, m, 1));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** Each side's probability in the latest odds: 1 / decimal odds, times the return rate. */
    private static double[] probabilities(JsonObject c, String[] sides, boolean decimal) {
        double[] pr = new double[sides.length];
        for (int i = 0; i < sides.length; i++) pr[i] = returnRate(c, sides, decimal) / decimal(c, sides[i], decimal);
        return pr;
    }

    /** 1 / the sum of 1 / decimal odds over the sides. */
    private static double returnRate(JsonObject c, String[] sides, boolean decimal) {
        double sum = 0;
        for (String k : sides) sum += 1 / decimal(c, k, decimal);
        return 1 / sum;
    }

    /** The latest odds as decimal odds (Y and S give water, the stake not included). */
    private static double decimal(JsonObject c, String side, boolean decimal) {
        double v = c.getAsJsonArray(side).get(1).getAsDouble();
        return decimal ? v : 1 + v;
    }

    /**
     * 136910 / 137010 / 137110: one company's odds, latest first: the latest (isinitial "1", with its
     * change against the first) and the first (change 0).
     */
    static Reply history(Map<String, String> p, State s, String[] f) {
        JsonObject m = find(p, s);
        if (m == null) return Reply.fail(Reply.NO_DATA, "");
        String id = p.get("company_id");
        for (JsonElement e : m.getAsJsonArray("odds")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("company_id").getAsString().equals(id)) continue;
            String[] sides = f == O ? f : new String[]{f[0], f[2]};
            JsonArray list = new JsonArray();
            for (int at = 1; at >= 0; at--) {
                JsonObject o = new JsonObject();
                for (String k : f) o.addProperty(k, value(c, k, at));
                o.addProperty("change", at == 1 ? change(c, sides) : f == O ? "0,0,0" : "0,0");
                o.addProperty("isinitial", at == 1 ? "1" : "0");
                o.addProperty("update_time", snapshot(s, m, at));
                list.add(o);
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("company_name", companyName(s, id));
            msg.addProperty("copmany_id", id);
            msg.add("odds", list);
            return Reply.ok(msg);
        }
        return Reply.fail(Reply.NO_DATA, "");
    }

    private static String value(JsonObject c, String k, int at) {
        return String.format(Locale.ROOT, "%.2f", c.getAsJsonArray(k).get(at).getAsDouble());
    }

    /** Latest against first per side: "-1" fell, "0" held, "1" rose; comma-joined. */
    private static String change(JsonObject c, String[] sides) {
        StringBuilder b = new StringBuilder();
        for (String k : sides) {
            JsonArray a = c.getAsJsonArray(k);
            if (b.length() > 0) b.append(',');
            b.append((int) Math.signum(a.get(1).getAsDouble() - a.get(0).getAsDouble()));
        }
        return b.toString();
    }

    /** When the first (0) or latest (1) odds of a match were taken, as MM-dd HH:mm. */
    private static String snapshot(State s, JsonObject m, int at) {
        LocalDateTime kickoff = LocalDateTime.parse(m.get("match_time").getAsString(), State.TIME);
        LocalDateTime t = at == 0 ? kickoff.minusDays(2) : kickoff.minusHours(1);
        if (t.isAfter(s.started)) t = s.started;
        return t.format(State.TIME).substring(5, 16);
    }

    /** The match as the list rows and the detail screen read it (bean/LiveFtbBean). */
    private static JsonObject bean(State s, JsonObject m) {
        JsonObject h = team(s, m.get("home").getAsString());
        JsonObject g = team(s, m.get("guest").getAsString());
        String league = m.get("league").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("match_time", m.get("match_time").getAsString());
        o.addProperty("league_name", leagueName(s, league));
        o.addProperty("league_short_name", league);
        o.addProperty("home_name", h.get("name").getAsString());
        o.addProperty("home_short_name", h.get("short_name").getAsString());
        o.addProperty("home_rank", h.get("rank").getAsString());
        o.addProperty("guest_name", g.get("name").getAsString());
        o.addProperty("guest_short_name", g.get("short_name").getAsString());
        o.addProperty("guest_rank", g.get("rank").getAsString());
        o.addProperty("half_score", m.get("half_score").getAsString());
        o.addProperty("score", m.get("score").getAsString());
        o.addProperty("status", m.get("status").getAsInt());
        o.addProperty("schedule", m.get("schedule").getAsString());
        o.addProperty("cc_number", m.get("cc_number").getAsInt());
        o.addProperty("match_date", m.get("match_date").getAsInt());
        o.addProperty("lotid", m.get("lotid").getAsInt());
        o.addProperty("isvalid", 1);
        return o;
    }

    private static boolean finished(JsonObject m) {
        int status = m.get("status").getAsInt();
        return status == 4 || status == 6 || status == 10 || status == 12 || status == 14;
    }

    /** The match named by the request's cc_number and match_date, or null. */
    private static JsonObject find(Map<String, String> p, State s) {
        for (JsonElement e : s.seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("cc_number").getAsString().equals(p.get("cc_number"))
                    && m.get("match_date").getAsString().equals(p.get("match_date"))) return m;
        }
        return null;
    }

    private static JsonObject team(State s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("teams")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no team " + id);
    }

    private static String leagueName(State s, String shortName) {
        for (JsonElement e : s.seed.getAsJsonArray("leagues")) {
            if (e.getAsJsonObject().get("short_name").getAsString().equals(shortName)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return shortName;
    }

    private static String companyName(State s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        }
        return id;
    }

    private static int number(String v, int otherwise) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
