/*
 * Shows a paged list of body parts for the "type" argument and turns a tap on an entry into a
 * BodyEvent on the shared bus. BodyPhotoFragment posts the same event for a tap on the body
 * picture. The base class obtains the item list, adapter and request listener from the three
 * create methods, and BodyListTask is given this fragment.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.symptom.adapter.BodyListAdapter;
import com.lanrelor.rubik.symptom.event.BodyEvent;
import com.lanrelor.rubik.symptom.model.ListItemBodyModel;
import com.lanrelor.rubik.symptom.task.BodyListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class BodyFragment extends PagedItemFragment<ListItemBodyModel> {
    /**
     * Icepick saves this field into the state bundle and restores it from there, so a recreated
     * fragment keeps it without reading the arguments again.
     */
    @Icicle
    int type;

    /**
     * The type travels in the arguments bundle, so it is still there when the framework recreates
     * the fragment through its no-argument constructor.
     */
    public static BodyFragment newInstance(int type) {
        BodyFragment fragment = new BodyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the argument is read, and getInt gives 0 when the key is absent. After
        // recreation the saved value is used and the arguments are ignored.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                type = arguments.getInt("type");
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
    protected List<ListItemBodyModel> createItemList() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        return new BodyListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemBodyModel> createAdapter(List<ListItemBodyModel> items) {
        return new BodyListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The event carries the tapped row's id and name. getItemAtPosition accounts for header
        // rows, so the position maps to the right item.
        if (isItemClickable()) {
            ListItemBodyModel item = (ListItemBodyModel) l.getItemAtPosition(position);
            BodyEvent event = new BodyEvent(item.id, item.name);
            BusProvider.getInstance().post(event);
        }
    }
}
