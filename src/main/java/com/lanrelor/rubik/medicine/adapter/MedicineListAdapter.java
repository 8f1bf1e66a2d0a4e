/*
 * Binds medicine class or medicine rows to the single-text layout. The base adapter inflates each
 * row, asks createViewHolder for a holder, and calls bindItem with the row's model.
 */
package com.lanrelor.rubik.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One medicine class or medicine per row: its name.
 */
public class MedicineListAdapter extends FactoryAdapter<ListItemMedicineModel> {

    public MedicineListAdapter(Context context, List<ListItemMedicineModel> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    protected ViewHolderFactory<ListItemMedicineModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemMedicineModel> {
        TextView nameView;

        ViewHolder(View view) {
            // Found once per inflated row, so a recycled row only has its text replaced.
            nameView = ButterKnife.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void bindItem(ListItemMedicineModel item) {
            // Shows the name; a missing JSON name arrives as an empty string.
            nameView.setText(item.name);
        }
    }
}
