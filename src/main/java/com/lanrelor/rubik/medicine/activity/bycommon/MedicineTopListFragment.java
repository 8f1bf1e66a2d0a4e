/*
 * Paged medicine list that serves two levels, chosen by classId. A value of -1 loads the top-level
 * categories with MedicineTopListTask; any other value loads that category's entries with
 * MedicineTopSecondListTask. classId comes from the arguments on first creation and from saved
 * state after re-creation. Tapping a top-level row opens MedicineTopSecondListActivity, which
 * hosts this fragment again with the category's id. Tapping a second-level row opens the detail
 * screen.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.adapter.MedicineListAdapter;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;
import com.lanrelor.rubik.medicine.task.MedicineTopListTask;
import com.lanrelor.rubik.medicine.task.MedicineTopSecondListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class MedicineTopListFragment extends PagedItemFragment<ListItemMedicineModel> {

    // -1 means the top-level category list
    @Icicle
    long classId;

    /**
     * Builds a second-level list for category id. Passing -1 makes it behave as the top-level
     * list.
     */
    public static MedicineTopListFragment newInstance(long id) {
        MedicineTopListFragment fragment = new MedicineTopListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments are set, so onCreate falls back to classId -1.
     */
    public static MedicineTopListFragment newTopListInstance() {
        MedicineTopListFragment fragment = new MedicineTopListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation reads the arguments. After re-creation, the value written by
        // onSaveInstanceState is restored into the Icicle field instead, so the saved value wins.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args == null) {
                classId = -1;
            } else {
                classId = args.getLong("class_id", -1);
            }
        }else{
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the Icicle-annotated classId into outState, where onCreate looks for it on
        // re-creation.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemMedicineModel> createItemList() {
        return new ArrayList<ListItemMedicineModel>();
    }

    /**
     * The task is picked from classId. For example, -1 gives MedicineTopListTask, while 12 gives a
     * MedicineTopSecondListTask set to category 12.
     */
    @Override
    protected ListPagerRequestListener createRequestListener() {
        return (classId == -1) ? new MedicineTopListTask(getActivity(), this)
                : new MedicineTopSecondListTask(getActivity(), this).setClassId(classId);
    }

    @Override
    protected FactoryAdapter<ListItemMedicineModel> createAdapter(List<ListItemMedicineModel> listItems) {
        return new MedicineListAdapter(getActivity(), listItems);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isItemClickable()) {
            ListItemMedicineModel item = (ListItemMedicineModel) l
                    .getItemAtPosition(position);
            Intent intent = new Intent();
            // The top level drills into the category's second list, and the second level goes
            // straight to the detail screen. Both pass the row's id and name under class_id and
            // class_name, the keys MedicineTopSecondListActivity reads.
            if (classId == -1) {
                intent.setClass(getActivity(), MedicineTopSecondListActivity.class);
            } else {
                intent.setClass(getActivity(), MedicineDetailActivity.class);
            }
            intent.putExtra("class_id", item.id);
            intent.putExtra("class_name", item.name);
            startActivity(intent);
        }
    }

}
