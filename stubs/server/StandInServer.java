/*
 * Serves each request through handle: paths under /img/ get a one-colour PNG, /helpbuy.html gets a
 * fixed page, and any other path has its query and body form fields merged (body values win on
 * duplicate keys) and passed to answer, which dispatches on the action field. Vehicle searches
 * turn the form into a fixed set of numeric criteria where a missing or empty value counts as 0,
 * meaning "any", then match, sort and cut them into pages of ten. User actions need a known
 * userid, otherwise errno 2 is returned. Collections and subscriptions change only in memory.
 * Status 200 is sent even for errors, which travel in errno.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which can't be had: answers the app's actions from
 * server-data.json and keeps users, collections and subscriptions in memory while it runs.
 * In-process: {@code StandInServer.start(0)}, point the app at {@link #getBaseUrl()}, {@link #stop()}.
 * Alone: {@code java -cp target/classes:<gson jar> server.StandInServer [port, default 8091]}.
 */
public class StandInServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    private static final int ON_SALE = 3;
    private static final String[] FILTER_KEYS = {"city_id", "brand_id", "series_id", "low_price",
            "high_price", "gearbox_type", "from_year", "to_year", "from_miles", "to_miles",
            "from_emission", "to_emission", "vehicle_structure", "femission_standard"};

    private static final List<String> USER_ACTIONS = Arrays.asList("getUserBaseRecommend",
            "getCollectionList", "cancelCollectVehicle", "subscribeVehicleByCondition",
            "unSubscribeVehicle", "getSpecifySubscribeData");

    /** The page HCUtils.getHelpBuyURL opens; it calls the app's JavaScript bridge "android". */
    private static final String HELP_BUY_PAGE = "<html><head><title>帮我买车</title></head><body>"
            + "<p>手机号（36进制）：<span id='m'></span></p><button onclick='android.share(JSON.stringify("
            + "{title: document.title, link: location.href, image: location.origin + \"/img/help.png\"}))'>分享</button>"
            + "<script>document.getElementById('m').textContent = android.getMobile();</script></body></html>";

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Double>>> subscriptions = new HashMap<>();
    private int lastUserId;
    private int lastSubId;

    private StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("server-data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        in.close();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            users.put(user.get("userid").getAsString(), user);
            lastUserId = Math.max(lastUserId, user.get("userid").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Stand-in server at " + server.getBaseUrl());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        byte[] body;
        String type;
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            body = picture(ex.getRequestURI().getPath());
            type = "image/png";
        } else if (ex.getRequestURI().getPath().equals("/helpbuy.html")) {
            body = HELP_BUY_PAGE.getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(ex.getRequestBody()), "UTF-8")));
            JsonObject answer;
            try {
                answer = answer(form, base);
            } catch (RuntimeException e) {
                answer = error(1, "参数错误: " + e.getMessage());
            }
            body = answer.toString().getBytes("UTF-8");
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject answer(Map<String, String> f, String base) {
        String action = str(f, "action");
        switch (action) {
            case "addUser":
                return userAnswer(findOrMakeUser("client_id", str(f, "client_id")));
            case "login":
                return userAnswer(findOrMakeUser("phone", str(f, "phone")));
            case "getNearestCity":
                return ok(nearestCity(num(f, "latitude"), num(f, "longitude")));
            case "getCouponDetail":
                JsonObject coupon = byKey(data.getAsJsonArray("coupons"), "id", str(f, "coupon_id"));
                return coupon == null ? error(1, "优惠券不存在") : ok(coupon);
            case "getVehicleDetail":
                JsonObject vehicle = vehicle((int) num(f, "vehicle_id"));
                return vehicle == null ? error(1, "车辆不存在") : ok(out(vehicle, base));
            case "filterVehicle":
                return ok(page(find(filter(f), false), (int) num(f, "order_type"), f, base));
            case "getCheapVehicle":
                return ok(page(find(filter(f), true), (int) num(f, "order_type"), f, base));
            case "getCheapVehicleSouceList":
                List<JsonObject> cheap = find(filter(f), true);
                JsonObject list = new JsonObject();
                list.addProperty("count", String.valueOf(cheap.size()));
                list.add("vehicles", page(cheap, (int) num(f, "order_type"), f, base));
                return ok(list);
            default:
                break;
        }
        if (!USER_ACTIONS.contains(action)) {
            return error(1, "未知的 action: " + action);
        }
        JsonObject user = users.get(str(f, "userid"));
        if (user == null) {
            return error(2, "请先登录");
        }
        String userId = user.get("userid").getAsString();
        Map<String, Map<String, Double>> subs = subscriptions.get(userId);
        if (subs == null) {
            subs = new LinkedHashMap<>();
            subscriptions.put(userId, subs);
        }
        JsonArray collected = user.getAsJsonArray("collections");
        switch (action) {
            case "getUserBaseRecommend":
                return ok(page(recommend(f, collected, subs), 0, f, base));
            case "getCollectionList":
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement id : collected) {
                    all.add(vehicle(id.getAsInt()));
                }
                int from = Math.min(all.size(), Math.max(0, (int) num(f, "page")) * PAGE_SIZE);
                JsonArray rows = new JsonArray();
                for (JsonObject v : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
                    rows.add(out(v, base));
                }
                JsonObject result = new JsonObject();
                result.addProperty("vehicle_count", all.size());
                result.add("vehicle_list", rows);
                return ok(result);
            case "cancelCollectVehicle":
                int vehicleId = (int) num(f, "vehicle_id");
                for (int i = 0; i < collected.size(); i++) {
                    if (collected.get(i).getAsInt() == vehicleId) {
                        collected.remove(i);
                        return ok(idObject("vehicle_id", String.valueOf(vehicleId)));
                    }
                }
                return error(1, "未收藏该车辆");
            case "subscribeVehicleByCondition":
                Map<String, String> fields = new HashMap<>();
                for (Map.Entry<String, JsonElement> e
                        : JsonParser.parseString(str(f, "condition")).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        fields.put(e.getKey(), e.getValue().getAsString());
                    }
                }
                Map<String, Double> condition = filter(fields);
                if (num(f, "city_id") > 0) {
                    condition.put("city_id", num(f, "city_id"));
                }
                for (Map.Entry<String, Map<String, Double>> sub : subs.entrySet()) {
                    if (sub.getValue().equals(condition)) {
                        return ok(idObject("sub_id", sub.getKey()));
                    }
                }
                String subId = String.valueOf(++lastSubId);
                subs.put(subId, condition);
                return ok(idObject("sub_id", subId));
            case "unSubscribeVehicle":
                return subs.remove(str(f, "sub_id")) == null ? error(1, "订阅不存在")
                        : ok(idObject("sub_id", str(f, "sub_id")));
            case "getSpecifySubscribeData":
                String sub = str(f, "sub_id");
                if (!"0".equals(sub) && !subs.containsKey(sub)) {
                    return error(1, "订阅不存在");
                }
                List<Map<String, Double>> conditions = new ArrayList<>("0".equals(sub)
                        ? subs.values() : Collections.singletonList(subs.get(sub)));
                List<JsonObject> matched = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("vehicles")) {
                    for (Map<String, Double> c : conditions) {
                        if (matches(e.getAsJsonObject(), c)) {
                            matched.add(e.getAsJsonObject());
                            break;
                        }
                    }
                }
                return ok(page(matched, 0, f, base));
            default:
                throw new IllegalStateException(action);
        }
    }

    /** Cheap vehicles of the request's city whose brand the user subscribed to or collected, not yet collected. */
    private List<JsonObject> recommend(Map<String, String> f, JsonArray collected,
            Map<String, Map<String, Double>> subs) {
        Set<Integer> brands = new HashSet<>();
        Set<Integer> collectedIds = new HashSet<>();
        for (Map<String, Double> c : subs.values()) {
            brands.add(c.get("brand_id").intValue());
        }
        for (JsonElement id : collected) {
            collectedIds.add(id.getAsInt());
            brands.add(vehicle(id.getAsInt()).get("brand_id").getAsInt());
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject v : find(filter(Collections.singletonMap("city_id", str(f, "city_id"))), true)) {
            if (brands.contains(v.get("brand_id").getAsInt()) && !collectedIds.contains(v.get("id").getAsInt())) {
                result.add(v);
            }
        }
        return result;
    }

    private List<JsonObject> find(Map<String, Double> filter, boolean cheapOnly) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (matches(v, filter) && (!cheapOnly || isCheap(v))) {
                result.add(v);
            }
        }
        return result;
    }

    /** The app's filter semantics: 0 is "any" everywhere. Only vehicles on sale match. */
    private static boolean matches(JsonObject v, Map<String, Double> c) {
        double price = v.get("seller_price").getAsDouble();
        int gearbox = v.get("gearbox").getAsInt();
        int gearboxType = c.get("gearbox_type").intValue();
        int age = Calendar.getInstance().get(Calendar.YEAR) - v.get("register_year").getAsInt();
        return v.get("status").getAsInt() == ON_SALE
                && equalsOrAny(v, "city", c.get("city_id"))
                && equalsOrAny(v, "brand_id", c.get("brand_id"))
                && equalsOrAny(v, "series_id", c.get("series_id"))
                && (c.get("low_price") == 0 || price >= c.get("low_price"))
                && (c.get("high_price") == 0 || price < c.get("high_price"))
                && (gearboxType == 0 || (gearboxType == 1 ? gearbox == 1 : gearbox >= gearboxType))
                && inRange(age, c.get("from_year"), c.get("to_year"))
                && inRange(v.get("miles").getAsDouble(), c.get("from_miles"), c.get("to_miles"))
                && inRange(v.get("emission").getAsDouble(), c.get("from_emission"), c.get("to_emission"))
                && equalsOrAny(v, "vehicle_structure", c.get("vehicle_structure"))
                && equalsOrAny(v, "emission_standard", c.get("femission_standard"));
    }

    private static boolean equalsOrAny(JsonObject v, String field, double wanted) {
        return wanted == 0 || v.get(field).getAsDouble() == wanted;
    }

    private static boolean inRange(double value, double from, double to) {
        return value >= from && (to == 0 || value < to);
    }

    private static boolean isCheap(JsonObject v) {
        return v.get("seller_price").getAsDouble() < v.get("dealer_buy_price").getAsDouble();
    }

    /** Sorts by the orders of BuyerAppConstants (orderType 0-4) and returns the request's page. */
    private JsonArray page(List<JsonObject> vehicles, final int orderType, Map<String, String> f, String base) {
        List<JsonObject> sorted = new ArrayList<>(vehicles);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int r = 0;
                if (orderType == 1 || orderType == 2) {
                    r = Double.compare(a.get("seller_price").getAsDouble(), b.get("seller_price").getAsDouble());
                } else if (orderType == 3 || orderType == 4) {
                    r = Integer.compare(a.get("register_year").getAsInt() * 12 + a.get("register_month").getAsInt(),
                            b.get("register_year").getAsInt() * 12 + b.get("register_month").getAsInt());
                }
                if (orderType == 1 || orderType == 4) {
                    r = -r;
                }
                if (r == 0) {
                    r = Long.compare(b.get("refresh_time").getAsLong(), a.get("refresh_time").getAsLong());
                }
                if (r == 0) {
                    r = Integer.compare(a.get("status").getAsInt(), b.get("status").getAsInt());
                }
                return r != 0 ? r : Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
            }
        });
        int from = Math.min(sorted.size(), Math.max(0, (int) num(f, "page")) * PAGE_SIZE);
        JsonArray result = new JsonArray();
        for (JsonObject v : sorted.subList(from, Math.min(sorted.size(), from + PAGE_SIZE))) {
            result.add(out(v, base));
        }
        return result;
    }

    /** A vehicle as answered: its record plus suitable, geerbox_type and absolute image urls. */
    private static JsonObject out(JsonObject v, String base) {
        JsonObject o = v.deepCopy();
        o.addProperty("suitable", isCheap(v) ? 1 : 0);
        o.add("geerbox_type", v.get("gearbox"));
        o.addProperty("cover_image_url", base + v.get("cover_image_url").getAsString());
        JsonArray urls = new JsonArray();
        for (JsonElement url : v.getAsJsonArray("cover_image_urls")) {
            urls.add(base + url.getAsString());
        }
        o.add("cover_image_urls", urls);
        return o;
    }

    private JsonObject vehicle(int id) {
        return byKey(data.getAsJsonArray("vehicles"), "id", String.valueOf(id));
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double la1 = Math.toRadians(lat);
            double la2 = Math.toRadians(c.get("latitude").getAsDouble());
            double dLng = Math.toRadians(c.get("longitude").getAsDouble() - lng);
            // central angle between the two points (spherical law of cosines)
            double d = Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2)
                    + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng)));
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    private JsonObject findOrMakeUser(String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(++lastUserId));
        user.addProperty("phone", "");
        user.addProperty("client_id", "");
        user.addProperty(key, value);
        user.add("collections", new JsonArray());
        users.put(user.get("userid").getAsString(), user);
        return user;
    }

    /** The shape of entity.AddUserEntity, whose errmsg is an int. */
    private static JsonObject userAnswer(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", user == null ? 1 : 0);
        o.addProperty("errmsg", user == null ? 1 : 0);
        if (user != null) {
            o.add("userid", user.get("userid"));
        }
        return o;
    }

    private static Map<String, Double> filter(Map<String, String> source) {
        Map<String, Double> filter = new HashMap<>();
        for (String key : FILTER_KEYS) {
            filter.put(key, num(source, key));
        }
        return filter;
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject idObject(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = error(0, "");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private static String str(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    private static double num(Map<String, String> f, String key) {
        String value = str(f, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                form.put(URLDecoder.decode(key, "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain placeholder picture for an image url: one colour picked from its name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
