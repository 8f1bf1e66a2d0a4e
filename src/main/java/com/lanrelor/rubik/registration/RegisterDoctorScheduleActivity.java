/*
 * Shows one doctor's bookable schedule slots and forwards a chosen slot to RegisterActivity. The
 * doctor and department details come from the extras set by RegisterDoctorListActivity, or are
 * restored from saved state. RegisterDoctorScheduleTask is then queried by doctorId and secDeptId.
 * onResult installs the adapter, and a tap on a slot whose odNo is "0" only shows a toast.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDoctorShceduleAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.task.RegisterDoctorScheduleTask;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class RegisterDoctorScheduleActivity extends BaseLoadViewActivity<ArrayList<ListItemRegisterDoctorSchedule>>
        implements AdapterView.OnItemClickListener
{
    ListView listView;
    TextView emptyView;
    @Icicle
    String doctorId;
    @Icicle
    String doctorName;
    /**
     * Holds the department code, received under the "sec_dept_id" key.
     */
    @Icicle
    String secDeptId;
    @Icicle
    String deptName;
    @Icicle
    String doctorPosition;
    private ListItemRegisterDoctorShceduleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_doctor_schedule);
        listView = ButterKnife.findById(this, R.id.list_view);
        emptyView = ButterKnife.findById(this, R.id.emptyview);
        emptyView.setText(R.string.tip_no_searh_result);
        new HeaderView(this).setTitleRes(R.string.register_doctor_schedule);
        listView.setOnItemClickListener(this);
        // The extra keys must match the ones RegisterDoctorListActivity puts into its intent.
        if (savedInstanceState == null)
        {
            doctorId = getIntent().getStringExtra("doctorId");
            doctorName = getIntent().getStringExtra("doctorName");
            doctorPosition = getIntent().getStringExtra("doctorPosition");
            deptName = getIntent().getStringExtra("deptName");
            secDeptId = getIntent().getStringExtra("sec_dept_id");

        } else
        {
            Bundles.restoreInstanceState(RegisterDoctorScheduleActivity.this, savedInstanceState);
        }

        RegisterDoctorScheduleTask task = new RegisterDoctorScheduleTask(this,this);
        // This must come after the extras-or-restore branch above, or the query would be sent with
        // null ids.
        task.setQueryParams(doctorId,secDeptId);

        task.request();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int getLoadViewId()
    {
        return R.id.register_doctor_loading;
    }

    @Override
    protected int getContentViewId()
    {
        return R.id.list_view;
    }

    @Override
    public void onResult(ArrayList<ListItemRegisterDoctorSchedule> list)
    {
        adapter = new ListItemRegisterDoctorShceduleAdapter(this, list);
        listView.setAdapter(adapter);
        // A null or empty result shows the empty view over the list.
        if ((list == null) || (list.size() == 0))
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Taken from the adapter set in onResult; a tap can only come from one of its rows.
        ListItemRegisterDoctorSchedule schedule = adapter.getItem(position);
        // An odNo of "0" marks a slot with no bookable place. The user gets a toast and stays on
        // this screen.
        if (schedule.odNo.equals("0")) {
            Toaster.show(this, "暂无可预约的排班信息!");
        }else {
            Intent intent = new Intent(RegisterDoctorScheduleActivity.this, RegisterActivity.class);
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("doctorPosition", doctorPosition);
            intent.putExtra("deptName", deptName);
            // The whole schedule object goes as an extra, so ListItemRegisterDoctorSchedule must
            // be Serializable or Parcelable.
            intent.putExtra("schedule", schedule);
            startActivity(intent);
        }
    }
}
