/*
 * Paged, pull-to-refresh list of call-number entries for one patient. newInstance stores the
 * patient id in the arguments, and onCreate reads it back. createRequestListener hands it to
 * SequenceNumListTask as the queue id, and each SequenceNumModel is drawn by
 * ListItemSequenceNumAdapter over the list from createItemList.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrelor.rubik.registration.adapter.ListItemSequenceNumAdapter;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.lanrelor.rubik.registration.task.SequenceNumListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemRefreshFragment;

/**
 * 叫号查询列表 Fragment
 */
public class SequenceListFragment extends PagedItemRefreshFragment<SequenceNumModel> {

    private String patientId;

    public static SequenceListFragment newInstance(String patientId) {
        SequenceListFragment fragment = new SequenceListFragment();
        Bundle bundle = new Bundle();
        // Stored with putCharSequence but read with getString. This works because the stored
        // object is itself a String.
        bundle.putCharSequence("patientId", patientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.onCreate, so the id is ready if the base class builds the request
            // listener during that call. Without arguments it stays null.
            patientId = bundle.getString("patientId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<SequenceNumModel> createItemList() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        // A null patientId is passed on unchanged, so the query then runs without an id.
        return new SequenceNumListTask(getActivity(), this).withQueueId(patientId);
    }

    @Override
    protected FactoryAdapter<SequenceNumModel> createAdapter(List<SequenceNumModel> models) {
        return new ListItemSequenceNumAdapter(getActivity(), models);
    }

}
