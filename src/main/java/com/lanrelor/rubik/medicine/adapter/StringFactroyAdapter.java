/*
 * Shows items of any type in the single-text layout by their string form, so each type's toString
 * decides its row text.
 */
package com.lanrelor.rubik.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.medicine.R;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One item per row, shown as its string.
 */
public class StringFactroyAdapter<T> extends FactoryAdapter<T> {

    public StringFactroyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    protected ViewHolderFactory<T> createViewHolder(View view) {
        // The holder captures the text view found once for this inflated row.
        final TextView textView = ButterKnife.findById(view, R.id.list_item_single_key_text);
        return new ViewHolderFactoryAdapter<T>() {
            @Override
            public void bindItem(T item) {
                // String.valueOf turns a null item into "null"; a ListItemMedicineModel shows its
                // name.
                textView.setText(String.valueOf(item));
            }
        };
    }
}
