// Stand-in for the app's backend server: the app-level calls made at start (OAID certificate, VPN / double-click
// report, ad-slot config, install report, feature switches, WeChat config, boot page) and the agreement pages.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class AppApi {
    private static Map<String, Map<String, Object>> apps;
    private static Map<String, Map<String, Object>> agreements;
    private static List<Map<String, Object>> adSlots;
    private static List<Map<String, Object>> features;

    private AppApi() {
    }

    static void reset() {
        apps = Backend.read("apps.json", new TypeToken<Map<String, Map<String, Object>>>() {
        });
        agreements = Backend.read("agreements.json", new TypeToken<Map<String, Map<String, Object>>>() {
        });
        adSlots = Backend.list("ad_config.json");
        features = Backend.list("features.json");
    }

    static void routes(Map<String, Function<Backend.Call, Object>> routes) {
        routes.put("getOaIdContent", AppApi::oaidContent);
        routes.put("upDate/vpnAndTwoDot", AppApi::report);
        routes.put("saveAppUserInfo", AppApi::report);
        routes.put("getAdLocationConfigurationInformation", call -> Backend.ok(copies(adSlots)));
        routes.put("getfeatureList", call -> app(call) == null ? unknownApp() : Backend.ok(copies(features)));
        routes.put("getWeChatConfig", AppApi::wechatConfig);
        routes.put("getBootPageLink", call -> app(call) == null ? unknownApp() : Backend.ok(Backend.url((String) app(call).get("guidePage"))));
        routes.put("getAppProductBase", AppApi::agreement);
    }

    static void setAd(int position, boolean show, String adSpaceId, int seconds) {
        Map<String, Object> slot = null;
        for (Map<String, Object> item : adSlots) {
            if (((Number) item.get("position")).intValue() == position) {
                slot = item;
            }
        }
        if (slot == null) {
            slot = new LinkedHashMap<>();
            slot.put("position", (long) position);
            adSlots.add(slot);
        }
        slot.put("adSpaceId", adSpaceId);
        slot.put("adShow", show);
        slot.put("showTime", (long) seconds);
        slot.put("adOpenTimeSeconds", (long) seconds);
    }

    private static Map<String, Object> app(Backend.Call call) {
        String packageName = call.str("packageName");
        return apps.get(packageName.isEmpty() ? call.str("packAgeName") : packageName);
    }

    static Object value(Backend.Call call, String key) {
        Map<String, Object> app = app(call);
        return app == null ? null : app.get(key);
    }

    private static Object unknownApp() {
        return Backend.fail(500, "应用未配置");
    }

    private static Object oaidContent(Backend.Call call) {
        Map<String, Object> app = app(call);
        if (app == null) {
            return unknownApp();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", Backend.url((String) app.get("oaidCert")));
        return Backend.ok(data);
    }

    private static Object report(Backend.Call call) {
        if (app(call) == null) {
            return unknownApp();
        }
        return call.str("deviceId").isEmpty() ? Backend.fail(500, "设备标识不能为空") : Backend.ok(null);
    }

    private static Object wechatConfig(Backend.Call call) {
        Map<String, Object> app = app(call);
        if (app == null) {
            return unknownApp();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", app.get("appId"));
        data.put("appSecret", app.get("appSecret"));
        data.put("productId", app.get("productId"));
        return Backend.ok(data);
    }

    private static Object agreement(Backend.Call call) {
        Map<String, Object> page = agreements.get(call.str("type"));
        if (app(call) == null || page == null) {
            return Backend.fail(500, "协议不存在");
        }
        return Backend.ok(Backend.url((String) page.get("page")));
    }

    static List<Map<String, Object>> copies(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            out.add(Backend.copy(item));
        }
        return out;
    }
}
