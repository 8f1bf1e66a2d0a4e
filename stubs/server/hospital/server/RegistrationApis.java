/*
 * Part of the hospital server stand-in (see HospitalServer): the doctors' clinic sessions with
 * their places, appointments and same-day registrations, the booking history, cancelling, the
 * waiting queues and the doctors' suspended sessions.
 */
package hospital.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Seeded from seed-registration.json beside the main seed file: "schedules" (appointment
 * sessions), "today_schedules" (same-day sessions), "time_slots" per half-day, "queues" and
 * "stop_notices"; the doctors are DepartmentApis'. A session's "reg_total" is its number of
 * places; each active booking takes one, a cancel gives it back. A time slot's "pre_id" is the
 * session id, "-" and the slot's index.
 */
class RegistrationApis {
    /** The code of a refusal: the app's RequestFail toasts its text (it stays silent on code 0). */
    private static final int REFUSED = 400;
    private static final String BOOKED = "已预约";
    private static final String UNPAID = "未支付";
    private static final String CANCELLED = "已取消";
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final DepartmentApis departments;
    /** Session id to session: "id", "doct_id", "am_pm_flag", "reg_total", "pre_date", "week_name", "today". */
    private final Map<String, JSONObject> schedules = new LinkedHashMap<>();
    private final JSONObject timeSlots;
    private final List<JSONObject> queues;
    private final List<JSONObject> stopNotices;
    private final List<JSONObject> bookings = new ArrayList<>();
    private final LocalDate today = LocalDate.now();

    RegistrationApis(HospitalServer server, DepartmentApis departments) throws IOException, JSONException {
        this.departments = departments;
        JSONObject seed = HospitalServer.seedFile("seed-registration.json");
        for (JSONObject schedule : HospitalServer.list(seed.getJSONArray("schedules"))) {
            addSchedule(schedule, schedule.getInt("day"), false);
        }
        for (JSONObject schedule : HospitalServer.list(seed.getJSONArray("today_schedules"))) {
            addSchedule(schedule, 0, true);
        }
        timeSlots = seed.getJSONObject("time_slots");
        queues = HospitalServer.list(seed.getJSONArray("queues"));
        stopNotices = HospitalServer.list(seed.getJSONArray("stop_notices"));
        server.api("G002004", call -> sessions(call, false));
        server.api("G002005", call -> call.params.has("id") ? timeSlots(call) : sessions(call, true));
        server.loginApi("G002007", this::book);
        server.loginApi("G002008", this::cancel);
        server.loginApi("G002009", this::history);
        server.loginApi("G002010", this::detail);
        server.loginApi("Queue", this::queue);
        server.api("StopSchedule", this::stopNotices);
    }

    private void addSchedule(JSONObject seed, int day, boolean sameDay) throws JSONException {
        LocalDate date = today.plusDays(day);
        schedules.put(seed.getString("id"), new JSONObject(seed.toString()).put("today", sameDay)
                .put("pre_date", date.toString()).put("week_name", WEEK_NAMES[date.getDayOfWeek().ordinal()]));
    }

    /** The places of a session not taken by an active booking. */
    private int placesLeft(JSONObject schedule) {
        int left = schedule.optInt("reg_total");
        for (JSONObject booking : bookings) {
            if (booking.optString("schedule_id").equals(schedule.optString("id"))
                    && !CANCELLED.equals(booking.optString("status"))) {
                left--;
            }
        }
        return left;
    }

    /** The time slots of session "id", none when its places are gone. */
    private JSONObject timeSlots(HospitalServer.Call call) throws JSONException {
        JSONObject schedule = schedules.get(call.params.optString("id"));
        if (schedule == null) {
            return HospitalServer.fail(REFUSED, "没有该排班");
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray slots = timeSlots.optJSONArray(schedule.optString("am_pm_flag"));
        for (int i = 0; placesLeft(schedule) > 0 && slots != null && i < slots.length(); i++) {
            found.add(new JSONObject().put("pre_id", schedule.optString("id") + "-" + i).put("pre_time", slots.get(i)));
        }
        return HospitalServer.page(call, found);
    }

    /**
     * The appointment sessions (G002004) or today's sessions (G002005) of doctor "doct_id", in
     * sub-department "sec_dept_id" when given: each the doctor's row with the session and its total
     * ("td_no") and free ("od_no") places.
     */
    private JSONObject sessions(HospitalServer.Call call, boolean sameDay) throws JSONException {
        JSONObject doctor = departments.doctor(call.params.optString("doct_id"));
        if (doctor == null || call.params.has("sec_dept_id")
                && !doctor.optString("sec_dept_id").equals(call.params.optString("sec_dept_id"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "没有该医生");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject schedule : schedules.values()) {
            if (schedule.optBoolean("today") == sameDay && schedule.optString("doct_id").equals(doctor.optString("doct_id"))) {
                JSONObject row = departments.doctorRow(doctor);
                for (String key : new String[]{"id", "pre_date", "week_name", "am_pm_flag", "reg_total"}) {
                    row.put(key, schedule.get(key));
                }
                found.add(row.put("td_no", String.valueOf(schedule.optInt("reg_total")))
                        .put("od_no", String.valueOf(placesLeft(schedule))));
            }
        }
        return HospitalServer.page(call, found);
    }

    /**
     * Books time slot "pre_id" for the patient "name", "phone", "id_card", "sex", "card_value",
     * "type": one place of the session is taken; refused when none is left. Same-day registrations
     * wait for payment, appointments are booked at once.
     */
    private JSONObject book(HospitalServer.Call call) throws JSONException {
        String preId = call.params.optString("pre_id");
        int dash = preId.lastIndexOf('-');
        JSONObject schedule = dash < 0 ? null : schedules.get(preId.substring(0, dash));
        JSONArray slots = schedule == null ? null : timeSlots.optJSONArray(schedule.optString("am_pm_flag"));
        int slot = -1;
        for (int i = 0; slots != null && i < slots.length(); i++) {
            if (preId.equals(schedule.optString("id") + "-" + i)) {
                slot = i;
            }
        }
        if (slot < 0) {
            return HospitalServer.fail(REFUSED, "没有该号源");
        }
        if (call.params.optString("name").isEmpty() || call.params.optString("id_card").isEmpty()
                || call.params.optString("phone").isEmpty()) {
            return HospitalServer.fail(REFUSED, "请填写就诊人信息");
        }
        if (placesLeft(schedule) <= 0) {
            return HospitalServer.fail(REFUSED, "该号源已约满");
        }
        int seq = 1;
        for (JSONObject booking : bookings) {
            if (booking.optString("schedule_id").equals(schedule.optString("id"))) {
                seq++;
            }
        }
        int id = bookings.size() + 1;
        JSONObject booking = new JSONObject().put("id", id)
                .put("account_id", call.account.getJSONObject("user").optString("id"))
                .put("schedule_id", schedule.optString("id")).put("pre_time", slots.getString(slot))
                .put("reg_no", String.valueOf(seq))
                .put("pwd", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)))
                .put("order_num", today.toString().replace("-", "") + String.format("%06d", id))
                .put("status", schedule.optBoolean("today") ? UNPAID : BOOKED);
        for (String key : new String[]{"name", "phone", "id_card", "sex", "card_value", "type"}) {
            booking.put(key, call.params.optString(key));
        }
        bookings.add(booking);
        return HospitalServer.ok().put("id", id);
    }

    /** The booking "id" of the caller's account, or null. */
    private JSONObject ownBooking(HospitalServer.Call call) throws JSONException {
        for (JSONObject booking : bookings) {
            if (booking.optString("id").equals(call.params.optString("id"))
                    && booking.optString("account_id").equals(call.account.getJSONObject("user").optString("id"))) {
                return booking;
            }
        }
        return null;
    }

    /** Cancels booking "id": its place is free again. */
    private JSONObject cancel(HospitalServer.Call call) throws JSONException {
        JSONObject booking = ownBooking(call);
        if (booking == null) {
            return HospitalServer.fail(REFUSED, "没有该预约");
        }
        if (CANCELLED.equals(booking.optString("status"))) {
            return HospitalServer.fail(REFUSED, "该预约已取消");
        }
        booking.put("status", CANCELLED);
        return HospitalServer.ok();
    }

    /** A booking as the history and the detail show it. */
    private JSONObject bookingRow(JSONObject booking) throws JSONException {
        JSONObject schedule = schedules.get(booking.optString("schedule_id"));
        JSONObject doctor = departments.doctorRow(departments.doctor(schedule.optString("doct_id")));
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "order_num", "reg_no", "name", "id_card", "phone", "status", "pwd"}) {
            row.put(key, booking.get(key));
        }
        // Only a booking with a card (type "1") shows one; "card_value" may hold an earlier choice.
        return row.put("reg_id", booking.get("id"))
                .put("treatment_card", "1".equals(booking.optString("type")) ? booking.optString("card_value") : "")
                .put("dept_name", doctor.opt("dept_name")).put("doct_name", doctor.opt("doct_name"))
                .put("date", schedule.optString("pre_date"))
                .put("source_view", schedule.optString("am_pm_flag") + " " + booking.optString("pre_time"))
                .put("fee", doctor.opt("clinic_fee"))
                .put("is_able_delete", CANCELLED.equals(booking.optString("status")) ? "N" : "Y");
    }

    /** The caller's bookings, newest first. */
    private JSONObject history(HospitalServer.Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String accountId = call.account.getJSONObject("user").optString("id");
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (bookings.get(i).optString("account_id").equals(accountId)) {
                JSONObject row = bookingRow(bookings.get(i));
                found.add(row.put("date", row.optString("date") + " " + row.optString("source_view")));
            }
        }
        return HospitalServer.page(call, found);
    }

    /** The caller's booking "id". */
    private JSONObject detail(HospitalServer.Call call) throws JSONException {
        JSONObject booking = ownBooking(call);
        if (booking == null) {
            return HospitalServer.fail(REFUSED, "没有该预约");
        }
        JSONObject reply = HospitalServer.ok();
        JSONObject row = bookingRow(booking);
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, row.get(key));
        }
        return reply;
    }

    /** The queues patient "Id" waits in. */
    private JSONObject queue(HospitalServer.Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject queue : HospitalServer.where(queues, call, "patient_id", "Id")) {
            found.add(new JSONObject().put("dept_name", queue.get("dept_name")).put("DocName", queue.get("doc_name"))
                    .put("QueueNo", queue.get("queue_no")).put("WaitNum", queue.get("wait_num"))
                    .put("PatientID", queue.get("patient_id")).put("DetailID", queue.get("detail_id")));
        }
        return HospitalServer.page(call, found);
    }

    /** The suspended sessions from today on, soonest first. */
    private JSONObject stopNotices(HospitalServer.Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject notice : stopNotices) {
            if (notice.getInt("day") >= 0) {
                JSONObject doctor = departments.doctorRow(departments.doctor(notice.optString("doct_id")));
                found.add(new JSONObject().put("dept_name", doctor.opt("dept_name")).put("doctor_name", doctor.opt("doct_name"))
                        .put("visit_date", today.plusDays(notice.getInt("day")).toString())
                        .put("visit_period", notice.get("visit_period")));
            }
        }
        found.sort(Comparator.comparing(n -> n.optString("visit_date")));
        return HospitalServer.page(call, found);
    }
}
