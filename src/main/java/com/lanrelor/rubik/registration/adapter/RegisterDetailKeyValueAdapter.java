/*
 * Turns KeyValueModel pairs into two-column rows of list_item_register_detail_key_value, keeping
 * list order. Each ViewHolder finds the key and value views once in its constructor, and bind
 * copies the pair's strings into them.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;

import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.KeyValueModel;

/**
 * The rows of a booking's detail: label and value.
 */
public class RegisterDetailKeyValueAdapter extends FactoryAdapter<KeyValueModel> {

    class ViewHolder implements ViewHolderFactory<KeyValueModel> {
        TextView keyView;
        TextView valueView;

        public ViewHolder(View view) {
            keyView = ViewInjector.findById(view, R.id.key);
            valueView = ViewInjector.findById(view, R.id.value);
        }

        @Override
        public void bind(KeyValueModel model, int position, FactoryAdapter<KeyValueModel> adapter) {
            keyView.setText(model.key);
            valueView.setText(model.value);
        }
    }

    public RegisterDetailKeyValueAdapter(Context context, List<KeyValueModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<KeyValueModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_register_detail_key_value;
    }
}
