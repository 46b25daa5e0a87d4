// Stands in for the app's server (its data): the seed loaded at start plus what the app has sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's state. {@link #seed} is the seed file as read (plain JSON, see seed.json): "app" (the
 * current release and the service phone), "banners", "news", "help", "lotteries", "leagues",
 * "companies", "teams", "matches" (football, lotid 9), "basketball" (lotid 10). Dates in the seed are
 * day offsets from the day the server starts, so the data stays current:
 * <ul>
 * <li>each lottery's "codes" (oldest first; two areas split by "|") become "draws" here, one object
 * {issue, issue_code, issue_code_son, time, code, try_code, sale, pool} per code, placed on the
 * lottery's schedule ("weekdays" 1=Monday + "time", or "code_day_count" draws a day from
 * "first_time" every "minutes") so that the newest draw is the last one before the start;</li>
 * <li>each match gets "match_time" (yyyy-MM-dd HH:mm:ss, from "day" + "time", or "minutes_ago" for
 * a match in play), "match_date" (yyyyMMdd, int) and "cc_number" (weekday digit + 3-digit "no");</li>
 * <li>news get "create_date", banners "online_date" and "offline_date".</li>
 * </ul>
 * Paths in the seed that start with "/" (pictures, pages) are on this server: an answer puts
 * {@link StubServer#BASE} in front. The pictures (/img/...) are plain placeholder images in img/ beside the seed.
 * The rest is what the app sends, kept in memory: users by phone, validation codes by phone,
 * sign-ins ({phone, day, bonus}), devices, feedback and simulated bets.
 */
public final class State {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public final JsonObject seed;
    public final LocalDateTime started = LocalDateTime.now().withNano(0);
    /** Lotteries by lot_id (seed order), each with its computed "draws" (oldest first). */
    public final Map<Integer, JsonObject> lotteries = new LinkedHashMap<>();

    /** Registered users by phone: "phone", "pwd" (the MD5 the app sends), "user_token", coins (see AccountKeys). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** The last validation code issued, by phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<JsonObject> signins = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Simulated bets; a bet's won amount is its number "prize" (0 or absent: not won). */
    public final List<JsonObject> bets = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Back-tests (200010) by test_winning_no: the issues of each interval, for 200012. */
    public final Map<String, JsonArray> tests = new ConcurrentHashMap<>();
    /** Devices the app reported (980013), by client_id. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The pictures served at /img/{name}, by path: the files of img/ beside the seed. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    public State(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(seedPath).resolveSibling("img"))) {
            for (Path f : files) pictures.put("/img/" + f.getFileName(), Files.readAllBytes(f));
        }
        for (JsonElement e : seed.getAsJsonArray("lotteries")) {
            JsonObject lot = e.getAsJsonObject();
            lotteries.put(lot.get("lot_id").getAsInt(), lot);
            placeDraws(lot);
        }
        for (String list : new String[]{"matches", "basketball"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject m = e.getAsJsonObject();
                LocalDateTime t = m.has("minutes_ago") ? started.minusMinutes(m.get("minutes_ago").getAsInt())
                        : LocalDateTime.of(day(m.get("day").getAsInt()), LocalTime.parse(m.get("time").getAsString()));
                m.addProperty("match_time", t.format(TIME));
                m.addProperty("match_date", Integer.parseInt(t.format(DateTimeFormatter.BASIC_ISO_DATE)));
                m.addProperty("cc_number", t.getDayOfWeek().getValue() * 1000 + m.get("no").getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("create_date", LocalDateTime.of(day(n.get("day").getAsInt()), LocalTime.of(9, 0)).format(TIME));
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("online_date", day(b.get("online_day").getAsInt()).format(DATE));
            b.addProperty("offline_date", day(b.get("offline_day").getAsInt()).format(DATE));
        }
    }

    /** The date that lies offset days from the start. */
    public LocalDate day(int offset) {
        return started.toLocalDate().plusDays(offset);
    }

    /** The user with this token, or null. */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (u.has("user_token") && token.equals(u.get("user_token").getAsString())) return u;
        }
        return null;
    }

    private void placeDraws(JsonObject lot) {
        JsonArray codes = lot.getAsJsonArray("codes");
        JsonArray tries = lot.getAsJsonArray("try_codes");
        long sale = lot.has("sale") ? lot.get("sale").getAsLong() : 0;
        long pool = lot.has("pool") ? lot.get("pool").getAsLong() : 0;
        JsonObject[] draws = new JsonObject[codes.size()];
        LocalDateTime t = started;
        for (int i = codes.size() - 1; i >= 0; i--) {
            t = slot(lot, t, false);
            JsonObject d = new JsonObject();
            String issue = issueOf(lot, t);
            boolean daily = lot.has("first_time");
            d.addProperty("issue", issue);
            d.addProperty("issue_code", daily ? issue.substring(0, 6) : issue);
            d.addProperty("issue_code_son", daily ? issue.substring(6) : "");
            d.addProperty("time", t.format(TIME));
            d.addProperty("code", codes.get(i).getAsString());
            d.addProperty("try_code", tries != null ? tries.get(i).getAsString() : "");
            // made-up figures that vary from draw to draw
            d.addProperty("sale", sale / 100 * (90 + (i * 37) % 21));
            d.addProperty("pool", pool / 100 * (80 + (i * 53) % 41));
            draws[i] = d;
        }
        JsonArray a = new JsonArray();
        for (JsonObject d : draws) a.add(d);
        lot.add("draws", a);
    }

    /** The draw time of lot nearest to t, strictly after it (forward) or strictly before it. */
    public static LocalDateTime slot(JsonObject lot, LocalDateTime t, boolean forward) {
        LocalDate d = t.toLocalDate();
        for (int i = 0; i < 400; i++, d = forward ? d.plusDays(1) : d.minusDays(1)) {
            List<LocalDateTime> slots = slotsOf(lot, d);
            if (!forward) Collections.reverse(slots);
            for (LocalDateTime s : slots) {
                if (forward ? s.isAfter(t) : s.isBefore(t)) return s;
            }
        }
        throw new IllegalStateException("no draw day for lottery " + lot.get("lot_id"));
    }

    /** The issue number of the draw at slot: yyMMdd + NN for lotteries drawn many times a day, else yyyy + NNN. */
    public static String issueOf(JsonObject lot, LocalDateTime slot) {
        if (lot.has("first_time")) {
            return slot.format(DateTimeFormatter.ofPattern("yyMMdd"))
                    + String.format("%02d", slotsOf(lot, slot.toLocalDate()).indexOf(slot) + 1);
        }
        int n = 0;
        for (LocalDate d = slot.toLocalDate().withDayOfYear(1); !d.isAfter(slot.toLocalDate()); d = d.plusDays(1)) {
            n += slotsOf(lot, d).size();
        }
        return slot.getYear() + String.format("%03d", n);
    }

    private static List<LocalDateTime> slotsOf(JsonObject lot, LocalDate d) {
        List<LocalDateTime> out = new ArrayList<>();
        if (lot.has("first_time")) {
            LocalDateTime first = LocalDateTime.of(d, LocalTime.parse(lot.get("first_time").getAsString()));
            for (int k = 0; k < lot.get("code_day_count").getAsInt(); k++) {
                out.add(first.plusMinutes((long) k * lot.get("minutes").getAsInt()));
            }
        } else {
            for (JsonElement w : lot.getAsJsonArray("weekdays")) {
                if (w.getAsInt() == d.getDayOfWeek().getValue()) {
                    out.add(LocalDateTime.of(d, LocalTime.parse(lot.get("time").getAsString())));
                }
            }
        }
        return out;
    }
}
