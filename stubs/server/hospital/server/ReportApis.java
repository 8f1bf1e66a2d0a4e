/*
 * Part of the hospital server stand-in (see HospitalServer): a patient's lab reports and
 * examinations, and the surgery records of a case.
 */
package hospital.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Seeded from seed-report.json beside the main seed file: "lab_reports" (list fields "his_id",
 * "type", "check_name", "oeder_date", "name", "age", the detail's fields and its "list" of items),
 * "examinations" ("check_no", "rowid", "check_name", "check_date" and the detail's fields), both
 * under the "patient_id" the app sends (the card number); and the surgery records of a case
 * ("case_no"): "operation_applies" ("unique_id", ...), "operation_schedules" ("unique_id",
 * "apply_no", ...), "operation_progress" ("apply_no", ...).
 */
class ReportApis {
    private final List<JSONObject> labReports;
    private final List<JSONObject> examinations;
    private final List<JSONObject> applies;
    private final List<JSONObject> schedules;
    private final List<JSONObject> progress;

    ReportApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-report.json");
        labReports = HospitalServer.list(seed.getJSONArray("lab_reports"));
        examinations = HospitalServer.list(seed.getJSONArray("examinations"));
        applies = HospitalServer.list(seed.getJSONArray("operation_applies"));
        schedules = HospitalServer.list(seed.getJSONArray("operation_schedules"));
        progress = HospitalServer.list(seed.getJSONArray("operation_progress"));
        server.loginApi("C010001", this::labReports);
        server.loginApi("C010002", this::labReport);
        server.loginApi("C010003", this::examinations);
        server.loginApi("C010004", this::examination);
        server.loginApi("S001001", this::applies);
        server.loginApi("S001002", this::progress);
        server.loginApi("S001003", this::schedules);
    }

    /** The one record found, its fields at the top level of the reply. */
    private static JSONObject detail(List<JSONObject> found) throws JSONException {
        if (found.isEmpty()) {
            return HospitalServer.fail(HospitalServer.FAIL, "未找到该报告单");
        }
        return new JSONObject(found.get(0).toString()).put("R", HospitalServer.OK);
    }

    private JSONObject labReports(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, HospitalServer.where(labReports, call, "patient_id", "patient_id"));
    }

    private JSONObject labReport(HospitalServer.Call call) throws JSONException {
        return detail(HospitalServer.where(labReports, call, "his_id", "his_id", "type", "type"));
    }

    /** A page of the patient's examinations, under "checkList". */
    private JSONObject examinations(HospitalServer.Call call) throws JSONException {
        JSONObject reply = HospitalServer.page(call, HospitalServer.where(examinations, call, "patient_id", "patient_id"));
        return reply.put("checkList", reply.remove("list"));
    }

    private JSONObject examination(HospitalServer.Call call) throws JSONException {
        return detail(HospitalServer.where(examinations, call, "check_no", "check_no", "rowid", "rowid"));
    }

    /** The applications of the case number sent as "bed_number". */
    private JSONObject applies(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, HospitalServer.where(applies, call, "case_no", "bed_number"));
    }

    /** The schedule of the application whose unique id is sent as "schedule_id". */
    private JSONObject schedules(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, HospitalServer.where(schedules, call, "unique_id", "schedule_id"));
    }

    /** The progress of the case "bed_number" under the application number sent as "schedule_id". */
    private JSONObject progress(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, HospitalServer.where(progress, call, "case_no", "bed_number", "apply_no", "schedule_id"));
    }
}
