// Stands in for the app's server: the account keys (validation codes, registration, login, third-party
// binding, phone/password change, certification, profile and its picture), the token check with the
// coins, feedback, and the simulated-bet records worked out against the lotteries' draws.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users (State.users, by phone): "phone", "pwd" (the MD5 the app sends), "user_token" (given at
 * registration, kept for the account's life), "nick_name", "photo", "real_name", "id_code", "bound",
 * "gld_money" and "slv_money" (numbers), "third" ({third_type: third-party id}). Failures use the codes
 * net/ErrorCode shows; msg is {} where the app parses msg as an object, whatever the flag.
 */
public final class AccountKeys {
    static final String NO_PHONE = "911001";      // 手机号不存在
    static final String NOT_BOUND = "911002";     // 手机号未绑定 (third-party id unknown)
    static final String PHONE_TAKEN = "911003";   // 手机号已注册
    static final String WRONG_PWD = "911006";     // 密码错误
    static final String CODE_GONE = "911011";     // 验证码失效
    static final String PHONE_DIFFERS = "911012"; // 手机号码不一致
    static final String WRONG_CODE = "911014";    // 验证码不正确
    static final String TOKEN_GONE = "911020";    // 登陆状态失效

    /** Prize of one note at multiple 1, by play (play_id % 1000) of the 11-choose-5 lotteries. */
    static final Map<Integer, Integer> PRIZES = new HashMap<>();
    private static final String[][] REMARKS = {{"-100", "已撤销"}, {"0", "待追号"}, {"100", "追号中"},
            {"150", "已中奖"}, {"200", "已完成"}};
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        int[] plays = {1, 3, 5, 7, 9, 11, 13, 14, 15, 16, 18, 19};
        int[] prizes = {6, 19, 78, 540, 90, 26, 9, 13, 130, 65, 1170, 195};
        for (int i = 0; i < plays.length; i++) PRIZES.put(plays[i], prizes[i]);
    }

    private AccountKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("911000", AccountKeys::login);
        keys.put("911001", AccountKeys::thirdLogin);
        keys.put("911002", AccountKeys::registerOrReset);
        keys.put("911003", AccountKeys::bindThird);
        keys.put("911004", AccountKeys::sendCode);
        keys.put("911008", AccountKeys::changePhone);
        keys.put("911009", AccountKeys::changePassword);
        keys.put("911010", AccountKeys::certify);
        keys.put("911027", AccountKeys::changeInfo);
        keys.put("410001", AccountKeys::coins);
        keys.put("400010", AccountKeys::feedback);
        keys.put("250101", AccountKeys::bets);
        keys.put("250102", AccountKeys::betDetail);
        keys.put("250103", AccountKeys::stopChase);
    }

    /** A new account (registration, or binding a third-party id to a new phone). */
    public static JsonObject addUser(State s, String phone, String pwd, String nick) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd);
        u.addProperty("user_token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("nick_name", nick != null && !nick.isEmpty() ? nick : "彩民" + phone.substring(phone.length() - 4));
        u.addProperty("photo", "");
        u.addProperty("real_name", "");
        u.addProperty("id_code", "");
        u.addProperty("bound", false);
        u.addProperty("gld_money", 0);
        u.addProperty("slv_money", 0);
        u.add("third", new JsonObject());
        s.users.put(phone, u);
        return u;
    }

    /** The LoginBean the app stores: the user's fields, code = phone, name = nick_name. */
    static JsonObject bean(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"user_token", "nick_name", "photo", "real_name", "id_code", "bound"}) b.add(k, u.get(k));
        b.add("code", u.get("phone"));
        b.add("name", u.get("nick_name"));
        return b;
    }

    private static Reply fail(String code) {
        return Reply.fail(code, new JsonObject());
    }

    /** null when the code the app sent is the last one issued to phone (it is then used up). */
    private static String checkCode(State s, String phone, String check) {
        String issued = phone == null ? null : s.codes.get(phone);
        if (issued == null) return CODE_GONE;
        if (!issued.equals(check)) return WRONG_CODE;
        s.codes.remove(phone);
        return null;
    }

    /** 911004: issues a code to phone; type 1/5 want a new phone, 3/4 a registered one, 6 a signed-in user. */
    static Reply sendCode(Map<String, String> p, State s) {
        String phone = p.get("code");
        String type = p.get("type");
        boolean known = phone != null && s.users.containsKey(phone);
        if (phone == null || phone.isEmpty()) return fail(NO_PHONE);
        if (("1".equals(type) || "5".equals(type)) && known) return fail(PHONE_TAKEN);
        if (("3".equals(type) || "4".equals(type)) && !known) return fail(NO_PHONE);
        if ("6".equals(type) && s.userByToken(p.get("user_token")) == null) return fail(TOKEN_GONE);
        // The code is only kept in State.codes and never texted to the phone as the app's server
        // does, so it can be read only from the state.
        s.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return Reply.ok("");
    }

    /** 911000: phone and MD5 password. */
    static Reply login(Map<String, String> p, State s) {
        JsonObject u = s.users.get(String.valueOf(p.get("code")));
        if (u == null) return fail(NO_PHONE);
        if (!u.get("pwd").getAsString().equals(p.get("pwd"))) return fail(WRONG_PWD);
        return Reply.ok(bean(u));
    }

    /** 911002: type 1 registers phone with pwd; type 2 sets a forgotten password; both with the issued code. */
    static Reply registerOrReset(Map<String, String> p, State s) {
        String phone = p.get("code");
        JsonObject u = phone == null ? null : s.users.get(phone);
        boolean register = "1".equals(p.get("type"));
        if (register && u != null) return fail(PHONE_TAKEN);
        if (!register && u == null) return fail(NO_PHONE);
        String bad = checkCode(s, phone, p.get("check"));
        if (bad != null) return fail(bad);
        if (register) return Reply.ok(bean(addUser(s, phone, p.get("pwd"), null)));
        u.addProperty("pwd", p.get("pwd"));
        return Reply.ok(new JsonObject());
    }

    private static JsonObject userByThird(State s, String type, String id) {
        for (JsonObject u : s.users.values()) {
            JsonObject third = u.getAsJsonObject("third");
            if (id != null && third.has(type) && third.get(type).getAsString().equals(id)) return u;
        }
        return null;
    }

    private static JsonObject thirdBean(JsonObject u, String id) {
        JsonObject b = bean(u);
        b.addProperty("openId", id);
        b.addProperty("access_token", "");
        return b;
    }

    /** 911001: the account bound to the third-party id (code) of third_type; not bound: 911002. */
    static Reply thirdLogin(Map<String, String> p, State s) {
        JsonObject u = userByThird(s, p.get("third_type"), p.get("code"));
        return u == null ? fail(NOT_BOUND) : Reply.ok(thirdBean(u, p.get("code")));
    }

    /** 911003: binds third_id to a new account (bind_type 1, with the issued code) or to phone's account (2, password). */
    static Reply bindThird(Map<String, String> p, State s) {
        String phone = p.get("code");
        JsonObject u = phone == null ? null : s.users.get(phone);
        if ("1".equals(p.get("bind_type"))) {
            if (u != null) return fail(PHONE_TAKEN);
            String bad = checkCode(s, phone, p.get("check"));
            if (bad != null) return fail(bad);
            u = addUser(s, phone, p.get("pwd"), p.get("nick_name"));
            if (p.containsKey("photo")) u.addProperty("photo", p.get("photo"));
        } else {
            if (u == null) return fail(NO_PHONE);
            if (!u.get("pwd").getAsString().equals(p.get("pwd"))) return fail(WRONG_PWD);
        }
        u.getAsJsonObject("third").addProperty(p.get("third_type"), p.get("third_id"));
        return Reply.ok(thirdBean(u, p.get("third_id")));
    }

    /**
     * 911008: type 1 checks the code sent to the user's current phone (old_phone); type 2, after that,
     * moves the account to new_phone with the code sent there.
     */
    static Reply changePhone(Map<String, String> p, State s) {
        JsonObject u = s.userByToken(p.get("user_token"));
        if (u == null) return fail(TOKEN_GONE);
        String phone = u.get("phone").getAsString();
        if (!phone.equals(p.get("old_phone"))) return fail(PHONE_DIFFERS);
        if ("1".equals(p.get("type"))) {
            String bad = checkCode(s, phone, p.get("check"));
            if (bad != null) return fail(bad);
            u.addProperty("phone_checked", true);
            return Reply.ok("");
        }
        String next = p.get("new_phone");
        if (!u.has("phone_checked")) return fail(CODE_GONE);
        if (next == null || s.users.containsKey(next)) return fail(PHONE_TAKEN);
        String bad = checkCode(s, next, p.get("check"));
        if (bad != null) return fail(bad);
        u.remove("phone_checked");
        u.addProperty("phone", next);
        s.users.remove(phone);
        s.users.put(next, u);
        return Reply.ok("");
    }

    /** 911009: new_pwd replaces the user's password when old_pwd is it. */
    static Reply changePassword(Map<String, String> p, State s) {
        JsonObject u = s.userByToken(p.get("user_token"));
        if (u == null) return fail(TOKEN_GONE);
        if (!u.get("pwd").getAsString().equals(p.get("old_pwd"))) return fail(WRONG_PWD);
        u.addProperty("pwd", p.get("new_pwd"));
        return Reply.ok(new JsonObject());
    }

    /** 911010: real name and id number, with the code sent to the phone given (code). */
    static Reply certify(Map<String, String> p, State s) {
        JsonObject u = s.userByToken(p.get("user_token"));
        if (u == null) return fail(TOKEN_GONE);
        String bad = checkCode(s, p.get("code"), p.get("check"));
        if (bad != null) return fail(bad);
        u.addProperty("real_name", p.get("real_name"));
        u.addProperty("id_code", p.get("id_code"));
        u.addProperty("bound", true);
        return Reply.ok(bean(u));
    }

    /**
     * 911027 (ChangeInfoActivity): the nickname, and the picture sent as the file part "file" (if any),
     * which the server keeps and serves at /img/; the user's photo is its address.
     */
    static Reply changeInfo(Map<String, String> p, State s) {
        JsonObject u = s.userByToken(p.get("user_token"));
        if (u == null) return fail(TOKEN_GONE);
        u.addProperty("nick_name", p.get("nick_name"));
        String file = p.get("file_name");
        if (file != null) {
            String path = "/img/" + UUID.randomUUID().toString().replace("-", "") + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
            s.pictures.put(path, Base64.getDecoder().decode(p.get("file")));
            u.addProperty("photo", p.get(StubServer.BASE) + path);
        }
        return Reply.ok(bean(u));
    }

    /** 410001: flag 1 with the coins while the token belongs to a user (QueryCoinBean), else 911020. */
    static Reply coins(Map<String, String> p, State s) {
        JsonObject u = s.userByToken(p.get("user_token"));
        if (u == null) return fail(TOKEN_GONE);
        JsonObject msg = new JsonObject();
        msg.addProperty("gld_money", u.get("gld_money").getAsString());
        msg.addProperty("slv_money", u.get("slv_money").getAsString());
        return Reply.ok(msg);
    }

    /** 400010: keeps the feedback as sent; msg is its number. */
    static Reply feedback(Map<String, String> p, State s) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"usercode", "username", "phone", "content"}) f.addProperty(k, p.get(k));
        s.feedback.add(f);
        return Reply.ok(s.feedback.size());
    }

    /** 250101: the user's simulated bets (is_try 2 asks for those: all of State.bets), newest first, paged. */
    static Reply bets(Map<String, String> p, State s) {
        if (s.userByToken(p.get("user_token")) == null) return fail(TOKEN_GONE);
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.bets) {
            for (JsonObject b : s.bets) if (p.get("user_token").equals(str(b, "user_token"))) mine.add(b);
        }
        Collections.reverse(mine);
        int size = Integer.parseInt(p.getOrDefault("page_size", "20"));
        int from = Math.min(mine.size(), (Integer.parseInt(p.getOrDefault("current_page", "1")) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject b : mine.subList(from, Math.min(mine.size(), from + size))) {
            JsonObject t = plan(b, s);
            t.remove("track_details");
            list.add(t);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("total", mine.size());
        msg.add("track_list", list);
        return Reply.ok(msg);
    }

    private static JsonObject myBet(Map<String, String> p, State s) {
        synchronized (s.bets) {
            for (JsonObject b : s.bets) {
                if (str(b, "track_id").equals(p.get("track_id")) && str(b, "user_token").equals(p.get("user_token"))) return b;
            }
        }
        return null;
    }

    /** 250102: one bet plan with its issues (BetTranscriptInfoBean). */
    static Reply betDetail(Map<String, String> p, State s) {
        if (s.userByToken(p.get("user_token")) == null) return fail(TOKEN_GONE);
        JsonObject b = myBet(p, s);
        return b == null ? fail(Reply.NO_DATA) : Reply.ok(plan(b, s));
    }

    /** 250103: stops a plan that is still chasing; its issues not drawn yet are cancelled. */
    static Reply stopChase(Map<String, String> p, State s) {
        if (s.userByToken(p.get("user_token")) == null) return Reply.fail(TOKEN_GONE, "登陆状态失效");
        JsonObject b = myBet(p, s);
        if (b == null) return Reply.fail(Reply.NO_DATA, "方案不存在");
        String remark = plan(b, s).get("remark").getAsString();
        if (!"0".equals(remark) && !"100".equals(remark)) return Reply.fail(Reply.NO_DATA, "方案已结束");
        b.addProperty("stopped", s.now().format(State.TIME));
        return Reply.ok("");
    }

    /**
     * A bet (as 250001 keeps it: track_id, user_token, lot_id, play_id, is_try, track_type, issue_multiple
     * "issue,multiple$...", pro_bet_number, pro_bet_count, is_zj_stop, round, code_type, parameter, index,
     * buy_time; "stopped" the time of the stop) worked out against its lottery's draws: each issue drawn is
     * bought (2 yuan a note times its multiple) and won or not; after a win (is_zj_stop) the issues left
     * are cancelled, after a stop those drawn later. Gives the Track / BetTranscriptInfoBean fields.
     */
    static JsonObject plan(JsonObject b, State s) {
        JsonObject lot = s.lotteries.get(Integer.parseInt(str(b, "lot_id")));
        Map<String, JsonObject> draws = new HashMap<>();
        if (lot != null) {
            for (JsonElement e : lot.getAsJsonArray("draws")) draws.put(e.getAsJsonObject().get("issue").getAsString(), e.getAsJsonObject());
        }
        int play = Integer.parseInt(str(b, "play_id")) % 1000;
        int notes = Integer.parseInt(str(b, "pro_bet_count"));
        boolean stopOnWin = !"0".equals(str(b, "is_zj_stop"));
        String stoppedAt = str(b, "stopped");
        boolean stopped = !stoppedAt.isEmpty();
        String[] rows = str(b, "issue_multiple").split("\\$");
        JsonArray details = new JsonArray();
        long planned = 0, spend = 0, prize = 0;
        int bought = 0;
        boolean won = false, over = false, waiting = false;
        for (int i = 0; i < rows.length; i++) {
            String[] im = rows[i].split(",");
            long one = 2L * notes * Integer.parseInt(im[1]);
            JsonObject d = draws.get(im[0]);
            long got = 0;
            String status;
            if (over || stopped && (d == null || str(d, "time").compareTo(stoppedAt) > 0)) {
                status = "400";
            } else if (d == null) {
                status = waiting ? "0" : "100";
                waiting = true;
            } else {
                got = hits(play, str(b, "pro_bet_number"), d.get("code").getAsString()) * PRIZES.getOrDefault(play, 0) * Long.parseLong(im[1]);
                bought++;
                spend += one;
                prize += got;
                won |= got > 0;
                over = got > 0 && stopOnWin;
                status = got > 0 ? "300" : "200";
            }
            planned += one;
            JsonObject t = new JsonObject();
            t.addProperty("number", String.valueOf(i + 1));
            t.addProperty("issue", im[0]);
            t.addProperty("open_code", d == null ? "" : d.get("code").getAsString());
            t.addProperty("open_time", d == null ? timeOf(lot, im[0]) : d.get("time").getAsString());
            t.addProperty("spend_one", String.valueOf(one));
            t.addProperty("spend_total", String.valueOf(planned));
            t.addProperty("prize_total", String.valueOf(got));
            t.addProperty("detail_status", status);
            details.add(t);
        }
        String remark = stopped ? "-100" : won && (over || bought == rows.length) ? "150"
                : bought == rows.length ? "200" : bought == 0 ? "0" : "100";
        JsonObject o = new JsonObject();
        for (String k : new String[]{"track_id", "lot_id", "play_id", "track_type", "pro_bet_number", "pro_bet_count",
                "round", "code_type", "parameter", "index", "buy_time"}) {
            o.addProperty(k, str(b, k));
        }
        o.add("lotid", o.get("lot_id"));
        o.add("playid", o.get("play_id"));
        o.addProperty("is_try", Integer.parseInt(b.has("is_try") ? str(b, "is_try") : "1"));
        o.addProperty("lot_str", lot == null ? "" : lot.get("lot_name").getAsString());
        o.addProperty("current_track", String.valueOf(bought));
        o.addProperty("track_count", String.valueOf(rows.length));
        o.addProperty("track_allcount", String.valueOf(rows.length));
        o.addProperty("multiple", rows[0].split(",")[1]);
        o.addProperty("spend_total", String.valueOf(spend));
        o.addProperty("prize_total", String.valueOf(prize));
        o.addProperty("profit_rate", String.valueOf(spend == 0 ? 0 : Math.round((prize - spend) * 100.0 / spend)));
        o.addProperty("remark", remark);
        for (String[] r : REMARKS) if (r[0].equals(remark)) o.addProperty("remark_str", r[1]);
        o.add("track_details", details);
        return o;
    }

    /**
     * Winning notes of one draw (numbers "a,b$c,d": bets split by "$"; a "|" separates positions of a
     * direct pick): 任选N (N <= 5) counts the N-number groups of a bet that the draw holds, N > 5 the
     * groups that hold the whole draw; 前一/前二/前三 look at the first drawn numbers.
     */
    static long hits(int play, String number, String code) {
        List<String> draw = Arrays.asList(code.split(","));
        long n = 0;
        for (String bet : number.split("\\$")) {
            String[] pos = bet.trim().split("\\|");
            if (pos.length > 1) {
                boolean all = pos.length <= draw.size();
                for (int i = 0; all && i < pos.length; i++) all = set(pos[i]).contains(draw.get(i));
                n += all ? 1 : 0;
                continue;
            }
            Set<String> nums = set(bet);
            int k = 0;
            for (String d : draw) k += nums.contains(d) ? 1 : 0;
            if (play % 2 == 1 && play <= 13) {
                int pick = (play + 3) / 2;
                n += pick <= 5 ? choose(k, pick) : k == draw.size() ? choose(nums.size() - k, pick - k) : 0;
            } else if (play == 14 || play == 16 || play == 19) {
                n += nums.containsAll(draw.subList(0, play == 14 ? 1 : play == 16 ? 2 : 3)) ? 1 : 0;
            }
        }
        return n;
    }

    private static Set<String> set(String numbers) {
        Set<String> out = new HashSet<>();
        for (String x : numbers.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static long choose(int n, int k) {
        long c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return k < 0 || n < k ? 0 : c;
    }

    /** The draw time of an issue yyMMddNN of a lottery drawn many times a day; else "". */
    private static String timeOf(JsonObject lot, String issue) {
        if (lot == null || !lot.has("first_time") || issue.length() != 8) return "";
        LocalDate day = LocalDate.of(2000 + Integer.parseInt(issue.substring(0, 2)), Integer.parseInt(issue.substring(2, 4)),
                Integer.parseInt(issue.substring(4, 6)));
        LocalTime t = LocalTime.parse(lot.get("first_time").getAsString())
                .plusMinutes((Integer.parseInt(issue.substring(6)) - 1L) * lot.get("minutes").getAsInt());
        return day.atTime(t).format(State.TIME);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
