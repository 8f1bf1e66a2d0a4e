/*
 * Renders one assay result row per ListItemJYDDetailModel. The holder looks up the five row views
 * once, and bind fills them from the item. It turns a result or unit of "-1" into placeholder
 * text, and turns the trimmed status code into one of four icons or no icon. The adapter itself
 * only names the row layout and builds the holder.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.ListItemJYDDetailModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAssayInHospitalItemAdapter extends FactoryAdapter<ListItemJYDDetailModel> {

    public ListItemAssayInHospitalItemAdapter(Context context,
            List<ListItemJYDDetailModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemJYDDetailModel> createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_physical_assay_in_hospital_items;
    }

    /**
     * Keeps the five looked-up views so bind can set them without searching the row again. The
     * final strings are the exact status codes and labels that bind compares against.
     */
    class ViewHolder implements ViewHolderFactory<ListItemJYDDetailModel> {

        TextView itemName;
        TextView itemRange;
        TextView itemResult;
        TextView itemUnit;
        ImageView itemState;
        private final String referenceLabel = "参考范围：";
        private final String unitLabel = "单位：";
        private final String highCodeLong = "CH";
        private final String highCode = "H";
        private final String highArrow = "↑";
        private final String normalCode = "M";
        private final String lowArrow = "↓";
        private final String lowText = "低";
        private final String lowCodeLong = "CL";
        private final String lowCode = "L";
        private final String negativeText = "阴";
        private final String positiveText = "阳";

        public ViewHolder(View view) {
            itemName = ButterKnife.findById(view, R.id.item_name);
            itemRange = ButterKnife.findById(view, R.id.item_range);
            itemResult = ButterKnife.findById(view, R.id.item_result);
            itemUnit = ButterKnife.findById(view, R.id.item_unit);
            itemState = ButterKnife.findById(view, R.id.item_state);
        }

        @Override
        public void bind(ListItemJYDDetailModel item, int position,
                FactoryAdapter<ListItemJYDDetailModel> adapter) {
            // A null item leaves every view with whatever it showed before.
            if (item != null) {
                itemName.setText(item.name);
                // The reference is appended unchanged after the label, so "3.5-5.5" shows as
                // 参考范围：3.5-5.5. An empty reference leaves just the label.
                itemRange.setText(referenceLabel + item.reference);
                // Only a result of exactly "-1" becomes 无; any other value, including an empty
                // string, is shown as is.
                itemResult.setText("-1".equals(item.result) ? "无" : item.result);
                // A unit of "-1" clears the field entirely rather than showing the label with
                // nothing after it.
                itemUnit.setText("-1".equals(item.unit) ? "" : unitLabel
                        + item.unit);

                // Matching is exact and case-sensitive, so "h" or "High" fall through to the last
                // branch. The model trims status, so " H " still matches here. Every branch sets
                // or clears the icon.
                if (highArrow.equals(item.status) || highCode.equals(item.status)
                        || highCodeLong.equals(item.status)) { // 高
                    itemState.setImageResource(R.drawable.ico_report_height);
                } else if (normalCode.equals(item.status)) { // 正常
                    itemState.setImageDrawable(null);
                } else if (lowText.equals(item.status) || lowArrow.equals(item.status)
                        || lowCode.equals(item.status) || lowCodeLong.equals(item.status)) { // 低
                    itemState.setImageResource(R.drawable.ico_report_lower);
                } else if (negativeText.equals(item.status)) { // 阴性
                    itemState.setImageResource(R.drawable.ico_report_negative);
                } else if (positiveText.equals(item.status)) { // 阳性
                    itemState.setImageResource(R.drawable.ico_report_positive);
                } else {
                    // Any other status shows no icon, so a recycled row drops its old one.
                    itemState.setImageDrawable(null);
                }
            }
        }
    }

}
