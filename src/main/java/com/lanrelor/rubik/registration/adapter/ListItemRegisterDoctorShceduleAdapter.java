/*
 * Shows doctor schedule entries, one row per ListItemRegisterDoctorSchedule, through
 * FactoryAdapter's inflate-then-bind cycle with list_item_register_doctor_schedule rows.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDoctorShceduleAdapter extends FactoryAdapter<ListItemRegisterDoctorSchedule> {
    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorSchedule> {
        TextView stateView;
        TextView weekView;
        TextView periodView;
        /**
         * The three views are found once per inflated row and reused on each bind.
         */
        public ViewHolder(View view) {
            stateView = ViewInjector.findById(view, R.id.schedule_state);
            weekView = ViewInjector.findById(view, R.id.day_in_week);
            periodView = ViewInjector.findById(view, R.id.am_pm);
        }

        @Override
        public void bind(ListItemRegisterDoctorSchedule model, int position, FactoryAdapter<ListItemRegisterDoctorSchedule> adapter) {
            // schedule_state shows preDate and amPmFlag joined with no separator, day_in_week
            // always shows the fixed remaining-slots label, and am_pm shows odNo after that label.
            stateView.setText(model.preDate+model.amPmFlag);
            weekView.setText("剩余号源：");
            periodView.setText(model.odNo);
        }
    }
    public ListItemRegisterDoctorShceduleAdapter(Context context, List<ListItemRegisterDoctorSchedule> items) {
        super(context, items);
    }
    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorSchedule> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_register_doctor_schedule;
    }
}
