/*
 * Lists ListItemJYDModel entries in the same key-value row layout as the JCD adapter, with
 * checkName as the key and orderDate as the value. The holder finds both views once, and bind
 * fills them for each non-null item. The other model fields, such as hisId and type, are not
 * displayed here.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.ListItemJYDModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemJYDAdapter extends FactoryAdapter<ListItemJYDModel> {

    public ListItemJYDAdapter(Context context,
            List<ListItemJYDModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemJYDModel> createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_key_value;
    }

    /**
     * This is the same two-view holder as the JCD list; it differs only in which model fields bind
     * reads.
     */
    class ViewHolder implements ViewHolderFactory<ListItemJYDModel> {

        TextView key;
        TextView value;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
        }

        @Override
        public void bind(ListItemJYDModel item, int position,
                FactoryAdapter<ListItemJYDModel> adapter) {
            if (item != null) {
                key.setText(item.checkName);
                value.setText(item.orderDate);
            }
        }
    }

}
