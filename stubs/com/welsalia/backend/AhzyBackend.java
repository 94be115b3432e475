// Stand-in for the app's backend (the server behind com.welsalia.common.net.AhzyApi): an okhttp
// MockWebServer on this machine. It answers ad options, goods and update info from stubs/backend.json
// and keeps what it is sent in memory: sign-in by WeChat code (resolved to its account by the WeChat
// stand-in), QQ openid, phone code, one-key phone token (taken as the phone number) or device number
// finds or creates the user, tokens name the user, statistics are kept. Orders stay unpaid until a pay
// stand-in that a test has set paid gives the provider's notice, paid(); an Alipay agreement is signed
// when its first order is paid. Replies use AhzyApi's envelope {code, msg, data}; an unknown or
// expired token gets HTTP 401.
package com.welsalia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class AhzyBackend extends Dispatcher {
    /** Url (com.welsalia.common.net) reads this system property. */
    public static final String URL_PROPERTY = "ahzy.api";
    private static final File DATA = new File("stubs/backend.json");
    private static MockWebServer server;
    private static AhzyBackend backend;

    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();      // "TYPE:loginId" -> user
    private final Map<String, JsonObject> tokens = new HashMap<>();     // access token -> user
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();     // uuid -> "phone:code"
    private final Map<String, JsonObject> orders = new HashMap<>();     // outTradeNo or prepayId -> order
    private final List<JsonElement> statistics = new ArrayList<>();
    private final Random random = new Random();

    private AhzyBackend(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts the server once per process and points Url at it; every call reloads the data file and
     * forgets users, orders and statistics. Returns the server's address.
     */
    public static synchronized String start() throws IOException {
        backend = new AhzyBackend(JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        server.setDispatcher(backend);
        String url = "http://" + server.getHostName() + ":" + server.getPort();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() throws IOException {
        if (server != null) server.shutdown();
        server = null;
        System.clearProperty(URL_PROPERTY);
    }

    /** The data loaded by start(); a test may change it (e.g. turn an ad option off). */
    public static JsonObject data() { return backend.data; }

    /** Statistics received so far. */
    public static List<JsonElement> statistics() { return backend.statistics; }

    /** The code "texted" to a phone for the uuid that api/user/phone-code answered. */
    public static String phoneCode(String uuid) {
        String sent = backend.phoneCodes.get(uuid);
        return sent == null ? null : sent.substring(sent.indexOf(':') + 1);
    }

    /**
     * The pay provider's notice, given by a pay stand-in when (and only when) a test has set it paid:
     * the order (outTradeNo or WeChat prepayId) answers paid, once, and its user gets what the good
     * gives: a duration good makes a member until "days" after today or the later expiry, a count good
     * adds "count" tokens.
     */
    public static void paid(String orderId) {
        synchronized (backend) {
            JsonObject order = backend.orders.get(orderId);
            if (order == null || order.get("paid").getAsBoolean()) return;
            order.addProperty("paid", true);
            JsonObject good = order.get("goodsId").isJsonNull() ? null : backend.good(order.get("goodsId").getAsLong());
            if (good == null || !order.get("user").isJsonObject()) return;
            JsonObject user = order.getAsJsonObject("user");
            if ("BUY_COUNT".equals(str(good, "goodType"))) {
                user.addProperty("goodTokens", user.get("goodTokens").getAsInt() + good.get("count").getAsInt());
            } else if ("BUY_DURATION".equals(str(good, "goodType"))) {
                String expire = str(user, "expireTime");
                LocalDate from = expire == null || LocalDate.parse(expire).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(expire);
                user.addProperty("mStatus", true);
                user.addProperty("expireTime", from.plusDays(good.get("days").getAsLong()).toString());
            }
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        JsonElement body = request.getBodySize() > 0 ? JsonParser.parseString(request.getBody().readUtf8()) : null;
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String auth = request.getHeader("Authorization");
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        switch (path) {
            case "api/user/login":
                String type = str(in, "type"), loginId = url.queryParameter("loginId");
                // WeChat's one-time code names its account only through WeChat's server
                if ("WECHAT".equals(type)) loginId = WXAPIFactory.openId(str(in, "token"));
                if (loginId == null || loginId.isEmpty()) return fail(400, "登录参数错误");
                return ok(login(type + ":" + loginId));
            case "api/user/phone-one-key-login":
                // Umeng's verify server would resolve the one-key token to the phone number
                String number = str(in, "token");
                if (number == null || url.queryParameter("verifyId") == null) return fail(400, "登录参数错误");
                return ok(login("PHONE:" + number));
            case "api/user/phone-code":
                String uuid = UUID.randomUUID().toString();
                phoneCodes.put(uuid, str(in, "phone") + ":" + String.format("%06d", random.nextInt(1000000)));
                JsonObject sent = new JsonObject();
                sent.addProperty("uuid", uuid);
                return ok(sent);
            case "api/user/phone-code-login":
                String phone = url.queryParameter("loginId");
                if (!(phone + ":" + str(in, "code")).equals(phoneCodes.remove(String.valueOf(str(in, "uuid"))))) return fail(400, "验证码错误");
                return ok(login("PHONE:" + phone));
            case "api/user/refresh-token":
                JsonObject owner = refreshTokens.remove(String.valueOf(url.queryParameter("refreshToken")));
                return owner == null ? new MockResponse().setResponseCode(401) : ok(session(owner));
            case "api/goods":
                return ok(goods(null, url.queryParameter("goodType")));
            case "api/goods/first-discount":
                JsonArray ids = new JsonArray();
                for (JsonElement id : body.getAsJsonArray()) {
                    JsonObject good = good(id.getAsLong());
                    if (good != null && good.has("discountPrice")) ids.add(id);
                }
                return ok(ids);
            case "api/app/update":
                return ok(data.get("update"));
            case "api/app/ad-options":
                return ok(data.get("adOption"));
            case "api/statistics":
                body.getAsJsonArray().forEach(statistics::add);
                return ok(true);
            case "api/order/wechat/without-token":
            case "api/order/alipay/without-token":
            case "api/alipay-sign/pay":
                return ok(order(path, in, user));
            case "api/order/wechat/status":
            case "api/order/alipay/status":
            case "api/order/wechat/without-token/status":
            case "api/order/alipay/without-token/status":
                JsonObject order = orders.get(String.valueOf(url.queryParameter(path.contains("wechat/without") ? "prepayId" : "outTradeNo")));
                if (order == null) return fail(404, "订单不存在");
                if (!path.contains("without")) return ok(order.get("paid"));
                JsonObject status = new JsonObject();
                status.addProperty("status", order.get("paid").getAsBoolean() ? "SUCCESS" : "NOTPAY");
                return ok(status);
            case "api/alipay-sign/apply":
                // the agreement's sign string is its first order, which signs it when paid
                JsonObject sign = new JsonObject(), first = order(path, in, user);
                sign.addProperty("recordId", orders.size() + 1);
                sign.add("sign", first.get("body"));
                sign.add("outTradeNo", first.get("outTradeNo"));
                orders.put("sign:" + sign.get("recordId"), sign);
                return ok(sign);
        }
        if (path.startsWith("api/goods/group/")) return ok(goods(path.substring(16), url.queryParameter("goodType")));
        if (path.startsWith("api/goods/")) {
            JsonObject good = good(Long.parseLong(path.substring(10)));
            return good == null ? fail(404, "商品不存在") : ok(good);
        }
        if (path.startsWith("api/alipay-sign/")) {
            JsonObject sign = orders.get("sign:" + path.substring(16));
            if (sign == null) return fail(404, "签约不存在");
            JsonObject signStatus = new JsonObject();
            signStatus.addProperty("status", orders.get(str(sign, "outTradeNo")).get("paid").getAsBoolean() ? "NORMAL" : "TEMP");
            signStatus.add("outTradeNo", sign.get("outTradeNo"));
            return ok(signStatus);
        }
        if (!path.startsWith("api/user/") && !path.startsWith("api/order/")) return fail(404, "not found: " + path);
        // Everything below needs a signed-in user.
        if (user == null) return new MockResponse().setResponseCode(401);
        switch (path) {
            case "api/user/info":
                return ok(user);
            case "api/user/logout":
                tokens.remove(auth.substring(7));
                return ok(true);
            case "api/user/good-token":
                JsonObject remain = new JsonObject();
                remain.add("remainCount", user.get("goodTokens"));
                return ok(remain);
            case "api/user/good-token/consume":
                int left = user.get("goodTokens").getAsInt();
                if (left <= 0) return fail(400, "次数不足");
                user.addProperty("goodTokens", left - 1);
                return ok(true);
            case "api/order/wechat":
            case "api/order/alipay":
                return ok(order(path, in, user));
        }
        return fail(404, "not found: " + path);
    }

    private JsonObject login(String key) {
        JsonObject user = users.get(key);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("packetId", 1000 + users.size());
            user.addProperty("nickName", "用户" + user.get("packetId"));
            user.addProperty("mStatus", false);
            user.addProperty("goodTokens", 0);
            users.put(key, user);
        }
        return session(user);
    }

    private JsonObject session(JsonObject user) {
        JsonObject resp = new JsonObject();
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, user);
        refreshTokens.put(refresh, user);
        resp.addProperty("access_token", access);
        resp.addProperty("refresh_token", refresh);
        resp.addProperty("expires_in", 7200);
        resp.add("user_info", user);
        return resp;
    }

    private JsonArray goods(String group, String goodType) {
        JsonArray list = new JsonArray();
        JsonArray ids = group == null ? null : data.getAsJsonObject("goodGroups").getAsJsonArray(group);
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            if ((group == null || (ids != null && ids.contains(good.get("id")))) && good.get("goodType").getAsString().equals(goodType)) list.add(good);
        }
        return list;
    }

    private JsonObject good(long id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Creates an unpaid order of the user and good and answers what the pay channel needs to start paying it. */
    private JsonObject order(String path, JsonObject in, JsonObject user) {
        String outTradeNo = String.valueOf(System.currentTimeMillis()) + (orders.size() + 1);
        JsonObject order = new JsonObject(), resp = new JsonObject();
        order.addProperty("paid", false);
        order.add("goodsId", in.get("goodsId"));
        order.add("user", user);
        orders.put(outTradeNo, order);
        resp.addProperty("outTradeNo", outTradeNo);
        if (path.contains("wechat")) {
            JsonObject weChat = data.getAsJsonObject("weChat"), signMap = new JsonObject();
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            orders.put(prepayId, order);
            signMap.addProperty("appid", weChat.get("appId").getAsString());
            signMap.addProperty("partnerid", weChat.get("partnerId").getAsString());
            signMap.addProperty("prepayid", prepayId);
            signMap.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            signMap.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            signMap.addProperty("package", "Sign=WXPay");
            signMap.addProperty("sign", md5(new Gson().toJson(signMap)));
            resp.add("signMap", signMap);
        } else {
            // Unlike an Alipay order string made with Alipay's server SDK, this one carries no
            // app_id, method, sign_type or sign, only the trade number and amount in biz_content.
            resp.addProperty("body", "alipay_sdk=stand-in&biz_content=%7B%22out_trade_no%22%3A%22" + outTradeNo + "%22%2C%22total_amount%22%3A%22" + str(in, "fee") + "%22%7D");
        }
        return resp;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse ok(Object data) {
        return reply(200, "success", new Gson().toJsonTree(data));
    }

    private static MockResponse fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private static MockResponse reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(new Gson().toJson(o));
    }
}
