// Stands in for the app's server: the draw keys (current issue, newest draws, past draws, draw detail)
// and the trend key, computed from the seed's lottery draws.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class LotteryKeys {
    private LotteryKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("300010", LotteryKeys::issues);
        keys.put("300011", LotteryKeys::history);
        keys.put("300012", LotteryKeys::detail);
        keys.put("300020", LotteryKeys::trend);
    }

    /**
     * 300010: type 0 (QueryCurrentAwardEvent) gives the issue on sale of lotid [{issue_code (the next
     * issue), official_open_time (ten minutes before that issue's draw: the app counts down to it plus
     * ten minutes), issue_id, code_day_count}]; type 1 (开奖公告)
     * the newest draw of every lottery; type 2 the newest draw of lotid. Draw records as in 300011.
     */
    static Reply issues(Map<String, String> p, State s) {
        String type = p.containsKey("type") ? p.get("type") : "1";
        JsonArray list = new JsonArray();
        if ("1".equals(type)) {
            for (JsonObject lot : s.lotteries.values()) list.add(record(lot, last(lot, 0)));
            return Reply.ok(list);
        }
        JsonObject lot = lot(p, s);
        if (lot == null) return Reply.fail(Reply.NO_DATA, "");
        if ("2".equals(type)) {
            list.add(record(lot, last(lot, 0)));
            return Reply.ok(list);
        }
        LocalDateTime now = s.now();
        String next = State.issueOf(lot, State.slot(lot, now, true));
        JsonObject o = new JsonObject();
        o.addProperty("issue_code", next);
        o.addProperty("official_open_time", State.slot(lot, now, true).minusMinutes(10).format(State.TIME));
        o.addProperty("issue_id", next);
        o.addProperty("code_day_count", lot.get("code_day_count").getAsString());
        list.add(o);
        return Reply.ok(list);
    }

    /** 300011 (往期开奖): the newest issue_count draws of lotid, newest first. */
    static Reply history(Map<String, String> p, State s) {
        JsonObject lot = lot(p, s);
        if (lot == null) return Reply.fail(Reply.NO_DATA, "");
        JsonArray draws = lot.getAsJsonArray("draws");
        int n = Math.min(count(p, "issue_count", draws.size()), draws.size());
        JsonArray list = new JsonArray();
        for (int i = 0; i < n; i++) list.add(record(lot, last(lot, i)));
        return Reply.ok(list);
    }

    /**
     * 300012 (开奖详情): the draw of lotid whose issue is issue_code, with its sales, pool and prize
     * table num_bonus [{num (winning notes), prizes, bonus}]; nine_sale is the 任选9场 sales.
     */
    static Reply detail(Map<String, String> p, State s) {
        JsonObject lot = lot(p, s);
        String issue = p.get("issue_code");
        if (lot == null || issue == null) return Reply.fail(Reply.NO_DATA, "");
        for (JsonElement e : lot.getAsJsonArray("draws")) {
            JsonObject d = e.getAsJsonObject();
            if (!issue.equals(d.get("issue").getAsString()) && !issue.equals(d.get("issue_code").getAsString())) continue;
            JsonObject o = record(lot, d);
            long sale = d.get("sale").getAsLong();
            o.addProperty("total_sale", String.valueOf(sale));
            o.addProperty("nine_sale", String.valueOf(sale / 3));
            o.addProperty("guncun_pool", String.valueOf(d.get("pool").getAsLong()));
            JsonArray bonus = new JsonArray();
            if (lot.has("prizes")) {
                int k = 0;
                for (JsonElement b : lot.getAsJsonArray("prizes")) {
                    JsonObject prize = b.getAsJsonObject();
                    long money = Long.parseLong(prize.get("bonus").getAsString());
                    JsonObject row = new JsonObject();
                    // made-up winner counts: fewer notes for the bigger prizes
                    row.addProperty("num", String.valueOf(Math.max(0, sale / 2 / Math.max(money, 1) / 20 - k)));
                    row.addProperty("prizes", prize.get("prizes").getAsString());
                    row.addProperty("bonus", prize.get("bonus").getAsString());
                    bonus.add(row);
                    k++;
                }
            }
            o.add("num_bonus", bonus);
            return Reply.ok(o);
        }
        return Reply.fail(Reply.NO_DATA, "");
    }

    /**
     * 300020 (走势图): msg {this_issue_count, data, statis}. data holds the newest issue_count draws
     * (all when absent), newest first; each row has the draw (issuc, opencode, opentime, try_code), its
     * forms (sum, span, odd:even, big:small, three ranges, ...) and omission1..7, one comma list per
     * area or position: the draws since each number last came up there, 0 when it came up in that draw.
     * statis holds four entries for the newest 30, 50, 100 draws and all of them (type 30, 50, 100, 0);
     * each statistic string has the same areas split by "|": open_count, max_omission, avg_omission,
     * max_combo per number, and heat_range the counts (type 0: the current omission); recommended_code
     * is the five numbers drawn most often in the entry's draws. For 11选5 msg
     * also holds the current omissions as number arrays: zhix_yl the three positions, zux_yl 前二组 and
     * 前三组, qtx_yl 任选.
     */
    static Reply trend(Map<String, String> p, State s) {
        JsonObject lot = lot(p, s);
        if (lot == null) return Reply.fail(Reply.NO_DATA, "");
        int id = lot.get("lot_id").getAsInt();
        JsonArray draws = lot.getAsJsonArray("draws");
        int total = draws.size();
        List<List<Set<Integer>>> hits = new ArrayList<>();
        for (JsonElement e : draws) hits.add(areas(id, e.getAsJsonObject().get("code").getAsString()));
        if (hits.isEmpty() || hits.get(0).isEmpty()) return Reply.fail(Reply.NO_DATA, "");
        int[] sizes = sizes(id);
        // omission of each number in each area at each draw, oldest first
        int[][][] om = new int[total][sizes.length][];
        for (int i = 0; i < total; i++) {
            for (int a = 0; a < sizes.length; a++) {
                om[i][a] = new int[sizes[a]];
                for (int n = 0; n < sizes[a]; n++) {
                    om[i][a][n] = hits.get(i).get(a).contains(n + low(id)) ? 0 : (i == 0 ? 1 : om[i - 1][a][n] + 1);
                }
            }
        }
        int rows = Math.min(count(p, "issue_count", total), total);
        JsonArray data = new JsonArray();
        for (int i = total - 1; i >= total - rows; i--) {
            JsonObject d = draws.get(i).getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("issuc", d.get("issue").getAsString());
            r.addProperty("exnum", 0);
            r.addProperty("lot_id", id);
            r.addProperty("opencode", d.get("code").getAsString());
            r.addProperty("opentime", d.get("time").getAsString());
            r.addProperty("try_code", d.get("try_code").getAsString());
            for (int a = 0; a < sizes.length; a++) r.addProperty("omission" + (a + 1), join(om[i][a]));
            forms(id, r, numbers(d.get("code").getAsString()), i > 0 ? numbers(draws.get(i - 1).getAsJsonObject().get("code").getAsString()) : new ArrayList<Integer>());
            data.add(r);
        }
        JsonArray statis = new JsonArray();
        for (int type : new int[]{30, 50, 100, 0}) {
            int w = type == 0 ? total : Math.min(type, total);
            StringBuilder[] st = new StringBuilder[5];
            for (int k = 0; k < st.length; k++) st[k] = new StringBuilder();
            for (int a = 0; a < sizes.length; a++) {
                int[][] v = new int[5][sizes[a]];
                for (int n = 0; n < sizes[a]; n++) {
                    int count = 0, run = 0, maxRun = 0, combo = 0, maxCombo = 0;
                    for (int i = total - w; i < total; i++) {
                        if (om[i][a][n] == 0) {
                            count++;
                            run = 0;
                            maxCombo = Math.max(maxCombo, ++combo);
                        } else {
                            combo = 0;
                            maxRun = Math.max(maxRun, ++run);
                        }
                    }
                    v[0][n] = count;
                    v[1][n] = maxRun;
                    v[2][n] = (w - count) / (count + 1);
                    v[3][n] = maxCombo;
                    v[4][n] = type == 0 ? om[total - 1][a][n] : count;
                }
                for (int k = 0; k < st.length; k++) st[k].append(a > 0 ? "|" : "").append(join(v[k]));
            }
            JsonObject o = new JsonObject();
            o.addProperty("open_count", st[0].toString());
            o.addProperty("max_omission", st[1].toString());
            o.addProperty("avg_omission", st[2].toString());
            o.addProperty("max_combo", st[3].toString());
            o.addProperty("heat_range", st[4].toString());
            o.addProperty("recommended_code", recommended(draws, total - w, total));
            o.addProperty("type", type);
            statis.add(o);
        }
        int year = 0;
        for (JsonElement e : draws) {
            if (e.getAsJsonObject().get("time").getAsString().startsWith(String.valueOf(s.started.getYear()))) year++;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("this_issue_count", year);
        msg.add("data", data);
        msg.add("statis", statis);
        if (sizes.length == 6) {
            // 11选5: the current omissions of the three positions (直选), of 前二/前三组选 and of 任选
            msg.add("zhix_yl", current(om[total - 1], 0, 1, 2));
            msg.add("zux_yl", current(om[total - 1], 4, 5));
            msg.add("qtx_yl", current(om[total - 1], 3));
        }
        return Reply.ok(msg);
    }

    /** The five numbers drawn most often in the draws from..to-1 (a tie goes to the lower), ascending, two digits each. */
    private static String recommended(JsonArray draws, int from, int to) {
        Map<Integer, Integer> count = new TreeMap<>();
        for (int i = from; i < to; i++) {
            for (int n : numbers(draws.get(i).getAsJsonObject().get("code").getAsString())) count.merge(n, 1, Integer::sum);
        }
        List<Integer> top = new ArrayList<>(count.keySet());
        top.sort((a, b) -> count.get(b) - count.get(a)); // stable: of equal counts the lower stays first
        top = new ArrayList<>(top.subList(0, Math.min(5, top.size())));
        Collections.sort(top);
        StringBuilder b = new StringBuilder();
        for (int n : top) b.append(b.length() > 0 ? "," : "").append(String.format("%02d", n));
        return b.toString();
    }

    private static JsonArray current(int[][] omissions, int... areas) {
        JsonArray out = new JsonArray();
        for (int a : areas) {
            JsonArray row = new JsonArray();
            for (int n : omissions[a]) row.add(n);
            out.add(row);
        }
        return out;
    }

    /** Numbers per area: 大乐透 front 35 | back 12, 双色球 red 33 | blue 16, digit lotteries 10 per position, 11选5 11 in six areas. */
    private static int[] sizes(int id) {
        switch (id) {
            case 1: return new int[]{35, 12};
            case 50: return new int[]{33, 16};
            case 2: case 51: return new int[]{10, 10, 10};
            case 3: return new int[]{10, 10, 10, 10, 10};
            case 4: return new int[]{10, 10, 10, 10, 10, 10, 10};
            default: return new int[]{11, 11, 11, 11, 11, 11};
        }
    }

    /** The smallest number that can be drawn: 0 for the digit lotteries, else 1. */
    private static int low(int id) {
        return id == 2 || id == 3 || id == 4 || id == 51 ? 0 : 1;
    }

    /**
     * The numbers a draw puts in each area: the two parts of 大乐透/双色球; one position each for the
     * digit lotteries; for 11选5 the first three positions, then 任选 (any of the five), 前二组 and 前三组.
     * No areas for a lottery without trend (胜负彩).
     */
    private static List<Set<Integer>> areas(int id, String code) {
        List<Set<Integer>> out = new ArrayList<>();
        if (id == 6) return out;
        if (id == 1 || id == 50) {
            for (String part : code.split("\\|")) out.add(new HashSet<>(numbers(part)));
            return out;
        }
        List<Integer> n = numbers(code);
        if (id == 2 || id == 3 || id == 4 || id == 51) {
            for (int k : n) {
                Set<Integer> one = new HashSet<>();
                one.add(k);
                out.add(one);
            }
            return out;
        }
        for (int k = 0; k < 3; k++) {
            Set<Integer> one = new HashSet<>();
            one.add(n.get(k));
            out.add(one);
        }
        out.add(new HashSet<>(n));
        out.add(new HashSet<>(n.subList(0, 2)));
        out.add(new HashSet<>(n.subList(0, 3)));
        return out;
    }

    /** A draw's forms; for 大乐透/双色球 they describe the front (red) part. */
    private static void forms(int id, JsonObject r, List<Integer> all, List<Integer> previous) {
        List<Integer> n = id == 1 ? all.subList(0, 5) : id == 50 ? all.subList(0, 6) : all;
        int max = id == 1 ? 35 : id == 50 ? 33 : id == 22 ? 11 : 9;
        int sum = 0, odd = 0, big = 0, prime = 0, repeat = 0;
        int[] ranges = new int[3];
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        for (int k : n) {
            sum += k;
            lo = Math.min(lo, k);
            hi = Math.max(hi, k);
            if (k % 2 == 1) odd++;
            if (k > max / 2) big++;
            if (isPrime(k)) prime++;
            if (previous.contains(k)) repeat++;
            ranges[Math.min(2, (k - low(id)) * 3 / (max - low(id) + 1))]++;
        }
        r.addProperty("code_sum", sum);
        r.addProperty("code_span", hi - lo);
        r.addProperty("ratio_odd_even", odd + ":" + (n.size() - odd));
        r.addProperty("ratio_big_small", big + ":" + (n.size() - big));
        r.addProperty("ratio_ranges", ranges[0] + ":" + ranges[1] + ":" + ranges[2]);
        r.addProperty("ratio_crude", prime + ":" + (n.size() - prime));
        r.addProperty("ratio_repeat", repeat);
        r.addProperty("first_odd_even", n.get(0) % 2);
        r.addProperty("first_crude", isPrime(n.get(0)) ? 1 : 0);
        r.addProperty("first_way", n.get(0) % 3);
        if (id == 2 || id == 51) {
            int distinct = new HashSet<>(n).size();
            r.addProperty("code_state", distinct == 3 ? "组六" : distinct == 2 ? "组三" : "豹子");
        }
    }

    /** 质数 as the lotteries count them: 1 and the primes. */
    private static boolean isPrime(int k) {
        if (k < 1) return false;
        for (int d = 2; d * d <= k; d++) if (k % d == 0) return false;
        return true;
    }

    private static List<Integer> numbers(String code) {
        List<Integer> out = new ArrayList<>();
        for (String c : code.split("[,|]")) out.add(Integer.parseInt(c.trim()));
        return out;
    }

    private static String join(int[] v) {
        StringBuilder b = new StringBuilder();
        for (int k : v) b.append(b.length() > 0 ? "," : "").append(k);
        return b.toString();
    }

    /** A draw as the app's draw lists read it (LotteryWinBean); the areas of opend_code are joined by ",". */
    private static JsonObject record(JsonObject lot, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("lot_id", lot.get("lot_id").getAsString());
        o.addProperty("lot_name", lot.get("lot_name").getAsString());
        o.addProperty("issue_id", d.get("issue").getAsString());
        o.addProperty("issue_code", d.get("issue_code").getAsString());
        o.addProperty("issue_code_son", d.get("issue_code_son").getAsString());
        o.addProperty("opend_code", d.get("code").getAsString().replace("|", ","));
        o.addProperty("try_code", d.get("try_code").getAsString());
        o.addProperty("official_open_time", d.get("time").getAsString());
        return o;
    }

    /** The draw i places before the newest (0: the newest). */
    private static JsonObject last(JsonObject lot, int i) {
        JsonArray draws = lot.getAsJsonArray("draws");
        return draws.get(draws.size() - 1 - i).getAsJsonObject();
    }

    private static JsonObject lot(Map<String, String> p, State s) {
        try {
            return s.lotteries.get(Integer.parseInt(p.get("lotid")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int count(Map<String, String> p, String name, int otherwise) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
