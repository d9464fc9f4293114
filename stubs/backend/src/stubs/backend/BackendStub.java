// Local stand-in for the app's backend server (the API that ApiClient.ENDPOINT names): JDK HttpServer on 127.0.0.1,
// state in memory seeded from stubs/backend/seed.json, answers in the {"value","msg","data"} envelope.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {
    final HttpServer server;
    final Api api;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private BackendStub(int port, Path seed) throws IOException {
        api = new Api(new Gson().fromJson(Files.readString(seed), JsonObject.class), this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static BackendStub start(int port) {
        Path p = Paths.get("stubs/backend/seed.json");
        return start(port, Files.exists(p) ? p : Paths.get("../stubs/backend/seed.json"));
    }

    public static BackendStub start(int port, Path seed) {
        try {
            return new BackendStub(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The last code "texted" to this phone (activation, mobile login or password reset). */
    public String lastCode(String phone) { return api.codes.get(phone); }

    public static void main(String[] args) {
        BackendStub s = args.length > 1 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/api/");
    }

    static class Part { String name, filename; byte[] body; }

    /** One request: its fields (query, form and multipart text parts), its file parts and its headers. */
    static class Req {
        String path, lang, token, base;
        final Map<String, String> p = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject user;

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                String name = path.substring(9);
                byte[] b = uploads.get(name);
                if (b == null && name.matches("seed-[0-9a-f]{6}\\.png")) b = swatch(Integer.parseInt(name.substring(5, 11), 16));
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, "application/octet-stream");
                return;
            }
            Req r = new Req();
            r.path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            r.lang = "ar".equals(ex.getRequestHeaders().getFirst("lang")) ? "ar" : "en";
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "").trim();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/uploads/";
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.p);
            JsonObject out;
            synchronized (api) { out = api.handle(r); }
            if (out == null) out = Api.put(new JsonObject(), "value", "0", "msg", "No such endpoint: " + r.path);
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + r.p + " -> " + out.get("value") + " " + out.get("msg"));
            send(ex, api.routes.containsKey(r.path) ? 200 : 404,
                    new Gson().toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    String store(Req r, Part f) {
        String name = uploads.size() + 1 + "_" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, f.body);
        return r.base + name;
    }

    /** A plain square of one colour for the seeded pictures (seed-rrggbb.png). */
    private static byte[] swatch(int rgb) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** multipart/form-data: text parts become fields, parts with a filename become files (bytes kept 1:1 through ISO-8859-1). */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int at = all.indexOf(delim), head, next; at >= 0 && !all.startsWith("--", at + delim.length()); at = next) {
            head = all.indexOf("\r\n\r\n", at);
            next = all.indexOf(delim, head);
            if (head < 0 || next < 0) break;
            String h = new String(all.substring(at, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = h.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
            part.filename = h.contains("filename=\"") ? h.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            part.body = all.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.filename == null) r.p.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            else r.files.add(part);
        }
    }
}
