// Stands in for the app's server: the keys of the 11-choose-5 tools (lottery picker).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ToolsKeys {
    private ToolsKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("300013", ToolsKeys::saleLots);
        keys.put("200013", ToolsKeys::omissionRank);
    }

    /**
     * QuerySaleLotEvent (the tools screen's lottery picker): msg is the list of lotteries on sale
     * {lot_id, lot_name, code_day_count, iseable, ishot}; type 1 asks for those drawn many times a day.
     * An 11选5 lottery is named by its province, as the app names it (山东) and completes it (山东11选5).
     */
    static Reply saleLots(Map<String, String> p, State s) {
        boolean frequent = "1".equals(p.get("type"));
        JsonArray list = new JsonArray();
        for (JsonObject lot : s.lotteries.values()) {
            if (lot.get("iseable").getAsInt() != 1 || frequent && lot.get("code_day_count").getAsInt() <= 1) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"lot_id", "code_day_count", "iseable", "ishot"}) o.add(k, lot.get(k));
            o.addProperty("lot_name", lot.get("lot_name").getAsString().replaceFirst("11选5$", ""));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * QueryOmitEvent (omission ranking, one page per group size): msg lists every group of "type"
     * numbers (前一/前二/前三 plays: type 1/2/3 leading positions) with its omission over the
     * lottery's draws for the play that playid names (lot * 1000 + 1/3/5/7/9/11/13 任选二..八,
     * 14 前一, 15 前二直选, 16 前二组选, 18 前三直选, 19 前三组选), largest current omission first.
     * An omission is the run of draws without a hit; number_omission holds the last "count" of them
     * (the current one last). open_odds is the chance of at least one hit over the current run and
     * the next draw, from the play's odds of a hit in one draw.
     */
    static Reply omissionRank(Map<String, String> p, State s) {
        JsonObject lot = s.lotteries.get(Integer.parseInt(p.get("lotid")));
        int play = Integer.parseInt(p.get("playid")) % 1000;
        int size = Integer.parseInt(p.get("type"));
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 10;
        if (lot == null || pick(play) == 0 || size < 1 || size > 11) return Reply.fail(Reply.NO_DATA, "");
        JsonArray list = new JsonArray();
        for (JsonObject o : ranking(lot, play, size, count, lot.getAsJsonArray("draws").size())) list.add(o);
        return Reply.ok(list);
    }

    /** 任选N for the 任选 plays (playid % 1000), 1 for the 前 plays, 0 for none. */
    static int pick(int play) {
        int n = Arrays.asList(1, 3, 5, 7, 9, 11, 13).indexOf(play);
        return n >= 0 ? n + 2 : Arrays.asList(14, 15, 16, 18, 19).contains(play) ? 1 : 0;
    }

    /** The ranking of 200013 as it stood before the draw at index upto (the draws before it only). */
    static List<JsonObject> ranking(JsonObject lot, int play, int size, int count, int upto) {
        int pick = pick(play);
        boolean front = pick == 1;
        boolean ordered = play == 15 || play == 18;
        List<int[]> draws = new ArrayList<>();
        for (JsonElement e : lot.getAsJsonArray("draws")) {
            if (draws.size() == upto) break;
            String[] c = e.getAsJsonObject().get("code").getAsString().split(",");
            int[] d = new int[c.length];
            for (int i = 0; i < c.length; i++) d[i] = Integer.parseInt(c[i]);
            draws.add(d);
        }
        List<int[]> groups = groups(size, ordered);
        double odds = front ? 1.0 / groups.size() : oneDraw(size, pick);
        List<JsonObject> rows = new ArrayList<>();
        for (int[] group : groups) {
            List<Integer> runs = new ArrayList<>();
            int run = 0;
            for (int[] d : draws) {
                if (hit(group, d, front, ordered, pick)) {
                    runs.add(run);
                    run = 0;
                } else {
                    run++;
                }
            }
            runs.add(run);
            List<Integer> last = runs.subList(Math.max(0, runs.size() - count), runs.size());
            double chance = 1 - Math.pow(1 - odds, run + 1);
            JsonObject o = new JsonObject();
            StringBuilder code = new StringBuilder();
            for (int n : group) code.append(code.length() > 0 ? "," : "").append(String.format("%02d", n));
            o.addProperty("code", code.toString());
            o.addProperty("current_omission", run);
            o.addProperty("open_odds", String.format("%.4f", chance));
            o.addProperty("history_max_omission", max(runs));
            o.addProperty("history_avg_omission", avg(runs));
            StringBuilder omissions = new StringBuilder();
            for (int n : last) omissions.append(omissions.length() > 0 ? "," : "").append(n);
            o.addProperty("number_omission", omissions.toString());
            o.addProperty("number_max_omission", String.valueOf(max(last)));
            o.addProperty("number_avg_omission", String.valueOf(avg(last)));
            rows.add(o);
        }
        rows.sort((a, b) -> b.get("current_omission").getAsInt() - a.get("current_omission").getAsInt());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("yl_sort", i + 1);
        return rows;
    }

    /** 任选N: at least N (at most all 5) of the drawn numbers are in the group; 前 plays: the leading positions. */
    private static boolean hit(int[] group, int[] draw, boolean front, boolean ordered, int pick) {
        if (front) {
            for (int i = 0; i < group.length; i++) {
                if (ordered ? draw[i] != group[i] : !contains(group, draw[i])) return false;
            }
            return true;
        }
        int in = 0;
        for (int n : draw) if (contains(group, n)) in++;
        return in >= Math.min(pick, draw.length);
    }

    /** The odds that a group of size numbers holds at least min(pick, 5) of the 5 drawn of 11. */
    private static double oneDraw(int size, int pick) {
        double hit = 0;
        for (int j = Math.min(pick, 5); j <= Math.min(size, 5); j++) hit += choose(size, j) * choose(11 - size, 5 - j);
        return hit / choose(11, 5);
    }

    private static double choose(int n, int k) {
        if (k < 0 || k > n) return 0;
        double c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return c;
    }

    /** The groups of size numbers of 01..11: ascending sets, or every arrangement when ordered. */
    private static List<int[]> groups(int size, boolean ordered) {
        List<int[]> out = new ArrayList<>();
        build(new int[size], 0, ordered, out);
        return out;
    }

    private static void build(int[] g, int at, boolean ordered, List<int[]> out) {
        if (at == g.length) {
            out.add(g.clone());
            return;
        }
        for (int n = ordered || at == 0 ? 1 : g[at - 1] + 1; n <= 11; n++) {
            if (ordered && contains(Arrays.copyOf(g, at), n)) continue;
            g[at] = n;
            build(g, at + 1, ordered, out);
        }
    }

    private static boolean contains(int[] a, int n) {
        for (int x : a) if (x == n) return true;
        return false;
    }

    private static int max(List<Integer> l) {
        int m = 0;
        for (int n : l) m = Math.max(m, n);
        return m;
    }

    private static int avg(List<Integer> l) {
        int sum = 0;
        for (int n : l) sum += n;
        return l.isEmpty() ? 0 : sum / l.size();
    }
}
