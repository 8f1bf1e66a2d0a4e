/*
 * Lists the doctors of one department and filters them by name on the device. The department code,
 * name and info come from intent extras on a fresh start, or are restored by Icepick from saved
 * state. ListRegisterSchedulesTask loads the list, and onResult keeps the full result in the
 * static doctorList. Each search rebuilds the adapter from a filtered copy of that list. Tapping a
 * row opens RegisterDoctorScheduleActivity with the doctor's and department's fields.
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
import com.lanrelor.rubik.registration.adapter.ListItemRegisterScheduleAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;
import com.lanrelor.rubik.registration.task.ListRegisterSchedulesTask;

import java.util.ArrayList;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class RegisterDoctorListActivity extends BaseLoadViewActivity<ArrayList<ListItemRegisterDoctorModel>>
        implements ListView.OnItemClickListener, CustomSearchView.OnSearchListener
{
    TextView descriptionView;
    ListView listView;
    TextView emptyView;
    @Icicle
    String deptInfo;
    @Icicle
    String deptCode;
    @Icicle
    String deptName;
    /**
     * Holds the full unfiltered result of the last load. filterDoctors always searches this list,
     * not the adapter, so a narrower query can be widened again.
     */
    private static ArrayList<ListItemRegisterDoctorModel> doctorList;
    private ListItemRegisterScheduleAdapter adapter;
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_doctor);
        // initViews must run first, because it fills deptName and deptCode, which the header and
        // the task use.
        initViews(savedInstanceState);
        new HeaderView(this).setTitleText(deptName);
        // The request is sent with the department name and code. The loaded list comes back
        // through onResult.
        new ListRegisterSchedulesTask(this, this)
                .withSecDeptId(deptName, deptCode)
                .request();

        searchView = new CustomSearchView(this);
        searchView.setInstantSearch(true);
        searchView.setSearchButtonVisible(true)
                .setOnSearchListener(this)
                .setHint(R.string.doctor_search_tip);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews(Bundle bundle){
        descriptionView = ButterKnife.findById(this, R.id.description);
        listView = ButterKnife.findById(this, R.id.list_view);
        emptyView = ButterKnife.findById(this, R.id.emptyview);
        // A null bundle means a fresh start, so the extras are read. Otherwise the saved @Icicle
        // values are used.
        if (bundle == null)
        {
            deptCode = getIntent().getStringExtra("dept_code");
            deptName = getIntent().getStringExtra("dept_name");
            deptInfo = getIntent().getStringExtra("dept_info");
        }
        else
        {
            Bundles.restoreInstanceState(this, bundle);
        }
        // Null, empty or "-1" all count as having no description and show the placeholder text.
        if (deptInfo == null || deptInfo.equals("-1")||deptInfo.equals("")) {
            descriptionView.setText("暂无简介");
        } else {
            descriptionView.setText(deptInfo);
        }
        // This text is set once; onResult and onSearch only toggle whether the empty view is
        // visible.
        emptyView.setText(R.string.tip_no_searh_result);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume()
    {
    	ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause()
    {
    	ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected int getLoadViewId()
    {
        // View ids handed to the base loading class: the loading indicator here, and the list in
        // getContentViewId.
        return R.id.register_doctor_loading;
    }

    @Override
    protected int getContentViewId()
    {
        return R.id.list_view;
    }

    @Override
    public void onResult(ArrayList<ListItemRegisterDoctorModel> modelList)
    {
        // Keeps the full list for later searches. If modelList is null, filterDoctors returns an
        // empty list for every query.
        doctorList = modelList;
        adapter = new ListItemRegisterScheduleAdapter(this, modelList);
        listView.setAdapter(adapter);
        if ((modelList == null) || (modelList.size() == 0))
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
    	CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Reads through the list view, so the position points into whichever adapter is set, which
        // is the filtered one after a search.
        ListItemRegisterDoctorModel item = (ListItemRegisterDoctorModel) listView.getItemAtPosition(position);
        Intent intent = new Intent(RegisterDoctorListActivity.this, RegisterDoctorScheduleActivity.class);
        intent.putExtra("doctorId", item.doctorId);
        intent.putExtra("doctorName", item.doctorName);
        intent.putExtra("deptName", deptName);
        intent.putExtra("doctorPosition", item.doctorPosition);
        // The department code is sent under "sec_dept_id", the key RegisterDoctorScheduleActivity
        // reads into secDeptId.
        intent.putExtra("sec_dept_id", deptCode);
        startActivity(intent);
    }

    @Override
    public boolean canSearch(String query)
    {
        // Every query is accepted, including an empty one.
        return true;
    }

    @Override
    public void onSearch(String query)
    {
        // Each search swaps in a new adapter over a fresh filtered list; it does not change the
        // old adapter's data.
        adapter = new ListItemRegisterScheduleAdapter(this, filterDoctors(query));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (!adapter.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<ListItemRegisterDoctorModel> filterDoctors(String query){
        ArrayList<ListItemRegisterDoctorModel> list = new ArrayList<ListItemRegisterDoctorModel>();
        if (doctorList != null)
        {
            for (ListItemRegisterDoctorModel doctor : doctorList)
            {
                // Matches a case-insensitive substring: "AN" matches a name containing "an". An
                // empty query matches every doctor, because any string contains "".
                if (doctor.doctorName.toLowerCase().contains(query.toLowerCase()))
                {
                    list.add(doctor);
                }
            }
        }
        return list;
    }
}
