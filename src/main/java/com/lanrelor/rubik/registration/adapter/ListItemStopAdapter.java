/*
 * Shows a list of JSON rows in the list_item_stop layout. FactoryAdapter asks this adapter for the
 * layout id and for a ViewHolder per inflated row. Each holder fills three text views from the
 * JSONObject at its position.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.registration.R;

import java.util.List;

import org.json.JSONObject;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemStopAdapter extends FactoryAdapter<JSONObject> {

    public ListItemStopAdapter(Context context, List<JSONObject> buffer) {
        super(context, buffer);
    }

    @Override
    protected ViewHolderFactory<JSONObject> createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_stop;
    }

    /**
     * Looks up the three TextViews once per row view, so later bind calls only set text.
     */
    class ViewHolder implements ViewHolderFactory<JSONObject> {
        TextView deptNameView;
        TextView doctorNameView;
        TextView visitInfoView;

        public ViewHolder(View rootView) {
            deptNameView = ButterKnife.findById(rootView, R.id.key);
            doctorNameView = ButterKnife.findById(rootView, R.id.value);
            visitInfoView = ButterKnife.findById(rootView, R.id.value1);
        }

        @Override
        public void bind(JSONObject data, int position,
                             FactoryAdapter<JSONObject> adapter) {
            deptNameView.setText(data.optString("dept_name"));
            doctorNameView.setText(data.optString("doctor_name"));
            // optString gives an empty string for a missing key. A visit_period of exactly "1"
            // appends "上午"; any other value, including a missing one, appends "下午". For example,
            // visit_date "X" with visit_period "2" shows "X下午".
            visitInfoView.setText(data.optString("visit_date") +
                    ("1".equals(data.optString("visit_period")) ? "上午" : "下午"));
        }
    }
}
