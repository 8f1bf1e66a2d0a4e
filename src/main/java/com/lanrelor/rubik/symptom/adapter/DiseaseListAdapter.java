/*
 * Renders possible diseases through FactoryAdapter. Each ViewHolder finds the name and match views
 * once in its constructor, and bindItem fills them from a ListItemDiseaseModel, using className as
 * the shown name.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.symptom.R;
import com.lanrelor.rubik.symptom.model.ListItemDiseaseModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One possible disease per row: its name and the number of matching symptoms.
 */
public class DiseaseListAdapter extends FactoryAdapter<ListItemDiseaseModel> {

    public DiseaseListAdapter(Context context, List<ListItemDiseaseModel> values) {
        super(context, values);
    }

    @Override
    protected ViewHolderFactory<ListItemDiseaseModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_symptom_disease;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemDiseaseModel> {
        TextView nameView;
        TextView matchView;

        public ViewHolder(View view) {
            nameView = ButterKnife.findById(view, R.id.symptom_disease_name);
            matchView = ButterKnife.findById(view, R.id.symptom_disease_match);
        }

        @Override
        public void bindItem(ListItemDiseaseModel t) {
            nameView.setText(t.className);
            // The count is formatted through the disease_match string resource, so the wording
            // lives in resources. A matchCount of 3 is passed as the format argument 3, and 0 is
            // passed when the reply lacked match_count.
            matchView.setText(matchView.getContext().getString(R.string.disease_match, t.matchCount));
        }
    }
}
