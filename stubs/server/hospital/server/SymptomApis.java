/*
 * Part of the hospital server stand-in (see HospitalServer): the symptom self-check's body parts,
 * symptoms and possible diseases.
 */
package hospital.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Seeded from seed-symptom.json beside the main seed file: "body_parts" {"id", "name"},
 * "symptoms" {"id", "body_id", "name"} and "diseases" {"class_id", "class_name", "dept_name",
 * "symptom_ids", "description"}.
 */
class SymptomApis {
    private final List<JSONObject> bodyParts;
    private final List<JSONObject> symptoms;
    private final List<JSONObject> diseases;

    SymptomApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-symptom.json");
        bodyParts = HospitalServer.list(seed.getJSONArray("body_parts"));
        symptoms = HospitalServer.list(seed.getJSONArray("symptoms"));
        diseases = HospitalServer.list(seed.getJSONArray("diseases"));
        server.api("Z004001", this::bodyParts);
        server.api("Z004002", this::symptomsOfBodyPart);
        server.api("Z004003", this::possibleDiseases);
        server.api("Z004004", this::disease);
    }

    private JSONObject bodyParts(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, bodyParts);
    }

    /** The symptoms of the part "body_id". */
    private JSONObject symptomsOfBodyPart(HospitalServer.Call call) throws JSONException {
        if (!call.params.has("body_id")) {
            return HospitalServer.fail(HospitalServer.FAIL, "缺少部位");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject symptom : symptoms) {
            if (symptom.getLong("body_id") == call.params.getLong("body_id")) {
                found.add(symptom);
            }
        }
        return HospitalServer.page(call, found);
    }

    /**
     * The diseases showing any of the symptoms in "symptom_id_list" (ids joined by commas), most
     * matching symptoms first, then the larger share of the disease's symptoms matched.
     */
    private JSONObject possibleDiseases(HospitalServer.Call call) throws JSONException {
        Set<Long> given = new HashSet<>();
        for (String id : call.params.optString("symptom_id_list").split(",")) {
            if (!id.trim().isEmpty()) {
                given.add(Long.parseLong(id.trim()));
            }
        }
        if (given.isEmpty()) {
            return HospitalServer.fail(HospitalServer.FAIL, "请选择症状");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject disease : diseases) {
            JSONArray ids = disease.getJSONArray("symptom_ids");
            int matched = 0;
            for (int i = 0; i < ids.length(); i++) {
                if (given.contains(ids.getLong(i))) {
                    matched++;
                }
            }
            if (matched > 0) {
                found.add(new JSONObject().put("class_id", disease.getLong("class_id"))
                        .put("class_name", disease.getString("class_name"))
                        .put("match_count", matched)
                        .put("share", (double) matched / ids.length()));
            }
        }
        found.sort(Comparator.comparingInt((JSONObject d) -> -d.optInt("match_count"))
                .thenComparingDouble(d -> -d.optDouble("share")));
        return HospitalServer.page(call, found);
    }

    /** The disease "class_id" with the names of its symptoms. */
    private JSONObject disease(HospitalServer.Call call) throws JSONException {
        for (JSONObject disease : diseases) {
            if (disease.getLong("class_id") == call.params.optLong("class_id")) {
                JSONArray ids = disease.getJSONArray("symptom_ids");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    for (JSONObject symptom : symptoms) {
                        if (symptom.getLong("id") == ids.getLong(i)) {
                            names.add(symptom.getString("name"));
                        }
                    }
                }
                return HospitalServer.ok().put("disease", new JSONObject(disease.toString())
                        .put("symptoms", String.join("、", names)));
            }
        }
        return HospitalServer.fail(HospitalServer.FAIL, "没有该疾病");
    }
}
