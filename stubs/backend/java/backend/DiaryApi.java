// Stand-in for the app's backend server: the diary's materials (covers, backgrounds, stickers by label, brush
// patterns, tapes, hand-drawn and straight-line colours), its dictionaries and its fonts, from data/*.json.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class DiaryApi {
    private static Map<String, List<Map<String, Object>>> materials;
    private static Map<String, List<Map<String, Object>>> dictionaries;
    private static List<Map<String, Object>> fonts;

    private DiaryApi() {
    }

    static void reset() {
        TypeToken<Map<String, List<Map<String, Object>>>> type = new TypeToken<Map<String, List<Map<String, Object>>>>() {
        };
        materials = Backend.read("materials.json", type);
        dictionaries = Backend.read("dict.json", type);
        fonts = Backend.list("fonts.json");
    }

    static void setDictionary(String dictType, List<Map<String, Object>> entries) {
        if (entries == null) {
            dictionaries.remove(dictType);
        } else {
            dictionaries.put(dictType, entries);
        }
    }

    static void routes(Map<String, Function<Backend.Call, Object>> routes) {
        routes.put("getHnadAccount/material", DiaryApi::material);
        routes.put("getDictLable", call -> dictionaries.containsKey(call.str("dictType"))
                ? Backend.ok(AppApi.copies(dictionaries.get(call.str("dictType")))) : Backend.fail(500, "字典类型不存在"));
        routes.put("getFont", call -> Backend.ok(withUrls(fonts, "type", call.str("type"))));
    }

    /** modelName 1 covers, 2 backgrounds, 3 stickers (of labelName when given), 4 patterns, 5 tapes, 6 hand-drawn, 7 lines. */
    private static Object material(Backend.Call call) {
        List<Map<String, Object>> items = materials.get(call.str("modelName"));
        if (items == null) {
            return Backend.fail(500, "素材类型不存在");
        }
        return Backend.ok(withUrls(items, "labelName", call.str("labelName")));
    }

    private static List<Map<String, Object>> withUrls(List<Map<String, Object>> items, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (value.isEmpty() || value.equals(item.get(key))) {
                Map<String, Object> copy = Backend.copy(item);
                copy.put("url", Backend.url((String) item.get("url")));
                out.add(copy);
            }
        }
        return out;
    }
}
