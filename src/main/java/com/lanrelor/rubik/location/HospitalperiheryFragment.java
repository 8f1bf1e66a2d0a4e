/*
 * Lists the nearby places of one category around a given position, fetched page by page through
 * HospitalPeriheryListTask, and reports to HospitalperiheryActivity over the Otto bus. newInstance
 * stores the flag and coordinates as arguments, onCreate reads them or restores saved state, and
 * createRequestListener passes them to the task. Loaded items, load status messages and item taps
 * are each posted as events, which the activity turns into markers, header state and a location
 * screen.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemHospitalPeriheryAdapter;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 医院周边列表
 */
public class  HospitalperiheryFragment extends PagedItemFragment {

    /**
     * Saved and restored by Icepick; flag is the category from 1 to 4, and the activity indexes
     * markerIcons with flag - 1.
     */
    @Icicle
    int flag;
    @Icicle
    double longitude;
    @Icicle
    double latitude;

    public static HospitalperiheryFragment newInstance(int flag, double longitude, double latitude) {
        HospitalperiheryFragment fragment = new HospitalperiheryFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putDouble("longitude", longitude);
        args.putDouble("latitude", latitude);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes only this field; the activity also sets the flag on the request task before calling
     * reload.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onLoadFinish(Object data) {
        // Routes loaded data through onItemsLoaded, so it also reaches the bus.
        onItemsLoaded((List) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on a fresh create. After recreation the saved fields are used
        // instead, which keeps a flag changed through setFlag after newInstance.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = this.getArguments();
            if (bundle != null) {
                flag = bundle.getInt("flag");
                longitude = bundle.getDouble("longitude");
                latitude = bundle.getDouble("latitude");
            }
        } else {
            Bundles.restoreInstanceState(this, bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemHospitalPeriheryModel> createItemList() {
        return new ArrayList<ListItemHospitalPeriheryModel>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        // The task receives the current flag and coordinates once, here.
        return new HospitalPeriheryListTask(getActivity(), this).setParams(flag, longitude, latitude);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // After the base class handles it, every message becomes a status event carrying whether
        // the list holds data and the message's what.
        BusProvider.getInstance().post(new HospitalPeriheryEvent(hasData(), msg.what));
    }

    @Override
    public void onItemsLoaded(List data) {
        super.onItemsLoaded(data);
        // Items are posted with the flag, so the activity picks the matching marker icon.
        BusProvider.getInstance().post(new HospitalPeriheryEvent(data, flag));
    }

    @Override
    protected FactoryAdapter createAdapter(List data) {
        return new ListItemHospitalPeriheryAdapter(getActivity(), data);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        ListItemHospitalPeriheryModel item = (ListItemHospitalPeriheryModel) l.getItemAtPosition(position);
        // The tapped item's coordinates go out as a LocationEvent, which the activity uses to
        // recentre and open the location screen.
        LocationEvent event = new LocationEvent(item.latitude, item.longitude);
        BusProvider.getInstance().post(event);
    }

}
