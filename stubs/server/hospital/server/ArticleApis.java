/*
 * Part of the hospital server stand-in (see HospitalServer): health articles, medicine news and
 * the medicine classes.
 */
package hospital.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seeded from seed-article.json beside the main seed file: "news" {"id", "class_id" or the
 * weekly article's "week_id", "title", "date", "photo", "content"}, "articles" {"id",
 * "class_id", "title", "date", "photo", "content"}, "medicine_classes" {"id", "name"} and
 * "medicines" {"id", "class_id", "name", "indication", "usage"}. Lists are newest first.
 */
class ArticleApis {
    private final List<JSONObject> news;
    private final List<JSONObject> articles;
    private final List<JSONObject> medicineClasses;
    private final List<JSONObject> medicines;

    ArticleApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-article.json");
        news = HospitalServer.list(seed.getJSONArray("news"));
        articles = HospitalServer.list(seed.getJSONArray("articles"));
        medicineClasses = HospitalServer.list(seed.getJSONArray("medicine_classes"));
        medicines = HospitalServer.list(seed.getJSONArray("medicines"));
        server.api("Z002001", call -> rows(call, news));
        server.api("Z002002", call -> detail(call, news, "news"));
        server.api("Z002003", this::weekly);
        server.api("Z002004", call -> rows(call, articles));
        server.api("Z002006", call -> detail(call, articles, "article"));
        server.api("Z005001", call -> HospitalServer.page(call, medicineClasses));
        server.api("Z005002", this::medicinesOfClass);
        server.api("Z005003", this::medicine);
    }

    /** The list row of an article: no content. */
    private static JSONObject row(JSONObject item) throws JSONException {
        return new JSONObject().put("id", item.getLong("id")).put("title", item.getString("title"))
                .put("date", item.getString("date")).put("photo", item.optString("photo"));
    }

    private static JSONObject find(List<JSONObject> items, long id) {
        for (JSONObject item : items) {
            if (item.optLong("id") == id) {
                return item;
            }
        }
        return null;
    }

    /** The items of class "class_id", newest first, as rows. */
    private static JSONObject rows(HospitalServer.Call call, List<JSONObject> items) throws JSONException {
        if (!call.params.has("class_id")) {
            return HospitalServer.fail(HospitalServer.FAIL, "缺少分类");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.has("class_id") && item.getLong("class_id") == call.params.getLong("class_id")) {
                found.add(row(item));
            }
        }
        found.sort(Comparator.comparing((JSONObject item) -> item.optString("date")).reversed());
        return HospitalServer.page(call, found);
    }

    /** The item "id" whole, under key. */
    private static JSONObject detail(HospitalServer.Call call, List<JSONObject> items, String key) throws JSONException {
        JSONObject item = find(items, call.params.optLong("id"));
        if (item == null) {
            return HospitalServer.fail(HospitalServer.FAIL, "没有该文章");
        }
        return HospitalServer.ok().put(key, item);
    }

    /** The weekly article "id" under "news" and the rows of its sub-articles under "list". */
    private JSONObject weekly(HospitalServer.Call call) throws JSONException {
        JSONObject reply = detail(call, news, "news");
        if (reply.getInt("R") != HospitalServer.OK) {
            return reply;
        }
        JSONArray subArticles = new JSONArray();
        for (JSONObject item : news) {
            if (item.optLong("week_id") == call.params.optLong("id")) {
                subArticles.put(row(item));
            }
        }
        return reply.put("list", subArticles);
    }

    /** The medicines of class "class_id": id and name. */
    private JSONObject medicinesOfClass(HospitalServer.Call call) throws JSONException {
        if (!call.params.has("class_id")) {
            return HospitalServer.fail(HospitalServer.FAIL, "缺少分类");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject medicine : medicines) {
            if (medicine.getLong("class_id") == call.params.getLong("class_id")) {
                found.add(new JSONObject().put("id", medicine.getLong("id")).put("name", medicine.getString("name")));
            }
        }
        return HospitalServer.page(call, found);
    }

    /** The medicine whose id is "class_id". */
    private JSONObject medicine(HospitalServer.Call call) throws JSONException {
        JSONObject medicine = find(medicines, call.params.optLong("class_id"));
        if (medicine == null) {
            return HospitalServer.fail(HospitalServer.FAIL, "没有该药品");
        }
        return HospitalServer.ok().put("medicine", medicine);
    }
}
