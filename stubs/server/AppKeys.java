// Stands in for the app's server: the address check, the banner query and the version check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AppKeys {
    private AppKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("000013", AppKeys::checkApiUrl);
        keys.put("910000", AppKeys::banners);
        keys.put("980004", AppKeys::version);
        keys.put("501600", AppKeys::articles);
    }

    /** The seed's news (refer_type 1-4) and help articles (5 about, 6 play help by help_type), in one list. */
    static List<JsonObject> allArticles(State s) {
        List<JsonObject> all = new ArrayList<>();
        for (String list : new String[]{"news", "help"}) {
            for (JsonElement e : s.seed.getAsJsonArray(list)) all.add(e.getAsJsonObject());
        }
        return all;
    }

    /**
     * QueryNewsEvent, QueryGameExplainEvent (NewsMsg list) and InfoListService.getInfoList (InfoListBean):
     * msg is the page of articles of the request's refer_type (and help_type), newest first for
     * order_type 1, else by id; href opens the article's page, service_item and access_source the
     * pages they name.
     */
    static Reply articles(Map<String, String> p, State s) {
        String refer = p.get("refer_type");
        String help = p.get("help_type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : allArticles(s)) {
            if (a.get("refer_type").getAsString().equals(refer)
                    && (help == null || a.has("help_type") && a.get("help_type").getAsString().equals(help))) {
                found.add(a);
            }
        }
        if ("1".equals(p.get("order_type"))) {
            found.sort(Comparator.comparing((JsonObject a) -> a.has("create_date") ? a.get("create_date").getAsString() : "").reversed());
        } else {
            found.sort(Comparator.comparingInt(a -> a.get("new_id").getAsInt()));
        }
        int size = p.containsKey("page_size") ? Integer.parseInt(p.get("page_size")) : 10;
        int from = (p.containsKey("current_page") ? Integer.parseInt(p.get("current_page")) - 1 : 0) * size;
        String base = p.get(StubServer.BASE);
        JsonArray msg = new JsonArray();
        for (JsonObject a : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("new_id", a.get("new_id").getAsInt());
            o.addProperty("title", a.get("title").getAsString());
            o.addProperty("content", a.get("content").getAsString());
            o.addProperty("refer_type", a.get("refer_type").getAsString());
            o.addProperty("create_date", a.has("create_date") ? a.get("create_date").getAsString() : "");
            o.addProperty("hit_count", a.has("hit_count") ? a.get("hit_count").getAsInt() : 0);
            o.addProperty("img_path", a.has("img_path") ? base + a.get("img_path").getAsString() : "");
            o.addProperty("tag", a.has("tag") ? a.get("tag").getAsString() : "");
            o.addProperty("href", base + "/news/" + a.get("new_id").getAsInt());
            o.addProperty("service_item", a.has("service_item") ? base + a.get("service_item").getAsString() : "");
            o.addProperty("access_source", a.has("access_source") ? base + a.get("access_source").getAsString() : "");
            msg.add(o);
        }
        return Reply.ok(msg);
    }

    /** DynamicDnsUtils.checkApiUrl: any non-empty flag adopts the address; msg (a string) names it. */
    static Reply checkApiUrl(Map<String, String> p, State s) {
        return Reply.ok(p.get(StubServer.BASE));
    }

    /**
     * QueryHomeBannerEvent: msg is an object with "banner" (BannerMsg list, online at the request's
     * "position", by pic_order), the three counters of the simulated bets and "servant_phone".
     */
    static Reply banners(Map<String, String> p, State s) {
        String position = p.containsKey("position") ? p.get("position") : "0";
        String today = LocalDate.now().toString();
        List<JsonObject> banner = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (position.equals(b.get("position").getAsString())
                    && b.get("online_date").getAsString().compareTo(today) <= 0
                    && b.get("offline_date").getAsString().compareTo(today) >= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("pic_title", b.get("pic_title").getAsString());
                o.addProperty("pic_path", p.get(StubServer.BASE) + b.get("pic_path").getAsString());
                o.addProperty("flash_url", WebKeys.url(p, b.get("flash_url").getAsString()));
                o.addProperty("pic_order", b.get("pic_order").getAsInt());
                o.addProperty("online_date", b.get("online_date").getAsString());
                o.addProperty("offline_date", b.get("offline_date").getAsString());
                banner.add(o);
            }
        }
        banner.sort(Comparator.comparingInt(o -> o.get("pic_order").getAsInt()));
        long won = 0;
        double money = 0;
        List<JsonObject> bets;
        synchronized (s.bets) {
            bets = new ArrayList<>(s.bets);
        }
        for (JsonObject b : bets) {
            double prize = AccountKeys.plan(b, s).get("prize_total").getAsDouble();
            if (prize > 0) {
                won++;
                money += prize;
            }
        }
        JsonObject msg = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject o : banner) list.add(o);
        msg.add("banner", list);
        msg.addProperty("use_count", String.valueOf(bets.size()));
        msg.addProperty("hit_prize_count", String.valueOf(won));
        msg.addProperty("hit_prize_money", String.valueOf(Math.round(money)));
        msg.addProperty("servant_phone", s.seed.getAsJsonObject("app").get("servant_phone").getAsString());
        return Reply.ok(msg);
    }

    /**
     * CheckVersionEvent / UpdataNewVersion.getUpdataInfo: msg is an object with the current release
     * (the app compares app_version_code with its own version code). A request that
     * names its client_version learns whether it is behind.
     */
    static Reply version(Map<String, String> p, State s) {
        JsonObject app = s.seed.getAsJsonObject("app");
        JsonObject msg = new JsonObject();
        for (String k : new String[]{"app_name", "app_version_code", "app_version_explain", "app_version_public",
                "update_type", "is_bugfix", "is_handle", "md5", "download_url"}) {
            msg.add(k, app.get(k));
        }
        if (msg.get("download_url").getAsString().startsWith("/")) { // the update this server serves
            msg.addProperty("download_url", p.get(StubServer.BASE) + msg.get("download_url").getAsString());
            msg.addProperty("md5", WebKeys.md5(WebKeys.update(s)));
        }
        String client = p.get("client_version");
        if (client != null && !client.isEmpty()
                && code(client) >= code(app.get("app_version_public").getAsString())) {
            msg.addProperty("app_version_explain", "已是最新版本");
        }
        return Reply.ok(msg);
    }

    /** A version name as the app reads it: "3.1.0" -> 310. */
    private static int code(String version) {
        String digits = version.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
