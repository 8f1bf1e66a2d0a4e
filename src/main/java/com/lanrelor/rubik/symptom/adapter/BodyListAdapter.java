/*
 * Renders body parts through FactoryAdapter. createViewHolder wraps each row of
 * list_item_symptom_body in a ViewHolder that finds the name view once, and bindItem writes the
 * part's name into it.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.symptom.R;
import com.lanrelor.rubik.symptom.model.ListItemBodyModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One body part name per row.
 */
public class BodyListAdapter extends FactoryAdapter<ListItemBodyModel> {

    public BodyListAdapter(Context context, List<ListItemBodyModel> values) {
        super(context, values);
    }

    @Override
    protected ViewHolderFactory<ListItemBodyModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_symptom_body;
    }

    /**
     * Extends ViewHolderFactoryAdapter and implements bindItem, which receives only the model,
     * unlike the bind(model, position, adapter) form of the registration adapters.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<ListItemBodyModel> {
        TextView nameView;

        public ViewHolder(View view) {
            nameView = ButterKnife.findById(view, R.id.symptom_body_name);
        }

        @Override
        public void bindItem(ListItemBodyModel t) {
            nameView.setText(t.name);
        }
    }
}
