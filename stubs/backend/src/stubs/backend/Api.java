// Local stand-in for the app's backend server: its state (seeded from seed.json) and the endpoints the app's jobs call.
package stubs.backend;

import com.google.gson.*;
import stubs.backend.BackendStub.Part;
import stubs.backend.BackendStub.Req;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.*;

class Api {
    static class Refused extends RuntimeException { Refused(String m) { super(m); } }

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();
    final Random random = new Random();
    final JsonObject db, settings;
    final BackendStub server;
    String ok;

    Api(JsonObject seed, BackendStub server) {
        db = seed;
        settings = seed.getAsJsonObject("settings");
        this.server = server;
        routes();
    }

    /** The envelope for r: value "1", msg and data, or value "0" with the refusal; null when no route has r's path. */
    JsonObject handle(Req r) {
        Function<Req, Object> h = routes.get(r.path);
        if (h == null) return null;
        ok = "done";
        try {
            r.user = find("users", u -> !r.token.isEmpty() && r.token.equals(s(u, "token")));
            Object data = h.apply(r);
            return put(new JsonObject(), "value", "1", "msg", t(r, ok), "data", pub(data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data), r));
        } catch (Refused e) {
            return put(new JsonObject(), "value", "0", "msg", e.getMessage());
        }
    }

    // ---- helpers ----
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    String t(Req r, String key, Object... args) {
        return String.format(db.getAsJsonObject("messages").getAsJsonObject(key).get(r.lang).getAsString(), args);
    }

    Refused no(Req r, String key, Object... args) { return new Refused(t(r, key, args)); }

    String need(Req r, String field) {
        if (r.get(field).isEmpty()) throw no(r, "empty", field);
        return r.get(field);
    }

    JsonObject me(Req r) {
        if (r.user == null) throw no(r, "sign_in");
        return r.user;
    }

    String myId(Req r) { return s(me(r), "id"); }

    JsonArray all(String table) { return db.getAsJsonArray(table); }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : all(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = where(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(Req r, String table, String id) {
        JsonObject o = find(table, x -> s(x, "id").equals(id));
        if (o == null) throw no(r, "unknown", id);
        return o;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonElement e : all(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(String v) {
        try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
    }

    static JsonArray array(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(f.apply(o));
        return a;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    /** Km between two points, rounded to 10 m. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(12742 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** Km from the lat/long that r sends (or the user's stored ones) to o's point; -1 with no position. */
    double from(Req r, JsonObject o, String lat, String lng) {
        String a = r.p.containsKey("lat") ? r.get("lat") : r.user == null ? "" : s(r.user, "lat");
        String b = r.p.containsKey("long") ? r.get("long") : r.user == null ? "" : s(r.user, "long");
        return d(a) == 0 && d(b) == 0 ? -1 : km(d(a), d(b), d(s(o, lat)), d(s(o, lng)));
    }

    /** What the app sees: {"en","ar"} texts in the request's language, seeded pictures as URLs, no "_" keys or secrets. */
    JsonElement pub(JsonElement e, Req r) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pub(x, r));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject(), c = new JsonObject();
            if (o.size() == 2 && o.has("en") && o.has("ar")) return o.get(r.lang);
            for (Map.Entry<String, JsonElement> x : o.entrySet())
                if (!x.getKey().matches("_.*|password|code")) c.add(x.getKey(), pub(x.getValue(), r));
            return c;
        }
        return e.isJsonPrimitive() && e.getAsString().matches("seed-\\w+\\.png") ? new JsonPrimitive(r.base + e.getAsString()) : e;
    }

    // ---- accounts ----
    /** The stand-in for a text message: the code goes to the log and is kept for lastCode. */
    JsonObject sendCode(JsonObject u) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(s(u, "phone"), code);
        System.out.println("[backend] SMS to " + s(u, "phone") + ": your code is " + code);
        ok = "code_sent";
        return put(u, "code", code);
    }

    JsonObject newUser(Req r, String phone, boolean terms) {
        JsonObject u = put(new JsonObject(), "id", nextId("users"), "phone", phone, "active", "pending", "delegate", "false", "terms_agreed", "" + terms,
                "avatar", "seed-cccccc.png", "rate", 0, "num_rating", 0, "token", "tk-" + UUID.randomUUID(), "date", now(),
                "google_key", settings.get("google_key"), "time_zone", settings.get("time_zone"));
        for (String k : new String[]{"name", "email", "password", "country_iso", "city_id", "device_id"}) put(u, k, r.get(k));
        all("users").add(u);
        return u;
    }

    JsonObject userByPhone(Req r) {
        String phone = need(r, "phone");
        JsonObject u = find("users", x -> s(x, "phone").equals(phone));
        if (u == null) throw no(r, "phone_unknown");
        return u;
    }

    // ---- reviews and ratings ----
    JsonObject review(JsonObject v, Req r) {
        JsonObject a = byId(r, "users", s(v, "_by"));
        JsonArray likes = v.getAsJsonArray("_likes"), dislikes = v.getAsJsonArray("_dislikes");
        JsonPrimitive id = r.user == null ? null : r.user.getAsJsonPrimitive("id");
        return put(v.deepCopy(), "name", a.get("name"), "avatar", a.get("avatar"), "num_like", likes.size(), "num_dislike", dislikes.size(),
                "is_liked", likes.contains(id), "action", likes.contains(id) ? "like" : dislikes.contains(id) ? "dislike" : "");
    }

    JsonArray reviews(Req r, String key, String id) { return array(where("reviews", v -> s(v, key).equals(id)), v -> review(v, r)); }

    /** Adds a rating of a user or a store and keeps the target's average. */
    String rate(Req r, JsonObject target, String key) {
        double stars = d(r.get("rating"));
        if (stars < 1 || stars > 5) throw no(r, "bad_rating");
        all("reviews").add(put(new JsonObject(), "id", nextId("reviews"), key, target.get("id"), "_by", me(r).get("id"), "rate", stars,
                "comment", r.get("comment"), "date", now(), "_likes", new JsonArray(), "_dislikes", new JsonArray()));
        List<JsonObject> l = where("reviews", x -> s(x, key).equals(s(target, "id")));
        double sum = 0;
        for (JsonObject x : l) sum += x.get("rate").getAsDouble();
        put(target, "rate", Math.round(sum / l.size() * 10) / 10.0, "num_rating", l.size(), "num_comments", l.size());
        ok = "rated";
        return "";
    }

    // ---- profile ----
    JsonArray places(Req r) {
        List<JsonObject> l = where("saved_places", p -> s(p, "_user").equals(myId(r)));
        Collections.reverse(l);
        return array(l, p -> p);
    }

    JsonObject ticket(JsonObject k, Req r) {
        JsonObject st = find("stores", x -> s(x, "id").equals(s(k, "_store")));
        JsonObject c = put(k.deepCopy(), "username", r.user.get("name"), "avatar", r.user.get("avatar"), "user_id", r.user.get("id"));
        return st == null ? c : put(c, "store_name", st.get("name"), "store_icon", st.get("icon"));
    }

    JsonObject myTicket(Req r) {
        JsonObject k = byId(r, "tickets", need(r, "ticket_id"));
        if (!s(k, "_user").equals(myId(r))) throw no(r, "unknown", r.get("ticket_id"));
        return k;
    }

    // ---- orders ----
    boolean isOpen(JsonObject o) { return !s(o, "status").matches("finished|canceled"); }

    /** An order as its client reads it (OrderDetailsModel). */
    JsonObject clientOrder(JsonObject o, Req r) {
        JsonObject p = find("users", u -> s(u, "id").equals(s(o, "_provider")));
        JsonArray det = new JsonArray();
        det.add(put(new JsonObject(), "key", "description", "value", o.get("description")));
        JsonObject c = put(o.deepCopy(), "min_expected_price", Math.round(d(s(o, "min_expected_price"))), "max_expected_price", Math.round(d(s(o, "max_expected_price"))),
                "username", r.user.get("name"), "avatar", r.user.get("avatar"), "details", det);
        return p == null ? c : put(c, "provider_id", p.get("id"), "provider_name", p.get("name"), "provider_avatar", p.get("avatar"), "provider_rate", p.get("rate"));
    }

    /** An order as a delegate reads it (OrderModel), with its distances. */
    JsonObject delegateOrder(JsonObject o, Req r) {
        JsonObject u = byId(r, "users", s(o, "_user"));
        return put(o.deepCopy(), "client_name", u.get("name"), "avatar", u.get("avatar"), "rate", u.get("rate"), "details", o.get("description"),
                "distance_to_store", Math.max(0, from(r, o, "receive_lat", "receive_long")),
                "distance_to_client", km(d(s(o, "receive_lat")), d(s(o, "receive_long")), d(s(o, "deliver_lat")), d(s(o, "deliver_long"))));
    }

    JsonArray delegateOrders(Req r, Predicate<JsonObject> p) {
        if (!s(me(r), "delegate").equals("true")) throw no(r, "not_delegate");
        List<JsonObject> l = where("orders", p);
        l.sort(Comparator.comparingDouble(o -> from(r, o, "receive_lat", "receive_long")));
        return array(l, o -> delegateOrder(o, r));
    }

    JsonArray myOrders(Req r, Predicate<JsonObject> p) {
        List<JsonObject> l = where("orders", o -> s(o, "_user").equals(myId(r)) && p.test(o));
        Collections.reverse(l);
        return array(l, o -> clientOrder(o, r));
    }

    String createOrder(Req r) {
        String text = need(r, "description"), to = need(r, "deliver_address");
        JsonObject st = r.get("store_id").isEmpty() ? null : byId(r, "stores", r.get("store_id"));
        JsonObject o = put(new JsonObject(), "id", nextId("orders"), "_user", me(r).get("id"), "_provider", 0, "status", "open", "date", now(),
                "description", text, "deliver_address", to, "store_id", st == null ? 0 : st.get("id"), "store_name", st == null ? r.get("place_name") : st.get("name"),
                "store_icon", st == null ? r.get("icon") : st.get("icon"), "currency", settings.get("currency"), "num_bids", 0);
        for (String k : new String[]{"place_id", "place_ref", "receive_address", "deliver_time"}) put(o, k, r.get(k));
        for (String k : new String[]{"receive_lat", "receive_long", "deliver_lat", "deliver_long", "min_expected_price", "max_expected_price"}) put(o, k, d(r.get(k)));
        if (st != null && r.get("receive_lat").isEmpty()) put(o, "receive_lat", st.get("lat"), "receive_long", st.get("lng"), "receive_address", st.get("address"));
        JsonArray imgs = new JsonArray();
        for (Part f : r.files) imgs.add(server.store(r, f));
        all("orders").add(put(o, "images", imgs));
        ok = "order_sent";
        return s(o, "id");
    }

    // ---- home ----
    /** A store as a list row or details page, its distance in km from the lat/long sent. */
    JsonObject store(JsonObject st, Req r) {
        double km = from(r, st, "lat", "lng");
        return put(st.deepCopy(), "distance", km < 0 ? "" : "" + km, "special_store", s(st, "_special").equals("true"));
    }

    /** Special stores (first page only) and plain places, each sorted by distance; places come page by page when paged. */
    JsonObject stores(Req r, Predicate<JsonObject> p, boolean paged) {
        List<JsonObject> l = where("stores", p);
        l.sort(Comparator.comparingDouble(o -> from(r, o, "lat", "lng")));
        String token = r.get("next_page_token");
        int size = settings.get("page_size").getAsInt(), n = 0;
        int from = !token.isEmpty() ? (int) d(new String(Base64.getDecoder().decode(token)).replace("offset=", "")) : Math.max(0, ((int) d(r.get("page_number")) - 1) * size);
        JsonArray special = new JsonArray(), plain = new JsonArray();
        for (JsonObject st : l) {
            if (s(st, "_special").equals("true")) { if (from == 0) special.add(store(st, r)); }
            else if (!paged || n++ >= from && plain.size() < size) plain.add(store(st, r));
        }
        int end = from + plain.size();
        return put(new JsonObject(), "next_page_token", paged && n > end ? Base64.getEncoder().encodeToString(("offset=" + end).getBytes()) : "",
                "specialstores", special, "places", plain);
    }

    // ---- routes ----
    void on(String path, Function<Req, Object> h) { routes.put(path, h); }

    void routes() {
        on("signUp", r -> {
            for (String f : new String[]{"name", "phone", "password", "country_iso", "city_id"}) need(r, f);
            if (find("users", x -> s(x, "phone").equals(r.get("phone"))) != null) throw no(r, "phone_taken");
            return sendCode(newUser(r, r.get("phone"), true));
        });
        on("signIn", r -> {
            JsonObject u = userByPhone(r);
            if (!s(u, "password").equals(need(r, "password"))) throw no(r, "wrong_password");
            if (!s(u, "active").equals("active") && s(u, "code").isEmpty()) sendCode(u);
            ok = "signed_in";
            return put(u, "device_id", r.get("device_id"));
        });
        on("mobileLogin", r -> {
            String phone = need(r, "phone");
            JsonObject u = find("users", x -> s(x, "phone").equals(phone));
            return sendCode(u != null ? u : newUser(r, phone, false));
        });
        on("sendActivation", r -> sendCode(me(r)));
        on("accountActivation", r -> {
            if (!need(r, "code").equals(s(me(r), "code"))) throw no(r, "wrong_code");
            r.user.remove("code");
            ok = "activated";
            return put(r.user, "active", "active");
        });
        on("forgetPassword", r -> sendCode(userByPhone(r)));
        on("resetPassword", r -> {
            String code = need(r, "activitionCode"), pass = need(r, "password");
            JsonObject u = r.user != null ? r.user : find("users", x -> s(x, "code").equals(code));
            if (u == null || !code.equals(s(u, "code"))) throw no(r, "wrong_code");
            u.remove("code");
            ok = "password_changed";
            return put(u, "password", pass, "active", "active");
        });
        on("countries", r -> {
            JsonObject cur = r.user == null ? null : find("countries", c -> s(c, "iso").equals(s(r.user, "country_iso")));
            JsonObject c = (cur == null ? all("countries").get(0).getAsJsonObject() : cur).deepCopy();
            c.remove("cities");
            return put(new JsonObject(), "countries", all("countries"), "currentCountry", c);
        });
        on("terms", r -> put(new JsonObject(), "terms", db.getAsJsonObject("texts").get("terms")));
        on("about_app", r -> put(new JsonObject(), "about", db.getAsJsonObject("texts").get("about")));

        on("changePassword", r -> {
            if (!s(me(r), "password").equals(need(r, "current_password"))) throw no(r, "wrong_current");
            ok = "password_changed";
            return put(r.user, "password", need(r, "password"));
        });
        on("editProfile", r -> {
            JsonObject u = put(me(r), "name", need(r, "name"), "terms_agreed", "true");
            for (String k : new String[]{"email", "city_id", "gender"}) if (!r.get(k).matches("|null")) put(u, k, r.get(k));
            for (Part f : r.files) put(u, "avatar", server.store(r, f));
            ok = "saved";
            return u;
        });
        on("savePlace", r -> {
            if (r.p.containsKey("id")) {
                JsonObject p = find("saved_places", x -> s(x, "id").equals(r.get("id")) && s(x, "_user").equals(myId(r)));
                if (p == null) throw no(r, "unknown", r.get("id"));
                all("saved_places").remove(p);
                ok = "removed";
            } else {
                all("saved_places").add(put(new JsonObject(), "id", nextId("saved_places"), "_user", me(r).get("id"), "name", need(r, "name"),
                        "address", need(r, "address"), "lat", d(r.get("lat")), "long", d(r.get("long"))));
                ok = "saved";
            }
            return places(r);
        });
        on("savedPlaces", this::places);
        on("profileComments", r -> reviews(r, "user_id", myId(r)));
        on("userTickets", r -> array(where("tickets", k -> s(k, "_user").equals(myId(r))), k -> ticket(k, r)));
        on("userTicket", r -> ticket(myTicket(r), r));
        on("customerSatisfaction", r -> {
            JsonObject k = myTicket(r);
            if (!s(k, "status").equals("finished") || s(k, "make_satisfied").equals("true")) throw no(r, "not_now");
            put(k, "make_satisfied", "true", "_satisfied", need(r, "action"));
            ok = "thanks";
            return new JsonObject();
        });
        on("logout", r -> {
            need(r, "device_id");
            // A new token ends the old one's session; the next sign-in hands out the new one.
            put(me(r), "token", "tk-" + UUID.randomUUID());
            return "";
        });
        on("addCoupon", r -> {
            JsonObject u = me(r), c = find("coupons", x -> s(x, "code").equalsIgnoreCase(r.get("coupon")));
            if (c == null || s(c, "expired").equals("true")) throw no(r, "coupon_unknown");
            if (!u.has("_coupons")) u.add("_coupons", new JsonArray());
            if (u.getAsJsonArray("_coupons").contains(c.get("code"))) throw no(r, "coupon_used");
            u.getAsJsonArray("_coupons").add(c.get("code"));
            ok = "coupon_added";
            return s(c, "discount");
        });
        on("ratingUser", r -> {
            if (need(r, "user_id").equals(myId(r))) throw no(r, "unknown", r.get("user_id"));
            return rate(r, byId(r, "users", r.get("user_id")), "user_id");
        });
        on("ratingStore", r -> rate(r, byId(r, "stores", need(r, "store_id")), "store_id"));

        on("createOrder", this::createOrder);
        on("useractiveOrders", r -> myOrders(r, this::isOpen));
        on("userfinishedOrders", r -> myOrders(r, o -> s(o, "status").equals("finished")));
        on("cancelOrder", r -> {
            JsonObject o = byId(r, "orders", need(r, "order_id"));
            if (!s(o, "_user").equals(myId(r))) throw no(r, "unknown", r.get("order_id"));
            if (!s(o, "status").equals("open")) throw no(r, "cannot_cancel");
            put(o, "status", "canceled");
            ok = "order_canceled";
            return "";
        });
        on("activeOrders", r -> delegateOrders(r, o -> s(o, "_provider").equals(myId(r)) && isOpen(o)));
        on("finishedOrders", r -> delegateOrders(r, o -> s(o, "_provider").equals(myId(r)) && !isOpen(o)));
        Function<Req, Object> waiting = r -> {
            String store = r.get("store_id"), place = r.get("place_id");
            return delegateOrders(r, o -> s(o, "status").equals("open") && (store.isEmpty() && place.isEmpty()
                    ? from(r, o, "receive_lat", "receive_long") <= settings.get("near_km").getAsDouble()
                    : !store.isEmpty() && s(o, "store_id").equals(store) || !place.isEmpty() && s(o, "place_id").equals(place)));
        };
        on("nearWaitingOrders", waiting);
        on("placeWaitingOrders", waiting);

        on("homeAds", r -> put(new JsonObject(), "ads", all("ads"), "categories", all("categories")));
        on("homeData", r -> {
            String type = r.get("type");
            boolean any = type.matches("|all");
            return stores(r, st -> any || st.getAsJsonArray("_categories").contains(new JsonPrimitive(type)), !any);
        });
        on("searchStores", r -> {
            String q = need(r, "name").toLowerCase();
            return stores(r, st -> st.get("name").toString().toLowerCase().contains(q), false);
        });
        on("storeDetails", r -> {
            JsonObject st = byId(r, "stores", need(r, "store_id"));
            JsonArray b = new JsonArray();
            if (st.has("_branches")) for (JsonElement e : st.getAsJsonArray("_branches")) b.add(store(e.getAsJsonObject(), r));
            return put(new JsonObject(), "store", store(st, r), "branches", b);
        });
        on("storeReviews", r -> reviews(r, "store_id", need(r, "store_id")));
        on("reviewAction", r -> {
            JsonObject v = byId(r, "reviews", need(r, "review_id"));
            JsonPrimitive id = me(r).getAsJsonPrimitive("id");
            boolean like = !need(r, "action").matches("(?i)dislike|0|-1|false");
            JsonArray mine = v.getAsJsonArray(like ? "_likes" : "_dislikes"), other = v.getAsJsonArray(like ? "_dislikes" : "_likes");
            other.remove(id);
            if (!mine.remove(id)) mine.add(id);
            ok = like ? "liked" : "disliked";
            return "" + mine.size();
        });
    }
}
