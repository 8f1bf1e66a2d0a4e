/*
 * Shows one department's sub-departments in a fragment under a search box, and turns either a
 * search or a sub-department tap into a new screen. onCreate builds the layout and fragment once.
 * Bus registration happens in onResume and is dropped in onPause, so SubDepartEvent taps are
 * handled only while this screen is in the foreground. A typed query goes to DoctorSearchActivity
 * as the keyword extra. A tapped sub-department goes to DoctorListActivity as sec_dept_id and
 * sec_dept_info.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.event.SubDepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 通过科室二级科室，点击后显示该二级科室下的医生列表
 */
@Instrumented
public class SubDepartmentListActivity extends BaseFragmentActivity
        implements CustomSearchView.OnSearchListener {
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole setup, so the layout, header and
        // fragment work all fall inside the measured span.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        new HeaderView(this).setTitleRes(R.string.depart_list_title);
        initFragment();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initFragment() {
        // The dept_id extra comes from the launching intent and is null when it was not supplied.
        // The 2 passed here is the level value that HospitalDepartListTask maps to its second API
        // name.
        DepartClassFragment departClassFragment = DepartClassFragment
                .newInstanceWithDept(2, getIntent().getStringExtra("dept_id"));
        searchView = new CustomSearchView(this);
        searchView.setInstantSearch(true).setHint(R.string.department_search_tip);
        departClassFragment.bindSearchView(searchView);

        // replace rather than add, so a second call would swap the fragment in list_container
        // instead of stacking another one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, departClassFragment).commit();
    }

    @Override
    public void onSearch(String query) {
        Intent intent = new Intent(this, DoctorSearchActivity.class);
        intent.putExtra("keyword", query);
        startActivity(intent);
    }

    @Override
    public boolean canSearch(String query) {
        return true;
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemOnClick(SubDepartEvent event) {
        Intent intent = new Intent(this, DoctorListActivity.class);
        intent.putExtra("sec_dept_id", event.secDeptId);
        intent.putExtra("sec_dept_info", event.secDeptInfo);
        startActivity(intent);
    }
}
