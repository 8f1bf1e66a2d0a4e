/*
 * Binds department location rows to R.layout.list_item_floor. The base adapter inflates each row,
 * asks createViewHolder for a holder, and calls bindItem with the row's model.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemFloorModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One department per row: its name, and its building and floor.
 */
public class ListItemFloorAdapter extends FactoryAdapter<ListItemFloorModel> {

    public ListItemFloorAdapter(Context context, List<ListItemFloorModel> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_floor;
    }

    @Override
    protected ViewHolderFactory<ListItemFloorModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemFloorModel> {
        TextView nameView;
        TextView floorView;

        ViewHolder(View view) {
            nameView = ButterKnife.findById(view, R.id.floor_dept_name);
            floorView = ButterKnife.findById(view, R.id.floor_position);
        }

        @Override
        public void bindItem(ListItemFloorModel item) {
            nameView.setText(item.deptName);
            // Building and floor share one view, joined by a space. For building "East" and floor
            // "3F" the row reads "East 3F"; a missing key leaves its side empty.
            floorView.setText(item.building + " " + item.floor);
        }
    }
}
