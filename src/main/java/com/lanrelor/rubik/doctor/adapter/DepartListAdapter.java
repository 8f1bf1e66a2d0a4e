/*
 * Fills a list with department rows. The base adapter inflates R.layout.list_item_depart, gets a
 * holder from createViewHolder, and calls bindItem with each row's model.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.ListItemDepartModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * Shows one department or sub-department per row: its name.
 */
public class DepartListAdapter extends FactoryAdapter<ListItemDepartModel> {

    public DepartListAdapter(Context context, List<ListItemDepartModel> values) {
        super(context, values);
    }

    @Override
    protected ViewHolderFactory<ListItemDepartModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_depart;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemDepartModel> {
        TextView nameView;

        ViewHolder(View view) {
            // Looked up once per inflated row, so a recycled row only has its text replaced.
            nameView = ButterKnife.findById(view, R.id.depart_name);
        }

        @Override
        public void bindItem(ListItemDepartModel item) {
            // The row text is the model's key.
            nameView.setText(item.getKey());
        }
    }
}
