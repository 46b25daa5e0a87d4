// Stands in for the app's server: the keys of the start jobs (welcome page, update background, device
// info), the daily sign-in, the game entry and the share ways, and the resource update the app downloads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WebKeys {
    /** 用户登陆状态失效 */
    static final String TOKEN_INVALID = "911020";
    /** 您已经签过到了 */
    static final String SIGNED = "911023";

    private WebKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("980011", WebKeys::welcome);
        keys.put("910003", WebKeys::updateBackground);
        keys.put("980013", WebKeys::deviceInfo);
        keys.put("400012", WebKeys::signInDays);
        keys.put("400013", WebKeys::signIn);
        keys.put("441001", WebKeys::game);
        keys.put("450000", WebKeys::shareWays);
    }

    /** A seed path that starts with "/" is on this server. */
    static String url(Map<String, String> p, String path) {
        return path.startsWith("/") ? p.get(StubServer.BASE) + path : path;
    }

    /**
     * HomePageStartUp: msg is the seed's welcome page {img_url_one, img_url_two, img_to_url1, img_to_url2,
     * show_time, show_way, is_skip} (every key present: the app reads each one).
     */
    static Reply welcome(Map<String, String> p, State s) {
        JsonObject msg = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("welcome").entrySet()) {
            String v = e.getValue().getAsString();
            msg.addProperty(e.getKey(), e.getKey().startsWith("img_url") ? url(p, v) : v);
        }
        return Reply.ok(msg);
    }

    /** QueryUpdataBg: msg is the list of banners online at the request's position {pic_path, pic_title, flash_url}. */
    static Reply updateBackground(Map<String, String> p, State s) {
        String today = LocalDate.now().toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("position").getAsString().equals(p.get("position"))
                    && b.get("online_date").getAsString().compareTo(today) <= 0
                    && b.get("offline_date").getAsString().compareTo(today) >= 0) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingInt(b -> b.get("pic_order").getAsInt()));
        JsonArray msg = new JsonArray();
        for (JsonObject b : found) {
            JsonObject o = new JsonObject();
            o.addProperty("pic_path", url(p, b.get("pic_path").getAsString()));
            o.addProperty("pic_title", b.get("pic_title").getAsString());
            o.addProperty("flash_url", url(p, b.get("flash_url").getAsString()));
            msg.add(o);
        }
        return Reply.ok(msg);
    }

    /** SendDevicesInfoEvent: keeps the device by client_id (with the signed-in user's phone, if any). */
    static Reply deviceInfo(Map<String, String> p, State s) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"client_id", "client_from", "client_type", "client_version", "client_install_time"}) {
            d.addProperty(k, p.get(k));
        }
        JsonObject user = s.userByToken(p.get("user_token"));
        if (user != null) d.addProperty("phone", user.get("phone").getAsString());
        s.devices.put(String.valueOf(p.get("client_id")), d);
        return Reply.ok("");
    }

    /** The days (yyyy-MM-dd) on which the user signed in. */
    private static Set<String> signedDays(State s, JsonObject user) {
        Set<String> days = new HashSet<>();
        synchronized (s.signins) {
            for (JsonObject o : s.signins) {
                if (o.get("phone").getAsString().equals(user.get("phone").getAsString())) days.add(o.get("day").getAsString());
            }
        }
        return days;
    }

    /**
     * The slot of today in the user's run of daily sign-ins: the seed's "sign_in_bonus" holds one bonus a
     * slot; a run of consecutive days fills the slots in order and starts again after the last.
     */
    private static int slot(Set<String> days, int slots) {
        LocalDate today = LocalDate.now();
        boolean signedToday = days.contains(today.toString());
        int run = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) run++;
        return (signedToday ? run - 1 : run) % slots;
    }

    /**
     * SignEvnet (the sign-in dialog): msg is SignData {canGet, data: one {day, bonus, isCurrent, isAcquied,
     * showText, imageUrl} a slot}; today's slot is current, and the slots of the run so far are acquired.
     */
    static Reply signInDays(Map<String, String> p, State s) {
        JsonObject user = s.userByToken(p.get("user_token"));
        if (user == null) return Reply.fail(TOKEN_INVALID, new JsonObject());
        JsonArray bonus = s.seed.getAsJsonArray("sign_in_bonus");
        Set<String> days = signedDays(s, user);
        boolean signedToday = days.contains(LocalDate.now().toString());
        int current = slot(days, bonus.size());
        JsonArray data = new JsonArray();
        for (int i = 0; i < bonus.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("day", String.valueOf(i + 1));
            d.addProperty("bonus", bonus.get(i).getAsString());
            d.addProperty("isCurrent", i == current ? "yes" : "no");
            d.addProperty("isAcquied", i < current || i == current && signedToday ? "yes" : "no");
            d.addProperty("showText", "第" + (i + 1) + "天");
            d.addProperty("imageUrl", "");
            data.add(d);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("canGet", signedToday ? "0" : "1");
        msg.add("data", data);
        return Reply.ok(msg);
    }

    /** SignInEvent: signs the user in for today (once a day); the slot's bonus goes to its silver coins (slv_money) and is msg. */
    static Reply signIn(Map<String, String> p, State s) {
        JsonObject user = s.userByToken(p.get("user_token"));
        if (user == null) return Reply.fail(TOKEN_INVALID, "");
        JsonArray bonus = s.seed.getAsJsonArray("sign_in_bonus");
        synchronized (s.signins) {
            Set<String> days = signedDays(s, user);
            String today = LocalDate.now().toString();
            if (days.contains(today)) return Reply.fail(SIGNED, "");
            int amount = bonus.get(slot(days, bonus.size())).getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("phone", user.get("phone").getAsString());
            o.addProperty("day", today);
            o.addProperty("bonus", amount);
            s.signins.add(o);
            synchronized (user) {
                user.addProperty("slv_money", (user.has("slv_money") ? user.get("slv_money").getAsLong() : 0) + amount);
            }
            return Reply.ok(String.valueOf(amount));
        }
    }

    /**
     * The game entry, a page GameWebActivity loads: the player (nick_name; no token is a guest) and their
     * silver coins (slv_money), or, for a token no user holds, the refusal.
     */
    static Reply game(Map<String, String> p, State s) {
        String token = p.get("user_token");
        JsonObject user = s.userByToken(token);
        if (user == null && token != null && !token.isEmpty()) return Reply.page(StubServer.page("游戏", "用户登陆状态失效,请重新登陆"));
        String name = user == null ? "游客" : user.has("nick_name") ? user.get("nick_name").getAsString() : user.get("phone").getAsString();
        long coins = user != null && user.has("slv_money") ? user.get("slv_money").getAsLong() : 0;
        return Reply.page(StubServer.page("游戏", "玩家：" + name, "银币：" + coins));
    }

    /** ShareWayEvent: msg is the list of share ways {shr_way_code, shr_way_name} offered for shr_module_code. */
    static Reply shareWays(Map<String, String> p, State s) {
        JsonArray msg = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("share_ways")) {
            JsonObject w = e.getAsJsonObject();
            if (w.getAsJsonArray("modules").contains(new JsonPrimitive(p.get("shr_module_code")))) {
                JsonObject o = new JsonObject();
                o.addProperty("shr_way_code", w.get("shr_way_code").getAsString());
                o.addProperty("shr_way_name", w.get("shr_way_name").getAsString());
                msg.add(o);
            }
        }
        return msg.size() == 0 ? Reply.fail(Reply.NO_DATA, msg) : Reply.ok(msg);
    }

    /** The resource update of the current release (update_type 1): a zip holding www/version.txt with its version. */
    static byte[] update(State s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("www/version.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(s.seed.getAsJsonObject("app").get("app_version_public").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /download/update.zip: the update that 980004 names. */
    static void download(HttpExchange ex, State s) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals("/download/update.zip")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = update(s);
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }
}
