// Stand-in for the app's backend server: the driving-test question bank (count, practice pages, mock-exam
// draws, topic PDFs) from data/questions_k1.json and questions_k4.json, and the feedback box.
package backend;

import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class ExamApi {
    private static final Map<String, List<Map<String, Object>>> questions = new LinkedHashMap<>();
    private static final List<Map<String, Object>> feedback = new ArrayList<>();
    private static Map<String, String> topics;
    private static Random random;

    private ExamApi() {
    }

    static void reset() {
        questions.put("k1", Backend.list("questions_k1.json"));
        questions.put("k4", Backend.list("questions_k4.json"));
        topics = Backend.read("topics.json", new TypeToken<Map<String, String>>() {
        });
        random = new Random(1);
        feedback.clear();
    }

    static void routes(Map<String, Function<Backend.Call, Object>> routes) {
        routes.put("getTotal", call -> subject(call) == null ? noSubject() : Backend.ok(subject(call).size()));
        routes.put("getQList", ExamApi::questionList);
        routes.put("appUser/feedback/save", ExamApi::saveFeedback);
    }

    private static List<Map<String, Object>> subject(Backend.Call call) {
        return questions.get(call.str("examinationType"));
    }

    private static Object noSubject() {
        return Backend.fail(500, "科目不存在");
    }

    /** questType 3-7: the topic's PDF; "2": a shuffled mock-exam draw of at most limit; else page curPage of limit. */
    private static Object questionList(Backend.Call call) {
        List<Map<String, Object>> all = subject(call);
        if (all == null) {
            return noSubject();
        }
        String subject = call.str("examinationType");
        String questType = call.str("questType");
        if (topics.containsKey(questType)) {
            String file = "files/pdf/" + subject + "_" + questType + ".pdf";
            if (!Files.isRegularFile(Backend.data.resolve(file))) {
                return Backend.fail(500, "暂无资料");
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", subject + "_" + questType);
            item.put("title", topics.get(questType));
            item.put("examinationType", subject);
            item.put("questType", questType);
            item.put("fileUrl", Backend.url(file));
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(item);
            return Backend.ok(data);
        }
        int limit = call.integer("limit", all.size());
        limit = limit <= 0 ? all.size() : limit;
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> picked;
        if ("2".equals(questType)) {
            picked = new ArrayList<>(all);
            Collections.shuffle(picked, random);
            picked = picked.subList(0, Math.min(limit, picked.size()));
            data.put("total", picked.size());
        } else {
            int page = Math.max(1, call.integer("curPage", 1));
            int from = (int) Math.min((long) (page - 1) * limit, all.size());
            picked = all.subList(from, Math.min(from + limit, all.size()));
            data.put("total", all.size());
            data.put("curPage", page);
            data.put("limit", limit);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> question : picked) {
            Map<String, Object> item = Backend.copy(question);
            item.put("fileUrl", Backend.url((String) question.get("fileUrl")));
            list.add(item);
        }
        data.put("list", list);
        return Backend.ok(data);
    }

    private static Object saveFeedback(Backend.Call call) {
        String content = call.str("feedbackContennt").isEmpty() ? call.str("feedbackContent") : call.str("feedbackContennt");
        if (content.isEmpty()) {
            return Backend.fail(500, "反馈内容不能为空");
        }
        Map<String, Object> entry = Backend.copy(call.body);
        entry.put("id", (long) feedback.size() + 1);
        feedback.add(entry);
        return Backend.reply(0, "提交成功", null);
    }
}
