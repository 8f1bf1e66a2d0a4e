/*
 * Shows a searchable list of departments and, when one is picked, opens a second-level department
 * list for it. onCreate builds the header and search view, then creates DepartListFragment and
 * hands it the search view before placing it in list_container. A pick arrives as a
 * RegisterDepartEvent on the shared Otto bus, which this activity listens to only between onResume
 * and onPause. The chosen code and name go out as intent extras and are also kept in static
 * fields, which RegisterDepartListActivity2 reads for its title.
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
public class RegisterDepartListActivity extends BaseFragmentActivity
{
    private HeaderView headerView;
    private CustomSearchView searchView;
    private DepartListFragment departListFragment;
    /**
     * Static, so these values outlive this activity. They are null until the first pick, are
     * overwritten on each pick, and are read by RegisterDepartListActivity2.initViews.
     */
    public static String deptCode,deptName;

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
        headerView.setTitleRes(R.string.depart_list_title);

        searchView = new CustomSearchView(this);
        searchView.setSearchButtonVisible(true).setHint(R.string.register_search_depart);

        departListFragment = DepartListFragment.newInstance();
        // The fragment gets the search view before the transaction attaches it to list_container.
        departListFragment.initSearchView(searchView);

        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, departListFragment).commit();
    }

    @Override
    protected void onResume()
    {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the foreground
        // instance. RegisterDepartListActivity2 also subscribes to RegisterDepartEvent, and this
        // pairing keeps a pick made there from reaching this activity.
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
        Intent intent = new Intent(this, RegisterDepartListActivity2.class);

        // The statics are written before startActivity, so they are set when the next activity's
        // onCreate reads deptName.
        deptCode = event.deptCode;
        deptName = event.deptName;

        intent.putExtra("dept_code",event.deptCode);
        intent.putExtra("dept_name",event.deptName);
        startActivity(intent);
    }
}
