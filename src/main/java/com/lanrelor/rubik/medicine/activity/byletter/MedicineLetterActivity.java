/*
 * Shows medicines from Medicine.getMedicineData in a sticky-header list with a letter side bar and
 * a search box. onCreate wires the views and starts a load task whose result type matches
 * onResult. onResult builds the adapter, hands its filter to the search view and binds clicks.
 * Touching a letter scrolls to that letter's section, and tapping a medicine opens its detail
 * screen. The adapter is null until onResult runs, so letter touches before then do nothing.
 */
package com.lanrelor.rubik.medicine.activity.byletter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.adapter.MedicineLetterAdapter;
import com.yaming.android.log.AsyncTaskCompat;
import com.yaming.widget.LetterListView;

import org.json.JSONException;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import zj.health.patient.ViewInjector;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.Medicine;

@Instrumented
public class MedicineLetterActivity extends BaseLoadViewActivity<List<Medicine>> implements
        AdapterView.OnItemClickListener, LetterListView.OnTouchingLetterChangedListener {

    StickyListHeadersListView stickyListView;

    LetterListView letterListView;

    private MedicineLetterAdapter adapter;

    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_sticky_listview);
        ViewInjector.inject(this);
        initViews();
        new HeaderView(this).setTitleRes(R.string.medicine_title);
        searchView = new CustomSearchView(this).setEmptyMessage(R.string.medicine_search_tip).setHint(R.string.medicine_search_tip);
        letterListView.setOnTouchingLetterChangedListener(this);
        // loadTask is a field initialised when the activity is constructed, so it already exists
        // here. An AsyncTask can run only once, so each activity instance loads the data once.
        AsyncTaskCompat.execute(loadTask);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        stickyListView = (StickyListHeadersListView) ViewInjector.findView(this, R.id.list_view);
        letterListView = (LetterListView) ViewInjector.findView(this, R.id.letterlistview);
    }

    /**
     * These ids of the progress view and the content list are handed to the base class. The
     * content id is the same list_view that stickyListView is bound to.
     */
    @Override
    protected int getLoadViewId() {
        return R.id.pb_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.list_view;
    }

    @Override
    public void onResult(List<Medicine> result) {
        adapter = new MedicineLetterAdapter(this, result);
        // The search filter comes from the adapter, so search only takes effect once the data has
        // loaded.
        searchView.setFilter(adapter.getFilter());
        stickyListView.setAdapter(adapter);
        stickyListView.setOnItemClickListener(this);
    }

    private AsyncTask<Void, Void, List<Medicine>> loadTask = new CustomLoadTask<List<Medicine>>(
            this, this) {

        @Override
        protected List<Medicine> run() {
            try {
                return Medicine.getMedicineData(this.context);
            } catch (JSONException ignore) {
                return null;
            }
        }
    };

    @Override
    public void onTouchingLetterChanged(String s, int index) {
        if (adapter != null) {
            // Maps the touched letter's section index to the first list position of that section.
            // For example, index 2 scrolls to the start of the third section.
            int position = adapter.getPositionForSection(index);
            stickyListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Medicine medicine = (Medicine) stickyListView.getItemAtPosition(position);
        Intent intent = new Intent(this, MedicineDetailActivity.class);
        // medicine.id is a string and must hold a decimal long for Long.parseLong. It is sent as a
        // long so that class_id has the same type the other lists send.
        intent.putExtra("class_id", Long.parseLong(medicine.id));
        intent.putExtra("class_name", medicine.name);
        startActivity(intent);
    }
}
