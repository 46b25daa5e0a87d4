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
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
 * "first_time" every "minutes") so that the newest draw is the last one before the start; 胜负彩 has
 * "matches" instead, each issue's 14 matches "home h:g guest", which its draw keeps as "matches"
 * [{home, guest, score "h,g"}] and whose results (3 home win, 1 draw, 0 away win) are its code;</li>
 * <li>each match gets "match_time" (yyyy-MM-dd HH:mm:ss, from "day" + "time", or "minutes_ago" for
 * a match in play), "match_date" (yyyyMMdd, int) and "cc_number" (weekday digit + 3-digit "no");</li>
 * <li>news get "create_date", banners "online_date" and "offline_date".</li>
 * </ul>
 * Paths in the seed that start with "/" (pictures, pages) are on this server: an answer puts
 * {@link StubServer#BASE} in front. The pictures (/img/...) are plain placeholder images in img/ beside the seed.
 * From then on the server draws each issue when its time comes by its {@link #clock} ({@link #drawDue}):
 * new numbers, 胜负彩 new matches of its "teams", kept like the seed's.
 * The rest is what the app sends, kept in memory: users by phone, validation codes by phone,
 * sign-ins ({phone, day, bonus}), devices, feedback and simulated bets.
 */
public final class State {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public final JsonObject seed;
    /** The server's clock, by which issues are drawn (a test may set it). */
    public volatile Clock clock = Clock.systemDefaultZone();
    public final LocalDateTime started = now();
    /** Lotteries by lot_id (seed order), each with its computed "draws" (oldest first). */
    public final Map<Integer, JsonObject> lotteries = new LinkedHashMap<>();
    /** Draws the numbers of the issues whose time comes while the server runs. */
    private final Random random = new SecureRandom();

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

    /** The time by the server's clock. */
    public LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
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
        JsonArray codes = lot.getAsJsonArray(lot.has("matches") ? "matches" : "codes");
        JsonArray tries = lot.getAsJsonArray("try_codes");
        LocalDateTime[] times = new LocalDateTime[codes.size()];
        LocalDateTime t = started;
        for (int i = codes.size() - 1; i >= 0; i--) times[i] = t = slot(lot, t, false);
        lot.add("draws", new JsonArray());
        for (int i = 0; i < codes.size(); i++) {
            addDraw(lot, times[i], codes.get(i).getAsString(), tries != null ? tries.get(i).getAsString() : "");
        }
    }

    /** Draws every issue whose time has come by the clock since the newest draw; the numbers are kept. */
    public synchronized void drawDue() {
        LocalDateTime now = now();
        for (JsonObject lot : lotteries.values()) {
            JsonArray draws = lot.getAsJsonArray("draws");
            String last = draws.get(draws.size() - 1).getAsJsonObject().get("time").getAsString();
            for (LocalDateTime t = slot(lot, LocalDateTime.parse(last, TIME), true); !t.isAfter(now); t = slot(lot, t, true)) {
                addDraw(lot, t, numbers(lot), lot.has("try_codes") ? digits(3) : "");
            }
        }
    }

    /** Adds the draw at slot t with its numbers (胜负彩: its matches) to the lottery's draws. */
    private void addDraw(JsonObject lot, LocalDateTime t, String code, String tryCode) {
        JsonArray draws = lot.getAsJsonArray("draws");
        int i = draws.size();
        String issue = issueOf(lot, t);
        boolean daily = lot.has("first_time");
        JsonObject d = new JsonObject();
        d.addProperty("issue", issue);
        d.addProperty("issue_code", daily ? issue.substring(0, 6) : issue);
        d.addProperty("issue_code_son", daily ? issue.substring(6) : "");
        d.addProperty("time", t.format(TIME));
        if (lot.has("matches")) {
            JsonArray matches = new JsonArray();
            StringBuilder results = new StringBuilder();
            for (String m : code.split(",")) {
                String[] f = m.split(" ");
                String[] score = f[1].split(":");
                int diff = Integer.parseInt(score[0]) - Integer.parseInt(score[1]);
                JsonObject o = new JsonObject();
                o.addProperty("home", f[0]);
                o.addProperty("guest", f[2]);
                o.addProperty("score", score[0] + "," + score[1]);
                matches.add(o);
                results.append(results.length() > 0 ? "," : "").append(diff > 0 ? 3 : diff == 0 ? 1 : 0);
            }
            d.add("matches", matches);
            code = results.toString();
        }
        d.addProperty("code", code);
        d.addProperty("try_code", tryCode);
        // made-up figures that vary from draw to draw
        long sale = lot.has("sale") ? lot.get("sale").getAsLong() : 0;
        long pool = lot.has("pool") ? lot.get("pool").getAsLong() : 0;
        d.addProperty("sale", sale / 100 * (90 + (i * 37) % 21));
        d.addProperty("pool", pool / 100 * (80 + (i * 53) % 41));
        draws.add(d);
    }

    /**
     * New numbers in the form of the lottery's codes: 大乐透 5 of 35 | 2 of 12, 双色球 6 of 33 | 1 of 16
     * (each area in order), 11选5 5 of 11 in the order drawn, the digit lotteries a digit a position;
     * 胜负彩 14 matches of its teams paired at random, 0 to 3 goals a side.
     */
    private String numbers(JsonObject lot) {
        int id = lot.get("lot_id").getAsInt();
        if (id == 1) return pick(5, 35, true) + "|" + pick(2, 12, true);
        if (id == 50) return pick(6, 33, true) + "|" + pick(1, 16, true);
        if (id == 22) return pick(5, 11, false);
        if (!lot.has("matches")) return digits(id == 3 ? 5 : id == 4 ? 7 : 3);
        List<String> teams = new ArrayList<>();
        for (JsonElement e : lot.getAsJsonArray("teams")) teams.add(e.getAsString());
        Collections.shuffle(teams, random);
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 14; k++) {
            b.append(k > 0 ? "," : "").append(teams.get(2 * k)).append(' ').append(random.nextInt(4)).append(':')
                    .append(random.nextInt(4)).append(' ').append(teams.get(2 * k + 1));
        }
        return b.toString();
    }

    /** count different numbers of 01..max, in order or as drawn. */
    private String pick(int count, int max, boolean sorted) {
        List<Integer> all = new ArrayList<>();
        for (int n = 1; n <= max; n++) all.add(n);
        Collections.shuffle(all, random);
        List<Integer> drawn = all.subList(0, count);
        if (sorted) Collections.sort(drawn);
        StringBuilder b = new StringBuilder();
        for (int n : drawn) b.append(b.length() > 0 ? "," : "").append(String.format("%02d", n));
        return b.toString();
    }

    private String digits(int count) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < count; k++) b.append(k > 0 ? "," : "").append(random.nextInt(10));
        return b.toString();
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
