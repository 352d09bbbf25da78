// Stand-in for the app's backend server (the company's platform API), for tests and local runs.
// Routes and data come from stubs/backend/data.json beside this package; see README.md, "Stand-ins (stubs/)".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One request as it reached the server. */
    public static class Request {
        public final String method;
        /** Decoded path without the leading "/", as in Protocol (a "%0A" reads as "\n"). */
        public final String path;
        /** Query, JSON body, form or multipart text fields; non-text JSON values as JSON text. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Paths ("files/…") of the files stored from this request. */
        public final List<String> files = new ArrayList<>();
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String get(String field) {
            return fields.get(field);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files);
        }
    }

    /** Fields AsyncHttpWraper.commonParams adds to every request; append/update skip them unless listed. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("mobile", "password", "userName",
            "userId", "userNum", "employeeCode", "token", "imei", "version", "phoneType", "phoneModel", "network",
            "appCode", "orgCode", "orgType", "lat", "lon", "lng", "enterLat", "enterLng"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path dataFile;
    private HttpServer server;
    private String base;
    private JsonObject routes;
    private JsonObject collections;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();
    private int nextId;

    /** Reads the data file named by -Dbackend.data, or stubs/backend/data.json under the working directory. */
    public Backend() {
        this(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
    }

    public Backend(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the base URL "http://127.0.0.1:<port>/". */
    public synchronized String start(int port) throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    /** Reloads the data file, drops uploaded files and the request record. */
    public synchronized void reset() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            routes = data.getAsJsonObject("routes");
            collections = data.getAsJsonObject("collections");
            files.clear();
            if (data.has("files")) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                    files.put("files/" + e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile.toAbsolutePath(), e);
        }
        requests.clear();
        failing.clear();
        nextId = 0;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The next request to path gets an HTTP 500, as a server that is down would answer. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** The latest request to path, or null. */
    public synchronized Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Request req = new Request(ex.getRequestMethod(), path, new String(body, StandardCharsets.UTF_8));
            JsonObject in = new JsonObject();
            parseForm(ex.getRequestURI().getRawQuery(), in);
            List<Object[]> parts = new ArrayList<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.toLowerCase().startsWith("multipart/") && m.find()) {
                parseMultipart(body, m.group(1), in, parts);
            } else if (req.body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(req.body).getAsJsonObject().entrySet()) {
                    in.add(e.getKey(), e.getValue());
                }
            } else if (type.toLowerCase().contains("urlencoded")) {
                parseForm(req.body, in);
            }
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                req.fields.put(e.getKey(), e.getValue().isJsonNull() ? null : text(e.getValue()));
            }
            synchronized (this) {
                requests.add(req);
                respond(ex, req, in, parts);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void respond(HttpExchange ex, Request req, JsonObject in, List<Object[]> parts) throws IOException {
        if (failing.remove(req.path)) {
            send(ex, 500, "text/plain", "server error");
            return;
        }
        byte[] file = files.get(req.path);
        if (file != null) {
            String name = req.path.toLowerCase();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        JsonObject route = routes.has(req.path) ? routes.getAsJsonObject(req.path) : null;
        if (route == null) {
            System.err.println("backend: no route for " + req);
            send(ex, 404, "text/plain", "no route: " + req.path);
            return;
        }
        String handler = str(route, "handler");
        JsonElement out;
        if ("login".equals(handler)) {
            out = login(in);
        } else if ("captcha".equals(handler)) {
            out = find("users", "mobile", in.get("mobile")) != null
                    ? envelope("code", "0", "验证码已发送", null) : envelope("code", "1", "该手机号未注册", null);
        } else if ("upload".equals(handler)) {
            out = upload(req, parts);
        } else if (!str(in, "token").isEmpty() && find("users", "token", in.get("token")) == null) {
            out = envelope("code", "3", "登录已失效，请重新登录", null);
            out.getAsJsonObject().addProperty("success", "3");
        } else if ("settle".equals(handler)) {
            out = settle(route, in);
        } else {
            out = route(route, in);
            if (out == null) {
                send(ex, 200, "text/html;charset=UTF-8", route.get("data").getAsString().replace("{base}", base));
                return;
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).replace("{base}", base));
    }

    /** The generic route: fixed data, a list, one item, or a stored append/update/remove. Null for raw text. */
    private JsonElement route(JsonObject route, JsonObject in) {
        String style = route.has("style") ? str(route, "style") : "code";
        JsonElement data = route.has("data") ? route.get("data").deepCopy() : JsonNull.INSTANCE;
        JsonElement payload = data;
        if (route.has("list")) {
            List<JsonObject> items = select(route, str(route, "list"), in, true);
            JsonElement paging = route.get("page");
            String no = str(in, paging != null && paging.isJsonArray() ? paging.getAsJsonArray().get(0).getAsString() : "pageNo");
            String size = str(in, paging != null && paging.isJsonArray() ? paging.getAsJsonArray().get(1).getAsString() : "pageSize");
            int from = 0;
            int count = items.size();
            if ((paging == null || paging.isJsonArray()) && !no.isEmpty() && !size.isEmpty()) {
                count = new BigDecimal(size).intValue();
                from = (new BigDecimal(no).intValue() - 1) * count;
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < items.size() && i < from + count; i++) {
                page.add(items.get(i));
            }
            payload = page;
        } else if (route.has("get")) {
            List<JsonObject> items = select(route, str(route, "get"), in, false);
            if (items.isEmpty() && route.has("notFound")) {
                return envelope(style, "success".equals(style) ? "0" : "1", str(route, "notFound"), null);
            }
            payload = items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
        } else if (route.has("append")) {
            JsonObject item = copyFields(route, in, new JsonObject());
            if (route.has("id") && !item.has(str(route, "id"))) {
                item.addProperty(str(route, "id"), newId());
            }
            collection(str(route, "append")).add(item);
            payload = route.has("data") ? data : item;
        } else if (route.has("update")) {
            List<JsonObject> items = select(route, str(route, "update"), in, false);
            if (items.isEmpty() && route.has("notFound")) {
                return envelope(style, "success".equals(style) ? "0" : "1", str(route, "notFound"), null);
            }
            if (items.isEmpty() && route.has("orAppend")) {
                // one path both adds and edits: nothing matched, so it is an add
                JsonObject item = copyFields(route, in, new JsonObject());
                if (route.has("id") && !item.has(str(route, "id"))) {
                    item.addProperty(str(route, "id"), newId());
                }
                collection(str(route, "update")).add(item);
            }
            JsonObject changes = in.deepCopy();
            for (Map.Entry<String, JsonElement> m : pairs(route.get("match")).entrySet()) {
                // the fields that find the item don't overwrite it
                changes.remove(m.getValue().getAsString());
            }
            for (JsonObject item : items) {
                copyFields(route, changes, item);
                if (route.has("toggle")) {
                    for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("toggle").entrySet()) {
                        JsonArray two = e.getValue().getAsJsonArray();
                        item.add(e.getKey(), two.get(same(item.get(e.getKey()), two.get(0)) ? 1 : 0));
                    }
                }
            }
            payload = route.has("data") || items.isEmpty() ? data : items.get(0);
        } else if (route.has("remove")) {
            JsonArray list = collection(str(route, "remove"));
            for (JsonObject item : select(route, str(route, "remove"), in, false)) {
                list.remove(item);
            }
        } else if ("raw".equals(style) && data.isJsonPrimitive()) {
            return null;
        }
        if (route.has("wrap") && (route.has("list") || route.has("get"))) {
            JsonObject wrapped = data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
            wrapped.add(str(route, "wrap"), payload);
            payload = wrapped;
        }
        if ("raw".equals(style)) {
            return payload;
        }
        JsonObject out = envelope(style, route.has(key(style)) ? str(route, key(style)) : "success".equals(style) ? "1" : "0",
                route.has("message") ? str(route, "message") : "成功", payload);
        if (route.has("key")) {
            out.add(str(route, "key"), out.remove("success".equals(style) ? "result" : "data"));
        }
        if (route.has("top")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("top").entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /**
     * Items of a collection that equal the request on "match" fields and contain its "search" text. A
     * match field the request leaves empty filters nothing in a list (loose) and matches nothing otherwise.
     */
    private List<JsonObject> select(JsonObject route, String name, JsonObject in, boolean loose) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject match = pairs(route.get("match"));
        JsonObject search = route.has("search") ? route.getAsJsonObject("search") : new JsonObject();
        for (JsonElement e : collection(name)) {
            JsonObject item = e.getAsJsonObject();
            boolean ok = true;
            for (Map.Entry<String, JsonElement> p : match.entrySet()) {
                JsonElement want = in.get(p.getValue().getAsString());
                ok &= loose && (want == null || text(want).isEmpty()) || same(item.get(p.getKey()), want);
            }
            for (Map.Entry<String, JsonElement> s : search.entrySet()) {
                String word = str(in, s.getKey());
                boolean hit = word.isEmpty();
                for (JsonElement f : s.getValue().getAsJsonArray()) {
                    hit |= item.has(f.getAsString()) && text(item.get(f.getAsString())).contains(word);
                }
                ok &= hit;
            }
            if (ok) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Copies the request's own fields (or the route's "fields": names, or itemField → requestField pairs)
     * and the route's "set" values into item.
     */
    private JsonObject copyFields(JsonObject route, JsonObject in, JsonObject item) {
        if (route.has("fields")) {
            for (Map.Entry<String, JsonElement> f : pairs(route.get("fields")).entrySet()) {
                if (in.has(f.getValue().getAsString())) {
                    item.add(f.getKey(), in.get(f.getValue().getAsString()));
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!COMMON.contains(e.getKey())) {
                    item.add(e.getKey(), e.getValue());
                }
            }
        }
        if (route.has("set")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("set").entrySet()) {
                item.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return item;
    }

    /**
     * A cart priced from the goods data: one item per cartItemList entry with its goods lines (a
     * package's own goodsList, scaled by the amount), the buyer from the store's record, the store's
     * "figures" and the sums; the store's usable coupons add up to discountMoney, which comes off
     * paymentMoney. A price change sent with an entry (couponPrice) stays on its first line and
     * comes off the line and item money; the sums leave it out, as the screens take it off
     * paymentMoney themselves. With "place", the order is stored too. An unknown id, or an amount
     * over the stock, gets the route's "notFound".
     */
    private JsonObject settle(JsonObject route, JsonObject in) {
        String goods = str(route, "goods");
        for (Map.Entry<String, JsonElement> by : pairs(route.get("goodsBy")).entrySet()) {
            JsonObject choice = by.getValue().getAsJsonObject();
            goods = choice.has(str(in, by.getKey())) ? str(choice, str(in, by.getKey())) : goods;
        }
        JsonObject out = route.has("data") ? route.getAsJsonObject("data").deepCopy() : new JsonObject();
        for (JsonObject figures : route.has("figures") ? select(route, str(route, "figures"), in, false) : new ArrayList<JsonObject>()) {
            for (Map.Entry<String, JsonElement> e : figures.entrySet()) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject store = find("stores", "code", in.get("storeId"));
        if (store != null) {
            out.add("name", store.get("linkName"));
            out.add("mobile", store.get("linkPhone"));
            out.addProperty("address", str(store, "cityName") + str(store, "regionName") + str(store, "detailAddress"));
        }
        JsonArray items = new JsonArray();
        BigDecimal count = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : in.has("cartItemList") ? in.getAsJsonArray("cartItemList") : new JsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject g = find(goods, "id", entry.get("itemId"));
            BigDecimal amount = number(entry, "cartAmount");
            if (g == null || amount.compareTo(number(g, "stock")) > 0) {
                return envelope("code", "1", str(route, "notFound"), null);
            }
            JsonObject item = new JsonObject();
            for (String f : new String[]{"itemId", "itemType", "cartAmount", "warehouseCode"}) {
                item.add(f, entry.get(f));
            }
            item.add("itemName", g.get("spuName"));
            item.add("warehouseName", g.get("warehouseName"));
            JsonArray lines = g.has("goodsList") ? g.getAsJsonArray("goodsList").deepCopy() : new JsonArray();
            if (lines.size() == 0) {
                JsonObject line = new JsonObject();
                line.add("productId", g.get("id"));
                line.add("goodsName", g.get("spuName"));
                line.add("spuSpecs", g.get("spuSpecs"));
                line.add("spuSalesUnitName", g.has("spuSalesUnitName") ? g.get("spuSalesUnitName") : g.get("unit"));
                line.add("goodsPrice", g.get("nowPrice"));
                line.addProperty("goodsAmount", "1");
                line.add("goodsType", g.get("type"));
                lines.add(line);
            }
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                BigDecimal n = number(line, "goodsAmount").multiply(amount);
                line.add("unit", line.get("spuSalesUnitName"));
                line.addProperty("goodsAmount", n.stripTrailingZeros().toPlainString());
                line.addProperty("goodsMoney", money(number(line, "goodsPrice").multiply(n)));
                line.add("discountDescriptionList", new JsonArray());
            }
            BigDecimal change = number(entry, "couponPrice");
            JsonObject first = lines.get(0).getAsJsonObject();
            first.addProperty("couponPrice", change);
            first.addProperty("goodsMoney", money(number(first, "goodsMoney").subtract(change)));
            BigDecimal money = number(g, "nowPrice").multiply(amount);
            item.addProperty("itemMoney", money(money.subtract(change)));
            item.add("goodsList", lines);
            items.add(item);
            count = count.add(amount);
            total = total.add(money);
        }
        out.addProperty("goodsAmount", count.stripTrailingZeros().toPlainString());
        out.addProperty("goodsMoney", money(total));
        if (out.has("usableCouponList")) {
            BigDecimal discount = BigDecimal.ZERO;
            for (JsonElement c : out.getAsJsonArray("usableCouponList")) {
                discount = discount.add(number(c.getAsJsonObject(), "discountValue"));
            }
            out.addProperty("discountMoney", money(discount));
            total = total.subtract(discount);
        }
        out.addProperty("paymentMoney", money(total));
        out.add("itemList", items);
        return route.has("place") ? place(route, in, store, out) : envelope("code", "0", "成功", out);
    }

    /** Stores a settled cart as an order of the store with the money sent, and its items as the order's goods. */
    private JsonObject place(JsonObject route, JsonObject in, JsonObject store, JsonObject settled) {
        JsonObject order = copyFields(route, in, new JsonObject());
        String id = newId();
        Date now = new Date();
        order.addProperty("orderId", id);
        order.addProperty("orderCode", "DD" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.addProperty("orderMoney", money(number(in, "orderMoney")));
        order.add("payMoney", order.get("orderMoney"));
        order.add("storeName", store == null ? null : store.get("storeName"));
        order.add("postName", settled.get("name"));
        order.add("postPhone", settled.get("mobile"));
        order.add("postAddress", settled.get("address"));
        collection(str(route, "place")).add(order);
        for (JsonElement e : settled.getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            boolean pack = "3".equals(str(item, "itemType"));
            JsonObject goods = new JsonObject();
            goods.addProperty("orderId", id);
            goods.addProperty("goodsType", pack ? "3" : "0");
            goods.addProperty("promotionName", pack ? str(item, "itemName") : "");
            goods.add("promotionAmount", item.get("cartAmount"));
            goods.add("promotionPrice", item.get("itemMoney"));
            goods.add("detailList", item.get("goodsList"));
            collection(str(route, "placeGoods")).add(goods);
        }
        return envelope("code", "0", str(route, "message"), order);
    }

    /** The id of an item the server creates. */
    private String newId() {
        return String.valueOf(9000 + ++nextId);
    }

    private static BigDecimal number(JsonObject o, String field) {
        return new BigDecimal(str(o, field).isEmpty() ? "0" : str(o, field));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private JsonObject login(JsonObject in) {
        JsonObject user = find("users", "mobile", in.get("mobile"));
        String type = str(in, "loginType");
        boolean ok = user != null && ("2".equals(type) ? same(user.get("smsCode"), in.get("loginValidCode"))
                : "3".equals(type) ? same(user.get("token"), in.get("loginValidCode"))
                : same(user.get("password"), in.get("password")));
        if (!ok) {
            return envelope("code", "401", user == null ? "账号不存在" : "2".equals(type) ? "验证码错误"
                    : "3".equals(type) ? "登录已失效，请重新登录" : "账号或密码错误", null);
        }
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("smsCode");
        data.addProperty("fileUrl", base.substring(0, base.length() - 1));
        data.addProperty("ossUrl", base);
        return envelope("code", "0", "登录成功", data);
    }

    private JsonObject upload(Request req, List<Object[]> parts) {
        List<String> urls = new ArrayList<>();
        for (Object[] part : parts) {
            String name = (String) part[1];
            String path = "files/u" + ++nextId + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            files.put(path, (byte[]) part[2]);
            req.files.add(path);
            urls.add(base + path);
        }
        if (urls.isEmpty()) {
            JsonObject out = envelope("code", "1", "未收到文件", null);
            out.addProperty("success", "0");
            return out;
        }
        JsonObject out = envelope("code", "0", "上传成功", null);
        out.addProperty("success", "1");
        out.addProperty("path", String.join(",", req.files));
        out.addProperty("result", String.join(",", urls));
        return out;
    }

    private JsonObject envelope(String style, String status, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        boolean old = "success".equals(style);
        out.addProperty(key(style), status);
        out.addProperty("message", message);
        out.add(old ? "result" : "data", payload == null ? JsonNull.INSTANCE : payload);
        return out;
    }

    private static String key(String style) {
        return "success".equals(style) ? "success" : "code";
    }

    private JsonArray collection(String name) {
        if (!collections.has(name)) {
            collections.add(name, new JsonArray());
        }
        return collections.getAsJsonArray(name);
    }

    private JsonObject find(String name, String field, JsonElement value) {
        for (JsonElement e : collection(name)) {
            if (value != null && same(e.getAsJsonObject().get(field), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "match" as {itemField: requestField}; a list of names means the same name on both sides. */
    private static JsonObject pairs(JsonElement match) {
        JsonObject o = new JsonObject();
        if (match != null && match.isJsonArray()) {
            for (JsonElement f : match.getAsJsonArray()) {
                o.add(f.getAsString(), f);
            }
        } else if (match != null) {
            o = match.getAsJsonObject();
        }
        return o;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || a.isJsonNull() || b.isJsonNull()) {
            return false;
        }
        String x = text(a);
        String y = text(b);
        try {
            return x.equals(y) || new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject o, String field) {
        return text(o.get(field));
    }

    private static void parseForm(String raw, JsonObject in) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            in.add(k, new JsonPrimitive(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8)));
        }
    }

    /** Text parts go to in; file parts (a filename, or an image/octet-stream type) to parts as {field, filename, bytes}. */
    private static void parseMultipart(byte[] body, String boundary, JsonObject in, List<Object[]> parts) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            String type = ctype.find() ? ctype.group(1).toLowerCase() : "";
            String field = name.find() ? name.group(1) : "";
            String fileName = file.find() ? file.group(1) : null;
            if (fileName != null || type.startsWith("image") || type.startsWith("application/octet-stream")) {
                parts.add(new Object[]{field, fileName, content});
            } else {
                in.addProperty(field, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Usage: Backend [port [data.json]]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        Backend backend = args.length > 1 ? new Backend(Paths.get(args[1])) : new Backend();
        System.out.println(backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
