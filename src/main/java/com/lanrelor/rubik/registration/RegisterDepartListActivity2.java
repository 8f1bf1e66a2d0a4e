/*
 * Second-level department list, titled with the department picked in RegisterDepartListActivity.
 * The title comes from that class's static deptName, not from the dept_name extra it also sends.
 * It uses the same layout and search setup, but with DepartListFragment2. A RegisterDepartEvent
 * received while resumed opens RegisterDoctorListActivity with the code, name and info of the
 * picked entry.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public  class  RegisterDepartListActivity2 extends BaseFragmentActivity{
    private HeaderView headerView;
    private CustomSearchView searchView;
    private DepartListFragment2 departListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews()
    {
        headerView = new HeaderView(this);
        // The title is read from the static field. It is null if no pick set it in this process.
        headerView.setTitleText(RegisterDepartListActivity.deptName);

        searchView = new CustomSearchView(this);
        searchView.setSearchButtonVisible(true).setHint(R.string.register_search_depart);

        departListFragment = DepartListFragment2.newInstance();
        departListFragment.initSearchView(searchView);

        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, departListFragment).commit();
    }

    @Override
    protected void onResume()
    {
    	ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Same bus rule as the first list. RegisterDepartListActivity has already unregistered in
        // its onPause, so a pick here is handled only by this activity.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause()
    {
    	ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemClick(RegisterDepartEvent event)
    {
        Intent intent = new Intent(this, RegisterDoctorListActivity.class);
        intent.putExtra("dept_code",event.deptCode);
        intent.putExtra("dept_name",event.deptName);
        // dept_info becomes the description text on the doctor list, which shows a placeholder
        // when the value is null, empty or "-1".
        intent.putExtra("dept_info",event.deptInfo);
        startActivity(intent);
    }
}
