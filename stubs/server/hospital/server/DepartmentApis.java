/*
 * Part of the hospital server stand-in (see HospitalServer): departments, sub-departments and
 * their doctors.
 */
package hospital.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Seeded from seed-department.json beside the main seed file: "hospital_id"; "departments"
 * {"dept_id", "dept_name", "dept_info"}; "sub_departments" {"dept_id", "sec_dept_id",
 * "sec_dept_name", "sec_dept_info"}; "doctors" {"doct_id", "sec_dept_id", "doct_name",
 * "doct_title", "doct_type", "doct_info", "doct_phone", "photo", "regist_fee", "clinic_fee",
 * "address"}. A doctor row carries its sub-department as "dept_id", "dept_name", "dept_info". The
 * doctors' sessions are RegistrationApis'.
 */
class DepartmentApis {
    private final long hospitalId;
    private final List<JSONObject> departments;
    private final List<JSONObject> subDepartments;
    private final List<JSONObject> doctors;

    DepartmentApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-department.json");
        hospitalId = seed.getLong("hospital_id");
        departments = HospitalServer.list(seed.getJSONArray("departments"));
        subDepartments = HospitalServer.list(seed.getJSONArray("sub_departments"));
        doctors = HospitalServer.list(seed.getJSONArray("doctors"));
        server.api("G002001", this::departments);
        server.api("G002002", this::subDepartments);
        server.api("G002015", this::doctorsOfSubDepartment);
        server.api("G002003", this::doctorsOfSubDepartment);
        server.api("Z003003", this::searchDoctors);
    }

    /** All first-level departments. */
    private JSONObject departments(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, departments);
    }

    /** The sub-departments of department "dept_id". */
    private JSONObject subDepartments(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, HospitalServer.where(subDepartments, call, "dept_id", "dept_id"));
    }

    /** The doctors of sub-department "sec_dept_id". */
    private JSONObject doctorsOfSubDepartment(HospitalServer.Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject doctor : HospitalServer.where(doctors, call, "sec_dept_id", "sec_dept_id")) {
            found.add(doctorRow(doctor));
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

    /** The seeded doctor "doct_id", or null. */
    JSONObject doctor(String doctId) {
        for (JSONObject doctor : doctors) {
            if (doctor.optString("doct_id").equals(doctId)) {
                return doctor;
            }
        }
        return null;
    }

    /** A doctor as the lists show it, with its sub-department as dept_id, dept_name and dept_info. */
    JSONObject doctorRow(JSONObject doctor) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"doct_id", "doct_name", "doct_title", "doct_type", "doct_info", "doct_phone", "photo",
                "regist_fee", "clinic_fee", "address"}) {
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
