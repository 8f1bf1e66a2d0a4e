/*
 * Shows a paged list of possible diseases for the chosen symptoms and question answers, and opens
 * a disease detail screen for a tapped entry. The two id lists arrive as arguments and are read in
 * onCreate. They are then handed to PossiableDiseaseListTask when the base class asks for a
 * request listener, so both fields must be set before createRequestListener runs, or the task gets
 * nulls.
 */
package com.lanrelor.rubik.symptom;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.symptom.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.symptom.model.ListItemDiseaseModel;
import com.lanrelor.rubik.symptom.task.PossiableDiseaseListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 可能的疾病
 */
public class PossiableDiseaseFragment extends PagedItemFragment<ListItemDiseaseModel> {
    /**
     * Both lists are plain strings passed to the task unchanged; this class never splits or checks
     * them.
     */
    String symptomIds;
    String questionOptionIds;


    /**
     * The key names match the extras read by PossibleDiseaseListActivity, which passes its values
     * straight in.
     */
    public static PossiableDiseaseFragment newInstance(String symptomIds, String questionOptionIds) {
        PossiableDiseaseFragment fragment = new PossiableDiseaseFragment();
        Bundle args = new Bundle();
        args.putString("symptom_id_list", symptomIds);
        args.putString("question_option_id_list", questionOptionIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the arguments supply both lists; getString leaves a field null when its
        // key is missing.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                symptomIds = arguments.getString("symptom_id_list");
                questionOptionIds = arguments.getString("question_option_id_list");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemDiseaseModel> createItemList() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        // The value returned by setParams is what the base class receives as the listener.
        return new PossiableDiseaseListTask(getActivity(), this).setParams(symptomIds, questionOptionIds);
    }

    @Override
    protected FactoryAdapter<ListItemDiseaseModel> createAdapter(List<ListItemDiseaseModel> items) {
        return new DiseaseListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isItemClickable()) {
            ListItemDiseaseModel item = (ListItemDiseaseModel) l.getItemAtPosition(position);
            // The detail screen is named by a class string through ComponentName, so this class
            // needs no compile-time reference to it. The name must match a declared activity, or
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity(),
                    "com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity"));
            intent.putExtra("class_id", item.classId);
            intent.putExtra("class_name", item.className);
            startActivity(intent);
        }
    }
}
