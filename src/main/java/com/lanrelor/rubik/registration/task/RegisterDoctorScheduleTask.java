/*
 * Loads a doctor's schedule entries page by page and delivers them to a
 * RegisterDoctorScheduleActivity listener. The API depends on the app config: a reg_type of "yy"
 * selects "G002004", and any other value selects "G002005". setQueryParams must run before request
 * so the department and doctor ids are on the page request. parse maps each response's "list" to
 * ListItemRegisterDoctorSchedule objects.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.RegisterDoctorScheduleActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class RegisterDoctorScheduleTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>> pageRequest;

    @Override
    public void onResult(Object result) {
        showSchedules((ArrayList) result);
    }

    public RegisterDoctorScheduleTask(Activity context, Object listener) {
        super(context, listener);
        // Calling equals on the literal makes a missing config value (null) fall through to the
        // else branch instead of throwing.
        if ("yy".equals(AppConfig.getInstance(context).getValue("reg_type"))) {
            pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>>(context, this);
            pageRequest.setApiName("G002004");
        } else {
            pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>>(context, this);
            pageRequest.setApiName("G002005");
        }
    }

    /**
     * The arguments come in the order doctor, then department, but the department code is sent as
     * "sec_dept_id" and the doctor code as "doct_id". Callers must pass the doctor code first.
     */
    public void setQueryParams(String doctCode, String deptCode) {
        pageRequest.addParam("sec_dept_id", deptCode);
        pageRequest.addParam("doct_id", doctCode);
    }

    public int getPageStart() {
        return 0;
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    /**
     * The listener must be a RegisterDoctorScheduleActivity, or this cast throws
     * ClassCastException.
     */
    public void showSchedules(ArrayList<ListItemRegisterDoctorSchedule> datas) {
        ((RegisterDoctorScheduleActivity) getListener()).onResult(datas);
    }

    @Override
    public Object parse(JSONObject result) throws AppPaserException {
        return parseSchedules(result);
    }

    public ArrayList<ListItemRegisterDoctorSchedule> parseSchedules(JSONObject result) throws AppPaserException {
        JSONArray array = result.optJSONArray("list");
        // A new list is built per response, and the Serializable models in it can be handed on
        // through an Intent.
        ArrayList<ListItemRegisterDoctorSchedule> datas = new ArrayList<ListItemRegisterDoctorSchedule>();
        ParseUtil.parseList(datas, array, ListItemRegisterDoctorSchedule.class);
        return datas;
    }

    @Override
    public void request() {
        pageRequest.reload();
    }

    @Override
    public void requestNext() {
        pageRequest.request();
    }

    @Override
    public boolean hasNext() {
        return pageRequest.hasMore();
    }
}
