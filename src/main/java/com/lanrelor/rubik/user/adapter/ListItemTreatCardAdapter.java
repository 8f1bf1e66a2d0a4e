/*
 * Shows one treatment card per row: a view holder finds the row's views once and binds name, card,
 * phone and ID card from each model. Callers can also drop a row by position, which refreshes the
 * list.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.user.R;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.TreateCardModel;

public class ListItemTreatCardAdapter extends FactoryAdapter<TreateCardModel> {
    public ListItemTreatCardAdapter(Context context, List<TreateCardModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<TreateCardModel> createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_treat_card;
    }

    /**
     * Ignores a null list and any position outside 0 to size-1; with three items, removeItem(3) or
     * removeItem(-1) does nothing.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > position && position > -1) {
            items.remove(position);
            // Notifies the list so the removed row disappears at once.
            notifyDataSetChanged();
        }
    }

    class ViewHolder implements ViewHolderFactory<TreateCardModel> {
        private TextView nameView;
        private TextView phoneView;
        private TextView treatCardView;
        private TextView idCardView;

        public ViewHolder(View base) {
            nameView = ButterKnife.findById(base, R.id.name);
            phoneView = ButterKnife.findById(base, R.id.phone);
            treatCardView = ButterKnife.findById(base, R.id.treate_card);
            idCardView = ButterKnife.findById(base, R.id.id_card);
        }

        @Override
        public void bind(TreateCardModel entity, int position, FactoryAdapter<TreateCardModel> adapter) {
            // A null entity leaves the row's views showing what they already held.
            if (entity != null) {
                nameView.setText(entity.name);
                // Only the exact lowercase "y" marks a virtual card, which shows a fixed label in
                // place of the number; any other value, null included, shows cardNo.
                if ("y".equals(entity.virtualCard)) {
                    treatCardView.setText("虚拟卡");
                } else {
                    treatCardView.setText(entity.cardNo);
                }
                phoneView.setText(entity.phone);
                idCardView.setText(entity.idCard);
            }
        }
    }
}
