/*
 * Shows ListItemJCDModel entries as label/value pairs in the shared key-value row layout, one row
 * per item. The holder finds the key and value views once, and bind copies the item's label and
 * value into them.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.ListItemJCDModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemJCDAdapter extends FactoryAdapter<ListItemJCDModel> {

    public ListItemJCDAdapter(Context context,
            List<ListItemJCDModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemJCDModel> createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_key_value;
    }

    /**
     * Holds the two text views of a row so bind can set them directly.
     */
    class ViewHolder implements ViewHolderFactory<ListItemJCDModel> {

        TextView key;
        TextView value;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
        }

        @Override
        public void bind(ListItemJCDModel item, int position,
                FactoryAdapter<ListItemJCDModel> adapter) {
            // A null item leaves both views with the text they already had.
            if (item != null) {
                key.setText(item.label);
                value.setText(item.value);
            }
        }
    }

}
