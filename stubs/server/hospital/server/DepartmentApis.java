/*
 * Part of the hospital server stand-in (see HospitalServer): departments, sub-departments, their
 * doctors and the doctors' clinic sessions.
 */
package hospital.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Seeded from seed-department.json beside the main seed file: "hospital_id"; "departments"
 * {"dept_id", "dept_name", "dept_info"}; "sub_departments" {"dept_id", "sec_dept_id",
 * "sec_dept_name", "sec_dept_info"}; "doctors" {"doct_id", "sec_dept_id", "doct_name",
 * "doct_title", "doct_type", "doct_info", "doct_phone", "photo", "regist_fee", "clinic_fee",
 * "address"}; "schedules" {"id", "doct_id", "day" (days after the start date), "am_pm_flag",
 * "reg_total"}. A doctor row carries its sub-department as "dept_id", "dept_name", "dept_info".
 */
class DepartmentApis {
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final long hospitalId;
    private final List<JSONObject> departments;
    private final List<JSONObject> subDepartments;
    private final List<JSONObject> doctors;
    private final List<JSONObject> schedules;

    DepartmentApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("hospital.seed", "stubs/server/seed.json")).resolveSibling("seed-department.json")),
                StandardCharsets.UTF_8));
        hospitalId = seed.getLong("hospital_id");
        departments = list(seed.getJSONArray("departments"));
        subDepartments = list(seed.getJSONArray("sub_departments"));
        doctors = list(seed.getJSONArray("doctors"));
        schedules = list(seed.getJSONArray("schedules"));
        LocalDate today = LocalDate.now();
        for (JSONObject schedule : schedules) {
            LocalDate date = today.plusDays(schedule.getInt("day"));
            schedule.put("pre_date", date.toString()).put("week_name", WEEK_NAMES[date.getDayOfWeek().ordinal()]);
        }
        server.api("G002001", this::departments);
        server.api("G002002", this::subDepartments);
        server.api("G002015", this::doctorsOfSubDepartment);
        server.api("G002004", this::doctorSchedules);
        server.api("Z003003", this::searchDoctors);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** All first-level departments. */
    private JSONObject departments(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, departments);
    }

    /** The sub-departments of department "dept_id". */
    private JSONObject subDepartments(HospitalServer.Call call) throws JSONException {
        String deptId = call.params.optString("dept_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject sub : subDepartments) {
            if (sub.optString("dept_id").equals(deptId)) {
                found.add(sub);
            }
        }
        return HospitalServer.page(call, found);
    }

    /** The doctors of sub-department "sec_dept_id". */
    private JSONObject doctorsOfSubDepartment(HospitalServer.Call call) throws JSONException {
        String secDeptId = call.params.optString("sec_dept_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject doctor : doctors) {
            if (doctor.optString("sec_dept_id").equals(secDeptId)) {
                found.add(doctorRow(doctor));
            }
        }
        return HospitalServer.page(call, found);
    }

    /** The doctors of hospital "hospital_id" whose name or sub-department name holds "keyword". */
    private JSONObject searchDoctors(HospitalServer.Call call) throws JSONException {
        String keyword = call.params.optString("keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject doctor : doctors) {
            JSONObject row = doctorRow(doctor);
            if (call.params.optLong("hospital_id") == hospitalId
                    && (row.optString("doct_name").contains(keyword) || row.optString("dept_name").contains(keyword))) {
                found.add(row);
            }
        }
        return HospitalServer.page(call, found);
    }

    /** The clinic sessions of doctor "doct_id" (in sub-department "sec_dept_id" when given), each with the doctor's data. */
    private JSONObject doctorSchedules(HospitalServer.Call call) throws JSONException {
        JSONObject doctor = null;
        for (JSONObject d : doctors) {
            if (d.optString("doct_id").equals(call.params.optString("doct_id"))
                    && (!call.params.has("sec_dept_id") || d.optString("sec_dept_id").equals(call.params.optString("sec_dept_id")))) {
                doctor = d;
            }
        }
        if (doctor == null) {
            return HospitalServer.fail(HospitalServer.FAIL, "没有该医生");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject schedule : schedules) {
            if (schedule.optString("doct_id").equals(doctor.optString("doct_id"))) {
                JSONObject row = doctorRow(doctor);
                for (String key : new String[]{"id", "pre_date", "week_name", "am_pm_flag", "reg_total"}) {
                    row.put(key, schedule.get(key));
                }
                for (String key : new String[]{"regist_fee", "clinic_fee", "address"}) {
                    row.put(key, doctor.get(key));
                }
                found.add(row);
            }
        }
        return HospitalServer.page(call, found);
    }

    /** A doctor as the lists show it, with its sub-department as dept_id, dept_name and dept_info. */
    private JSONObject doctorRow(JSONObject doctor) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"doct_id", "doct_name", "doct_title", "doct_type", "doct_info", "doct_phone", "photo"}) {
            row.put(key, doctor.get(key));
        }
        row.put("fee", doctor.get("clinic_fee"));
        for (JSONObject sub : subDepartments) {
            if (sub.optString("sec_dept_id").equals(doctor.optString("sec_dept_id"))) {
                row.put("dept_id", sub.get("sec_dept_id")).put("dept_name", sub.get("sec_dept_name"))
                        .put("dept_info", sub.get("sec_dept_info"));
            }
        }
        return row;
    }
}
