/*
 * Binds nearby-place rows to R.layout.list_item_hospital_perihery. The base adapter inflates each
 * row, asks createViewHolder for a holder, and calls bindItem with that row's model.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One nearby place per row: name, address and distance.
 */
public class ListItemHospitalPeriheryAdapter extends FactoryAdapter<ListItemHospitalPeriheryModel> {

    public ListItemHospitalPeriheryAdapter(Context context, List<ListItemHospitalPeriheryModel> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_hospital_perihery;
    }

    @Override
    protected ViewHolderFactory<ListItemHospitalPeriheryModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemHospitalPeriheryModel> {
        TextView nameView;
        TextView addressView;
        TextView distanceView;

        /**
         * All three views are found once per inflated row, so a recycled row only has its text set
         * again.
         */
        ViewHolder(View view) {
            nameView = ButterKnife.findById(view, R.id.hospital_perihery_name);
            addressView = ButterKnife.findById(view, R.id.hospital_perihery_address);
            distanceView = ButterKnife.findById(view, R.id.hospital_perihery_distance);
        }

        @Override
        public void bindItem(ListItemHospitalPeriheryModel item) {
            nameView.setText(item.name);
            addressView.setText(item.address);
            // The distance is in whole metres with the unit appended, so 350 shows as "350m" and a
            // missing distance as "0m".
            distanceView.setText(item.distance + "m");
        }
    }
}
