// Stand-in for the app's REST backend: every path of LordatraAPIsInterface under /admin, answered from an
// in-memory store seeded from data.json, on port 80 (http) and 443 (https, key from the keystore
// the build makes), whatever the host name. It also serves the images and news pages its data names, and
// keeps the OTPs it "mails" in a mailbox that GET /mail/<email id> reads (the user's inbox).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend implements HttpHandler {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NEWS_HOST = "http://www.newsportal.example";
    private static final String ADS_HOST = "http://www.adserver.example";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Backend(Path seed) throws IOException {
        this.db = load(seed);
        // lays the seed data anew, so that each test class starts from data.json
        routes.put("POST /reset", req -> {
            try {
                db = load(seed);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            uploads.clear();
            mailbox.clear();
            return new JsonObject();
        });
        routes.put("POST /admin/api/login.php", this::login);
        routes.put("POST /admin/api/register.php", this::register);
        routes.put("POST /admin/api/user_verification.php", this::verify);
        routes.put("POST /admin/api/socialsignup.php", this::socialSignup);
        routes.put("POST /admin/api1/get_all.php", req -> allAds());
        routes.put("POST /admin/api/post_ppc_ppi.php", this::postPpcPpi);
        routes.put("POST /admin/api/post_ppc.php", this::postPpc);
        routes.put("POST /admin/api/popup_ad.php", req -> postAd(req, "popup_ads", "ppcppi"));
        routes.put("POST /admin/api/layer_slider.php", req -> postAd(req, "slider_ads", "no_of_days"));
        routes.put("POST /admin/api/post_news.php", this::postNews);
        routes.put("POST /admin/api/get_news.php", this::getNews);
        routes.put("GET /admin/api/get_notification.php", req -> notifications());
        routes.put("GET /admin/api/get_rakhi.php", req -> rakhis());
        routes.put("POST /admin/api/rakhi_details.php", this::rakhiDetails);
        routes.put("POST /admin/api/checkout_rakhi.php", this::checkout);
    }

    /** args: the data file, the JKS keystore (alias backend, password changeit). */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(Path.of(args[0]));
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // listens on the address the hosts file (-Djdk.net.hosts.file) gives the app's hosts
        InetAddress address = InetAddress.getByName("www.newsportal.example");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", backend);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", backend);
        http.start();
        System.out.println("Backend stand-in listening on " + address.getHostAddress() + " ports 80 and 443");
    }

    private static JsonObject load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Function<JsonObject, JsonObject> route = routes.get(ex.getRequestMethod() + " " + path);
            if (route != null) {
                JsonObject answer;
                try {
                    JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    answer = route.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                } catch (RuntimeException e) {
                    send(ex, 400, "application/json; charset=UTF-8", "{\"status\":0,\"message\":\"Bad request\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/mail/") && mailbox.containsKey(path.substring(6).toLowerCase())) {
                send(ex, 200, "text/plain; charset=UTF-8", mailbox.get(path.substring(6).toLowerCase()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.length() > 8) {
                String name = path.substring(8);
                send(ex, 200, "image/png", uploads.containsKey(name) ? uploads.get(name) : placeholder(name));
            } else if (path.startsWith("/news/") && path.endsWith(".html")
                    && find("news", "news_id", path.substring(6, path.length() - 5)) != null) {
                JsonObject n = find("news", "news_id", path.substring(6, path.length() - 5));
                String html = "<html><body><h1>" + esc(str(n, "title")) + "</h1><img src=\"" + esc(str(n, "image_path"))
                        + "\"><p>" + esc(str(n, "description")) + "</p><p>By " + esc(str(n, "reported_by")) + ", "
                        + esc(str(n, "posted_date")) + "</p></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    // ---- users ----

    private JsonObject login(JsonObject req) {
        JsonObject user = findUser(str(req, "email_id"));
        if (user == null) {
            return answer(null, "message", "User not registered");
        }
        if (str(user, "password").isEmpty() || !str(user, "password").equals(str(req, "password"))) {
            return answer(null, "message", "Invalid email id or password");
        }
        if (!user.get("active").getAsBoolean()) {
            return answer(null, "message", "Account not verified, please sign up again for a new OTP");
        }
        user.addProperty("device_id", str(req, "device_id"));
        JsonObject res = answer(null, "message", "success");
        res.addProperty("user_id", str(user, "user_id"));
        res.addProperty("fullname", str(user, "name"));
        for (String k : new String[]{"mobile", "email_id", "registration_bonus", "country", "state", "city"}) {
            res.addProperty(k, str(user, k));
        }
        return res;
    }

    /** New or unverified email: stores the user inactive with a fresh OTP. A Google account without a password: sets it ("Success"). */
    private JsonObject register(JsonObject req) {
        if (str(req, "name").isEmpty() || str(req, "email_id").isEmpty() || str(req, "pwd").isEmpty()) {
            return answer(0, "message", "Name, email id and password are required");
        }
        JsonObject user = findUser(str(req, "email_id"));
        boolean active = user != null && user.get("active").getAsBoolean();
        if (active && !str(user, "password").isEmpty()) {
            return answer(0, "message", "Email id already registered");
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", nextId(db.getAsJsonArray("users"), "user_id"));
            user.addProperty("registration_bonus", "0");
            user.addProperty("social", false);
            db.getAsJsonArray("users").add(user);
        }
        user.addProperty("name", str(req, "name"));
        user.addProperty("email_id", str(req, "email_id").trim());
        user.addProperty("mobile", str(req, "mob_no"));
        user.addProperty("password", str(req, "pwd"));
        user.addProperty("gender", str(req, "gender"));
        user.addProperty("country", str(req, "country"));
        user.addProperty("state", str(req, "location"));
        user.addProperty("city", str(req, "city"));
        user.addProperty("referral_no", str(req, "referral_no"));
        if (active) {
            return answer(1, "message", "Success");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        user.addProperty("otp", otp);
        user.addProperty("active", false);
        mailbox.put(str(user, "email_id").toLowerCase(), otp);
        JsonObject res = answer(1, "message", "User Added and Otp Send for verification");
        res.addProperty("user_id", str(user, "user_id"));
        return res;
    }

    /** Checks the OTP sent at sign-up (if one is pending), activates the user, stores a given mobile and records a referral. */
    private JsonObject verify(JsonObject req) {
        JsonObject user = find("users", "user_id", str(req, "user_id"));
        if (user == null) {
            return answer(0, "message", "User not found");
        }
        if (user.has("otp") && !str(user, "otp").equals(str(req, "otp"))) {
            return answer(0, "message", "Entered wrong OTP");
        }
        if (!str(req, "mobile").isEmpty()) {
            user.addProperty("mobile", str(req, "mobile"));
        }
        user.addProperty("active", true);
        user.remove("otp");
        if (!str(req, "referral_no").isEmpty()) {
            user.addProperty("referral_no", str(req, "referral_no"));
        }
        user.addProperty("registration_bonus", str(user, "referral_no").isEmpty() ? "0" : "1");
        return answer(1, "message", "User Activated");
    }

    private JsonObject socialSignup(JsonObject req) {
        if (str(req, "email_id").isEmpty()) {
            return answer(null, "message", "Email id required");
        }
        JsonObject user = findUser(str(req, "email_id"));
        String message;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", nextId(db.getAsJsonArray("users"), "user_id"));
            user.addProperty("name", str(req, "name"));
            user.addProperty("email_id", str(req, "email_id").trim());
            user.addProperty("mobile", str(req, "mob_no"));
            user.addProperty("password", "");
            user.addProperty("registration_bonus", "0");
            user.addProperty("active", true);
            user.addProperty("social", true);
            db.getAsJsonArray("users").add(user);
            message = "User Added ";
        } else {
            message = user.get("social").getAsBoolean() ? "User Already Registered" : "Email id already used";
        }
        JsonObject data = new JsonObject();
        for (String k : new String[]{"user_id", "name", "mobile", "email_id", "registration_bonus", "country", "state", "city"}) {
            data.addProperty(k, str(user, k));
        }
        JsonObject res = answer(null, "message", message);
        res.add("user_data", data);
        return res;
    }

    // ---- ads ----

    private JsonObject allAds() {
        JsonObject res = answer(1, "messege", "DataFound");
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("settings").entrySet()) {
            res.add(e.getKey(), e.getValue());
        }
        res.add("popup_ads_array", pick(db.getAsJsonArray("popup_ads"), "ad_id", "img_url", "ad_url", "position"));
        res.add("slider_array1", pick(db.getAsJsonArray("slider_ads"), "img_url", "ad_url"));
        return res;
    }

    /** advert_opt "1" counts a click, "2" an impression (close); answers the get_all payload. */
    private JsonObject postPpcPpi(JsonObject req) {
        return count(req, "advert_opt") ? allAds() : answer(0, "messege", "Unknown ad or option");
    }

    private JsonObject postPpc(JsonObject req) {
        return count(req, "type") ? answer(1, "messege", "Success") : answer(0, "messege", "Unknown ad or type");
    }

    private boolean count(JsonObject req, String optKey) {
        JsonObject ad = find("popup_ads", "ad_id", str(req, "ad_id"));
        if (ad == null) {
            ad = find("slider_ads", "ad_id", str(req, "ad_id"));
        }
        String key = "1".equals(str(req, optKey)) ? "clicks" : "2".equals(str(req, optKey)) ? "impressions" : null;
        if (ad == null || key == null) {
            return false;
        }
        ad.addProperty(key, ad.has(key) ? ad.get(key).getAsInt() + 1 : 1);
        return true;
    }

    /** popup_ad (quantity "ppcppi") and layer_slider (quantity "no_of_days"): stores the paid ad with its image. */
    private JsonObject postAd(JsonObject req, String list, String quantityKey) {
        for (String k : new String[]{"url", quantityKey, "start_date", "img_string", "payment_status"}) {
            if (str(req, k).isEmpty()) {
                return answer(0, "message", "Missing " + k);
            }
        }
        if (!"done".equals(str(req, "payment_status"))) {
            return answer(0, "message", "Payment not done");
        }
        if (!str(req, quantityKey).matches("[1-9][0-9]{0,6}")) {
            return answer(0, "message", "Invalid " + quantityKey);
        }
        try {
            LocalDate.parse(str(req, "start_date"));
        } catch (DateTimeParseException e) {
            return answer(0, "message", "Invalid start date");
        }
        byte[] png = png(str(req, "img_string"));
        if (png == null) {
            return answer(0, "message", "Invalid image");
        }
        JsonArray all = new JsonArray();
        all.addAll(db.getAsJsonArray("popup_ads"));
        all.addAll(db.getAsJsonArray("slider_ads"));
        String id = nextId(all, "ad_id");
        uploads.put("ad-" + id + ".png", png);
        JsonObject ad = new JsonObject();
        ad.addProperty("ad_id", id);
        ad.addProperty("position", str(req, "position").isEmpty() ? "1" : str(req, "position"));
        ad.addProperty("img_url", ADS_HOST + "/images/ad-" + id + ".png");
        ad.addProperty("ad_url", str(req, "url"));
        for (String k : new String[]{quantityKey, "advertopt", "start_date", "user_id", "transaction_id", "referral_no"}) {
            ad.addProperty(k, str(req, k));
        }
        ad.addProperty("clicks", 0);
        ad.addProperty("impressions", 0);
        db.getAsJsonArray(list).add(ad);
        return answer(1, "message", "Success");
    }

    // ---- news and notifications ----

    private JsonObject postNews(JsonObject req) {
        if (str(req, "title").isEmpty() || str(req, "description").isEmpty() || str(req, "category").isEmpty()) {
            return answer(0, "messege", "Title, description and category are required");
        }
        String id = nextId(db.getAsJsonArray("news"), "news_id");
        JsonObject user = find("users", "user_id", str(req, "user_id"));
        JsonObject n = new JsonObject();
        n.addProperty("news_id", id);
        for (String k : new String[]{"title", "description", "category", "zone_id", "division_id", "user_id"}) {
            n.addProperty(k, str(req, k));
        }
        n.addProperty("news_link", str(req, "news_link").isEmpty() ? NEWS_HOST + "/news/" + id + ".html" : str(req, "news_link"));
        n.addProperty("image_path", NEWS_HOST + "/images/news-" + id + ".png");
        n.addProperty("posted_date", LocalDateTime.now().format(STAMP));
        n.addProperty("reported_by", user == null ? "Guest" : str(user, "name"));
        db.getAsJsonArray("news").add(n);
        return answer(1, "messege", "Success");
    }

    /** An empty filter value means no filter; posted_date matches news of the same day. */
    private JsonObject getNews(JsonObject req) {
        String day = str(req, "posted_date").length() > 10 ? str(req, "posted_date").substring(0, 10) : str(req, "posted_date");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (matches(req, n, "category") && matches(req, n, "zone_id") && matches(req, n, "division_id")
                    && str(n, "posted_date").startsWith(day)) {
                hits.add(n);
            }
        }
        JsonArray list = sorted(hits, "posted_date", "title", "description", "news_link", "image_path", "category",
                "zone_id", "division_id", "posted_date", "reported_by");
        JsonObject res = list.size() > 0 ? answer(1, "messege", "DataFound") : answer(0, "messege", "No News Found");
        res.add("result_array", list);
        return res;
    }

    private JsonObject notifications() {
        List<JsonObject> all = new ArrayList<>();
        db.getAsJsonArray("notifications").forEach(e -> all.add(e.getAsJsonObject()));
        JsonArray list = sorted(all, "posted_date_time", "title", "description", "image_path", "linked_url", "type",
                "posted_date_time", "reported_by", "news_id");
        JsonObject res = new JsonObject();
        res.addProperty("status", list.size() > 0 ? 1 : 0);
        res.add("result_array", list);
        return res;
    }

    // ---- rakhi shop ----

    private JsonObject rakhis() {
        JsonArray list = pick(db.getAsJsonArray("rakhis"), "rakhi_id", "rakhi_name", "heading", "start_date_time",
                "end_date_time", "images");
        JsonObject res = list.size() > 0 ? answer(1, "messege", "DataFound") : answer(0, "messege", "No Rakhi Found");
        res.add("rakhi_array", list);
        return res;
    }

    private JsonObject rakhiDetails(JsonObject req) {
        JsonObject r = find("rakhis", "rakhi_id", str(req, "rakhi_id"));
        if (r == null) {
            return answer(0, "messege", "Rakhi not found");
        }
        JsonObject res = answer(1, "messege", "DataFound");
        for (String k : new String[]{"rakhi_name", "heading", "description", "images", "price_rs", "price_dollar",
                "shipping_ii", "shipping_ia", "shipping_ai", "shipping_aa", "delivery_days"}) {
            res.add(k, r.get(k));
        }
        return res;
    }

    /** Each entry's paid_amt must be the rakhi's price (Rs. for sp_type 1, else $) times qty, with or without its shipping. */
    private JsonObject checkout(JsonObject req) {
        JsonArray cart = req.has("cart_array") ? req.getAsJsonArray("cart_array") : new JsonArray();
        if (cart.size() == 0) {
            return answer(null, "message", "Cart is empty");
        }
        boolean rupees = "1".equals(str(req, "sp_type"));
        for (JsonElement e : cart) {
            JsonObject item = e.getAsJsonObject();
            JsonObject r = find("rakhis", "rakhi_id", str(item, "product_id"));
            if (r == null) {
                return answer(null, "message", "Unknown product " + str(item, "product_id"));
            }
            if (str(r, "end_date_time").compareTo(LocalDateTime.now().format(STAMP)) < 0) {
                return answer(null, "message", "Sale ended for " + str(r, "rakhi_name"));
            }
            if (!str(item, "qty").matches("[1-9][0-9]{0,3}")) {
                return answer(null, "message", "Invalid quantity for " + str(r, "rakhi_name"));
            }
            double price = num(str(r, rupees ? "price_rs" : "price_dollar")) * Integer.parseInt(str(item, "qty"));
            double paid = num(str(item, "paid_amt"));
            if (!(Math.abs(paid - price) < 0.005 || Math.abs(paid - price - num(str(item, "shipping_amt"))) < 0.005)) {
                return answer(null, "message", "Price mismatch for " + str(r, "rakhi_name"));
            }
        }
        JsonArray orders = db.getAsJsonArray("orders");
        String orderId = "ORD" + (1001 + orders.size());
        JsonObject order = req.deepCopy();
        order.addProperty("order_id", orderId);
        order.addProperty("ordered_at", LocalDateTime.now().format(STAMP));
        orders.add(order);
        JsonObject res = answer(null, "message", "DataFound");
        res.addProperty("order_id", orderId);
        return res;
    }

    // ---- helpers ----

    private static JsonObject answer(Integer status, String field, String text) {
        JsonObject o = new JsonObject();
        if (status != null) {
            o.addProperty("status", status);
        }
        o.addProperty(field, text);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean matches(JsonObject req, JsonObject item, String key) {
        return str(req, key).isEmpty() || str(req, key).equals(str(item, key));
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findUser(String email) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (!email.trim().isEmpty() && email.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "email_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, (int) num(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    /** Copies only the named fields of each record: what the app's model reads, not the store's own fields. */
    private static JsonArray pick(JsonArray list, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                if (e.getAsJsonObject().has(k)) {
                    o.add(k, e.getAsJsonObject().get(k));
                }
            }
            out.add(o);
        }
        return out;
    }

    /** Newest first by the given date field. */
    private static JsonArray sorted(List<JsonObject> items, String dateKey, String... keys) {
        items.sort(Comparator.comparing((JsonObject o) -> str(o, dateKey)).reversed());
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return pick(list, keys);
    }

    /** Decodes a base64 image (Android's Base64.DEFAULT wraps lines) and re-encodes it as PNG; null if it is no image. */
    private static byte[] png(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            if (img == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    /** A plain 320x180 PNG whose colour comes from the name. */
    private static byte[] placeholder(String name) throws IOException {
        int w = 320, h = 180;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
