// Stand-in for the app's backend server: accounts (WeChat sign-in by code, tokens, profile, logout, log-off),
// VIP state, the member price plans of data/plans.json and pay orders, which stay unpaid.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

final class AccountApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new LinkedHashMap<>();
    private static final List<Map<String, Object>> orders = new ArrayList<>();
    private static List<Map<String, Object>> plans;
    private static long nextId;

    private AccountApi() {
    }

    static void reset() {
        users.clear();
        tokens.clear();
        orders.clear();
        nextId = 1001;
        for (Map<String, Object> user : Backend.list("users.json")) {
            users.put((String) user.get("id"), user);
            nextId = Math.max(nextId, Long.parseLong((String) user.get("id")) + 1);
        }
        plans = Backend.list("plans.json");
    }

    static void routes(Map<String, Function<Backend.Call, Object>> routes) {
        routes.put("weChatLogin", AccountApi::wechatLogin);
        routes.put("refreshToken", AccountApi::refreshToken);
        routes.put("getHandAppUser", call -> signedIn(call, AccountApi::profile));
        routes.put("saveHandAppUser", call -> signedIn(call, AccountApi::saveProfile));
        routes.put("logout", call -> signedIn(call, (user, c) -> {
            tokens.values().removeIf(id -> id.equals(user.get("id")));
            return Backend.reply(0, "退出登录成功", null);
        }));
        routes.put("logoff", call -> signedIn(call, (user, c) -> {
            tokens.values().removeIf(id -> id.equals(user.get("id")));
            users.remove((String) user.get("id"));
            return Backend.reply(0, "注销成功", null);
        }));
        routes.put("vipInfo", call -> signedIn(call, (user, c) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("member", user.get("member"));
            data.put("time", user.get("time"));
            return Backend.ok(data);
        }));
        routes.put("getOverTime", call -> signedIn(call, (user, c) -> Backend.ok(user.get("time"))));
        routes.put("getAppConfigMembersPricePackage", call -> Backend.ok(AppApi.copies(plans)));
        routes.put("wx/pay/createOrderByConfig", call -> signedIn(call, (user, c) -> order(user, c, "wechat")));
        routes.put("alipay/appAilPay", call -> signedIn(call, (user, c) -> order(user, c, "alipay")));
    }

    static void setVip(String userId, boolean member, String time) {
        Map<String, Object> user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        user.put("member", member);
        user.put("time", time == null ? "" : time);
    }

    static void expireTokens() {
        tokens.clear();
    }

    private static Object signedIn(Backend.Call call, Handler handler) {
        String id = call.token == null ? null : tokens.get(call.token);
        Map<String, Object> user = id == null ? null : users.get(id);
        return user == null ? Backend.fail(10020, "登录已过期，请重新登录") : handler.handle(user, call);
    }

    /** The code stands for a WeChat account: the same code signs in the same user, a new one makes a new user. */
    private static Object wechatLogin(Backend.Call call) {
        String code = call.str("code");
        if (code.isEmpty()) {
            return Backend.fail(500, "授权码无效");
        }
        Map<String, Object> user = null;
        for (Map<String, Object> known : users.values()) {
            if (code.equals(known.get("openid"))) {
                user = known;
            }
        }
        if (user == null) {
            String id = String.valueOf(nextId++);
            user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("openid", code);
            user.put("name", "微信用户" + id);
            user.put("avatar", "files/img/avatar.png");
            user.put("sing", "");
            user.put("member", false);
            user.put("time", "");
            users.put(id, user);
        }
        Map<String, Object> data = session(user);
        data.put("id", user.get("id"));
        data.put("nickname", user.get("name"));
        data.put("headImgUrl", Backend.url((String) user.get("avatar")));
        return Backend.ok(data);
    }

    private static Object refreshToken(Backend.Call call) {
        Map<String, Object> user = users.get(call.str("userId"));
        return user == null ? Backend.fail(500, "用户不存在") : Backend.ok(session(user));
    }

    private static Map<String, Object> session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (String) user.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        return data;
    }

    private static Object profile(Map<String, Object> user, Backend.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.get("name"));
        data.put("avatar", Backend.url((String) user.get("avatar")));
        data.put("sing", user.get("sing"));
        return Backend.ok(data);
    }

    private static Object saveProfile(Map<String, Object> user, Backend.Call call) {
        if (call.str("name").isEmpty()) {
            return Backend.fail(500, "昵称不能为空");
        }
        user.put("name", call.str("name"));
        if (!call.str("avatar").isEmpty()) {
            user.put("avatar", call.str("avatar"));
        }
        user.put("sing", call.str("sing"));
        return Backend.reply(0, "保存成功", null);
    }

    /** Records an unpaid order for the plan; WeChat gets its pay parameters, Alipay its order string (code 200). */
    private static Object order(Map<String, Object> user, Backend.Call call, String payWay) {
        Map<String, Object> plan = null;
        for (Map<String, Object> item : plans) {
            if (String.valueOf(item.get("id")).equals(call.str("id"))) {
                plan = item;
            }
        }
        if (plan == null) {
            return Backend.fail(500, "套餐不存在");
        }
        String now = LocalDateTime.now().format(TIME);
        String orderNo = now.replaceAll("\\D", "") + String.format("%04d", orders.size() + 1);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("userId", user.get("id"));
        order.put("planId", plan.get("id"));
        order.put("amount", plan.get("price"));
        order.put("payWay", payWay);
        order.put("status", "unpaid");
        order.put("createTime", now);
        orders.add(order);
        Object appId = AppApi.value(call, "wechat".equals(payWay) ? "appId" : "alipayAppId");
        if (appId == null) {
            return Backend.fail(500, "应用未配置");
        }
        if ("alipay".equals(payWay)) {
            String content = "app_id=" + appId + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\""
                    + plan.get("price") + "\",\"subject\":\"" + plan.get("permanent") + "\"}&charset=utf-8"
                    + "&method=alipay.trade.app.pay&timestamp=" + now + "&version=1.0";
            return Backend.reply(200, "success", content + "&sign=" + md5(content));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", appId);
        data.put("partnerid", "1900000109");
        // In this stub the prepay id is made up from the local order number; a real WeChat Pay app
        // payment needs a prepay id issued by WeChat Pay's own order API, so no payment can
        // complete with this one.
        data.put("prepayid", "wx" + orderNo);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        data.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        data.put("orderNo", orderNo);
        StringBuilder signed = new StringBuilder();
        new TreeMap<>(data).forEach((key, value) -> signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(value));
        data.put("sign", md5(signed.toString()));
        return Backend.reply(200, "success", data);
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Handler {
        Object handle(Map<String, Object> user, Backend.Call call);
    }
}
