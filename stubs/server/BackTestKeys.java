// Stands in for the app's server: the back-test keys of the 11-choose-5 tools (a plan replayed over the
// lottery's past draws, its intervals and their issues, the omission ranking at an interval) and the
// simulated bet, computed from the seed's draws and what the app sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BackTestKeys {
    private BackTestKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("200010", BackTestKeys::test);
        keys.put("200011", BackTestKeys::omissionsAt);
        keys.put("200012", BackTestKeys::intervalIssues);
        keys.put("250001", BackTestKeys::bet);
    }

    /**
     * 200010 (测试结果): replays the plan over the newest issue_count draws of lotid. The plan is "code":
     * type 1 the bets themselves ("$" between bets, "," between numbers, "|" between the positions of a
     * direct pick), type 2 ranks of the omission ranking of code_type numbers (200013), which name the
     * groups ranked there when an interval starts. From the first draw on, each interval chases the plan:
     * every issue costs 2 yuan a note (note_count) times its multiple, which starts at "multiple" and
     * rises, as the app's own chase plan does, to the least that would meet the target (min_profit_rate,
     * a fraction, or min_profit yuan) over the interval's spend should one note win. An interval ends
     * continue_issue issues after a win, after max_issue issues, or before an issue whose cost would take
     * its spend over max_loss; the next starts at the draw after it. msg: spend_total, profit_total,
     * issue_count (draws replayed), reach_count (issues won), interval_count, max_continue (most issues
     * in a row not won), max_loss (the largest loss an interval ran up), profit_loss_ratio (profit per
     * spend, %), test_winning_no (for 200012) and interval [{begin_issue, end_issue, issue_code (the bets),
     * issue and open_code (of its last issue), spend_one (its first issue's cost), spend_total,
     * prize_total, profit_total, interval_count (issues)}].
     */
    static Reply test(Map<String, String> p, State s) {
        JsonObject lot = s.lotteries.get(number(p, "lotid", 0));
        int play = number(p, "playid", 0) % 1000;
        int notes = number(p, "note_count", 0);
        if (lot == null || prize(play) == 0 || notes < 1 || p.get("code") == null) return Reply.fail(Reply.NO_DATA, "");
        boolean byRank = "2".equals(p.get("type"));
        if (byRank && (number(p, "code_type", 0) < 1 || number(p, "code_type", 0) > 11)) return Reply.fail(Reply.NO_DATA, "");
        JsonArray draws = lot.getAsJsonArray("draws");
        int first = Math.max(0, draws.size() - number(p, "issue_count", draws.size()));
        int start = Math.max(1, number(p, "multiple", 1));
        int maxIssue = p.containsKey("max_loss") ? 0 : number(p, "max_issue", 0);
        int maxLoss = number(p, "max_loss", 0);
        int after = number(p, "continue_issue", 0);
        Double rate = p.containsKey("min_profit") ? null : Double.valueOf(p.getOrDefault("min_profit_rate", "0"));
        int amount = number(p, "min_profit", 0);
        JsonArray intervals = new JsonArray();
        JsonArray issues = new JsonArray();
        long spend = 0, profit = 0, maxLost = 0;
        int reach = 0, dry = 0, maxDry = 0;
        for (int i = first; i < draws.size(); ) {
            String bets = byRank ? ranked(lot, play, number(p, "code_type", 0), p.get("code"), i) : p.get("code");
            JsonArray rows = new JsonArray();
            long spent = 0, won = 0;
            int m = start, left = -1;
            for (; i < draws.size() && left != 0 && (maxIssue == 0 || rows.size() < maxIssue); i++) {
                m = multiple(m, spent, notes, prize(play), rate, amount);
                long cost = 2L * notes * m;
                if (maxLoss > 0 && spent + cost > maxLoss) break;
                JsonObject d = draws.get(i).getAsJsonObject();
                long got = AccountKeys.hits(play, bets, d.get("code").getAsString()) * prize(play) * m;
                spent += cost;
                won += got;
                left = got > 0 && left < 0 ? after : left - (left > 0 ? 1 : 0);
                reach += got > 0 ? 1 : 0;
                dry = got > 0 ? 0 : dry + 1;
                maxDry = Math.max(maxDry, dry);
                maxLost = Math.max(maxLost, spent - won);
                JsonObject r = new JsonObject();
                r.addProperty("issue", d.get("issue").getAsString());
                r.addProperty("open_code", d.get("code").getAsString());
                r.addProperty("spend_one", cost);
                r.addProperty("spend_total", spent);
                r.addProperty("prize_total", got);
                r.addProperty("profit_total", won - spent);
                rows.add(r);
            }
            if (rows.size() == 0) break;
            JsonObject firstRow = rows.get(0).getAsJsonObject(), last = rows.get(rows.size() - 1).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("begin_issue", firstRow.get("issue"));
            o.add("end_issue", last.get("issue"));
            o.addProperty("issue_code", bets);
            o.add("issue", last.get("issue"));
            o.add("open_code", last.get("open_code"));
            o.add("spend_one", firstRow.get("spend_one"));
            o.addProperty("spend_total", spent);
            o.addProperty("prize_total", won);
            o.addProperty("profit_total", won - spent);
            o.addProperty("interval_count", rows.size());
            intervals.add(o);
            issues.add(rows);
            spend += spent;
            profit += won - spent;
        }
        String no = UUID.randomUUID().toString().replace("-", "");
        s.tests.put(no, issues);
        JsonObject msg = new JsonObject();
        msg.addProperty("spend_total", spend);
        msg.addProperty("profit_total", profit);
        msg.addProperty("issue_count", draws.size() - first);
        msg.addProperty("reach_count", reach);
        msg.addProperty("interval_count", intervals.size());
        msg.addProperty("max_continue", maxDry);
        msg.addProperty("max_loss", maxLost);
        msg.addProperty("profit_loss_ratio", String.format("%.2f", spend == 0 ? 0 : profit * 100.0 / spend));
        msg.addProperty("test_winning_no", no);
        msg.add("interval", intervals);
        return Reply.ok(msg);
    }

    /** The least multiple from m up (at most 60000) whose prize, should one note win, meets the target over spent. */
    private static int multiple(int m, long spent, int notes, int prize, Double rate, int amount) {
        double unit = prize - 2.0 * notes * (rate == null ? 1 : 1 + rate);
        if (unit <= 0) return m;
        double need = rate == null ? (spent + amount) / unit : spent * (1 + rate) / unit;
        return (int) Math.min(60000, Math.max(m, Math.ceil(need - 1e-9)));
    }

    /** The groups that the ranks in code ("3$7") name in the omission ranking before draw i, as bets. */
    private static String ranked(JsonObject lot, int play, int size, String code, int i) {
        List<JsonObject> ranking = ToolsKeys.ranking(lot, play, size, 1, i);
        StringBuilder bets = new StringBuilder();
        for (String rank : code.split("\\$")) {
            String group = ranking.get(Integer.parseInt(rank.trim()) - 1).get("code").getAsString();
            bets.append(bets.length() > 0 ? "$" : "").append(play == 15 || play == 18 ? group.replace(",", "|") : group);
        }
        return bets.toString();
    }

    /**
     * 200011 at a test result (the omission ranking of an interval): the ranking of "type" numbers for
     * playid (as 200013 gives it) as it stood before the draw "issue" of lotid.
     */
    static Reply omissionsAt(Map<String, String> p, State s) {
        JsonObject lot = s.lotteries.get(number(p, "lotid", 0));
        int play = number(p, "playid", 0) % 1000, size = number(p, "type", 0);
        if (lot == null || ToolsKeys.pick(play) == 0 || size < 1 || size > 11) return Reply.fail(Reply.NO_DATA, "");
        JsonArray draws = lot.getAsJsonArray("draws");
        for (int i = 0; i < draws.size(); i++) {
            if (draws.get(i).getAsJsonObject().get("issue").getAsString().equals(p.get("issue"))) {
                JsonArray list = new JsonArray();
                for (JsonObject o : ToolsKeys.ranking(lot, play, size, 10, i)) list.add(o);
                return Reply.ok(list);
            }
        }
        return Reply.fail(Reply.NO_DATA, "");
    }

    /**
     * 200012 (an interval's issues): the issues of test test_winning_no from begin_issue to end_issue
     * [{issue, open_code, spend_one, spend_total, prize_total, profit_total}], the last two over the
     * interval so far.
     */
    static Reply intervalIssues(Map<String, String> p, State s) {
        JsonArray test = p.get("test_winning_no") == null ? null : s.tests.get(p.get("test_winning_no"));
        if (test == null) return Reply.fail(Reply.NO_DATA, "");
        for (JsonElement rows : test) {
            JsonArray r = rows.getAsJsonArray();
            if (r.get(0).getAsJsonObject().get("issue").getAsString().equals(p.get("begin_issue"))
                    && r.get(r.size() - 1).getAsJsonObject().get("issue").getAsString().equals(p.get("end_issue"))) {
                return Reply.ok(r);
            }
        }
        return Reply.fail(Reply.NO_DATA, "");
    }

    /**
     * 250001 (模拟投注): the signed-in user (user_token) places a simulated chase plan; State.bets keeps
     * the request's fields with track_id and buy_time. msg is the new track_id.
     */
    static Reply bet(Map<String, String> p, State s) {
        if (s.userByToken(p.get("user_token")) == null) return Reply.fail("911020", "用户登陆状态失效");
        if (s.lotteries.get(number(p, "lot_id", 0)) == null || p.get("issue_multiple") == null) {
            return Reply.fail(Reply.NO_DATA, "数据不存在");
        }
        JsonObject b = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("key") && !e.getKey().equals("password") && !e.getKey().startsWith("_")) {
                b.addProperty(e.getKey(), e.getValue());
            }
        }
        String id = String.valueOf(s.bets.size() + 1);
        b.addProperty("track_id", id);
        b.addProperty("buy_time", s.now().format(State.TIME));
        s.bets.add(b);
        return Reply.ok(id);
    }

    /** Prize of one winning note at multiple 1 (0: no 11选5 play). */
    private static int prize(int play) {
        return AccountKeys.PRIZES.getOrDefault(play, 0);
    }

    private static int number(Map<String, String> p, String name, int otherwise) {
        try {
            return Integer.parseInt(p.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
