// Stands in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's requests on /api/data and /api/app from its state (State: the seed plus what the app sent),
// and serves the article pages and pictures its answers name.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start: {@code main} (arguments: port, default 15404; seed path, default stubs/server/seed.json,
 * relative to the project root), or {@link #start(int, String)} / {@link #stop()} from tests (port 0
 * picks a free port, which start returns).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 15404;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /** Parameter that carries the address the request came to ("http://host:port"), for URLs in answers. */
    public static final String BASE = "_base";

    /** The handler of each request key; each area registers its keys here. */
    static final Map<String, Handler> KEYS = new HashMap<>();

    static {
        AppKeys.register(KEYS);
        LotteryKeys.register(KEYS);
        ScreensKeys.register(KEYS);
        ToolsKeys.register(KEYS);
        LiveKeys.register(KEYS);
        BackTestKeys.register(KEYS);
        AccountKeys.register(KEYS);
        WebKeys.register(KEYS);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static volatile State state;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("server listening on http://127.0.0.1:" + port);
    }

    public static int start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Loads the seed anew and listens on 127.0.0.1:port; returns the bound port. */
    public static synchronized int start(int port, String seedPath) throws IOException {
        stop();
        state = new State(seedPath);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.createContext("/api/data", StubServer::serve);
        s.createContext("/api/app", StubServer::serve);
        s.createContext("/news/", StubServer::article);
        s.createContext("/img/", StubServer::picture);
        s.createContext("/download/", ex -> WebKeys.download(ex, state));
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The running server's state (tests read what the app sent, e.g. an issued validation code). */
    public static State state() {
        return state;
    }

    /** An article's page, /news/{new_id}: its title and text. */
    private static void article(HttpExchange ex) throws IOException {
        try {
            String id = ex.getRequestURI().getPath().substring("/news/".length());
            for (JsonObject a : AppKeys.allArticles(state)) {
                if (a.get("new_id").getAsString().equals(id)) {
                    byte[] out = page(a.get("title").getAsString(), a.get("content").getAsString()).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                    ex.sendResponseHeaders(200, out.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(out);
                    }
                    return;
                }
            }
            ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    /** A picture an answer names, /img/{name}: a placeholder kept beside the seed, or one the app sent. */
    private static void picture(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out = state.pictures.get(path);
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** A plain HTML page: the title, then one paragraph per text. */
    static String page(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(title)).append("</title></head><body><h1>").append(html(title)).append("</h1>");
        for (String p : paragraphs) b.append("<p>").append(html(p)).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"POST".equals(method)) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
            if (type != null && type.startsWith("multipart/form-data")) parts(body, type.substring(type.indexOf("boundary=") + 9), p);
            p.put(BASE, "http://" + ex.getRequestHeaders().getFirst("Host"));
            Reply r = answer(p);
            byte[] out = (r.page != null ? r.page : GSON.toJson(r)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (r.page != null ? "text/html" : "application/json") + "; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    static Reply answer(Map<String, String> p) {
        Handler h = KEYS.get(p.get("key"));
        if (h == null) return Reply.fail(Reply.SYSTEM_ERROR, "");
        try {
            state.drawDue(); // the issues whose time has come are drawn before any answer
            return h.handle(p, state);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.fail(Reply.SYSTEM_ERROR, "");
        }
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) p.put(decode(k), decode(v));
        }
    }

    /**
     * The parts of a multipart/form-data body: a text part is a parameter; a file part (one with a
     * filename) is the parameter of its name holding its bytes in Base64, and name + "_name" its file name.
     */
    private static void parts(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("; filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                p.put(name.group(1), Base64.getEncoder().encodeToString(value));
                p.put(name.group(1) + "_name", file.group(1));
            } else {
                p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
