/*
 * Fills a selection list of treatment cards. For each row, a view holder looks up name, phone,
 * card number and ID card views in the row layout. Binding then writes the model's name, card
 * number and ID card into them.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.ThreadCardSelectModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemTreatCardSelectAdapter extends FactoryAdapter<ThreadCardSelectModel> {
    public ListItemTreatCardSelectAdapter(Context context, List<ThreadCardSelectModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ThreadCardSelectModel> createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_treat_card_select;
    }

    class ViewHolder implements ViewHolderFactory<ThreadCardSelectModel> {
        private TextView nameView;
        private TextView phoneView;
        private TextView treatCardView;
        private TextView idCardView;

        /**
         * Views are looked up once per row view and reused on every later bind.
         */
        public ViewHolder(View base) {
            nameView = ButterKnife.findById(base, R.id.name);
            phoneView = ButterKnife.findById(base, R.id.phone);
            treatCardView = ButterKnife.findById(base, R.id.treate_card);
            idCardView = ButterKnife.findById(base, R.id.id_card);
        }

        @Override
        public void bind(ThreadCardSelectModel entity, int position, FactoryAdapter<ThreadCardSelectModel> adapter) {
            // A null entity leaves the row unchanged; the card number is shown as stored, with no
            // virtual-card label as in ListItemTreatCardAdapter.
            if (entity != null) {
                nameView.setText(entity.name);
                treatCardView.setText(entity.cardNo);
                idCardView.setText(entity.idCard);
            }
        }
    }
}
