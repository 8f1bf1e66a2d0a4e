/*
 * Binds doctor models to rows of list_item_register_doctors through FactoryAdapter.
 * createViewHolder wraps each row view in a ViewHolder, which finds the name and title views once
 * and then only sets their text in bind.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;

import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * The doctors of a department: name and title per row.
 */
public class ListItemRegisterScheduleAdapter extends FactoryAdapter<ListItemRegisterDoctorModel> {

    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorModel> {
        TextView nameView;
        TextView positionView;

        /**
         * Lookups happen once per holder, so bind touches only the two text views; both ids must
         * exist in the row layout.
         */
        public ViewHolder(View view) {
            nameView = ViewInjector.findById(view, R.id.doctor_name);
            positionView = ViewInjector.findById(view, R.id.doctor_position);
        }

        @Override
        public void bind(ListItemRegisterDoctorModel model, int position, FactoryAdapter<ListItemRegisterDoctorModel> adapter) {
            nameView.setText(model.doctorName);
            positionView.setText(model.doctorPosition);
        }
    }

    public ListItemRegisterScheduleAdapter(Context context, List<ListItemRegisterDoctorModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_register_doctors;
    }
}
