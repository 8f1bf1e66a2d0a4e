/*
 * Turns key/value models into rows of list_item_key_value. FactoryAdapter inflates the layout
 * named by getItemLayoutId, gets a holder from createViewHolder, and the holder's bind copies key
 * and value into the two text views.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemBookHistoryAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {

    class ViewHolder implements ViewHolderFactory<ListItemRegisterBookHistoryModel> {
        TextView keyView;
        TextView valueView;

        /**
         * Looks up both text views once per inflated row, so bind only has to set text.
         */
        public ViewHolder(View view) {
            keyView = ViewInjector.findById(view, R.id.key);
            valueView = ViewInjector.findById(view, R.id.value);
        }

        @Override
        public void bind(ListItemRegisterBookHistoryModel model, int position, FactoryAdapter<ListItemRegisterBookHistoryModel> adapter) {
            keyView.setText(model.key);
            valueView.setText(model.value);
        }
    }

    public ListItemBookHistoryAdapter(Context context, List<ListItemRegisterBookHistoryModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_key_value;
    }
}
