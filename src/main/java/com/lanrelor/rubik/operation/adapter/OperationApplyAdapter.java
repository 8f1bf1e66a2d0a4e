/*
 * Shows each surgery application as a row of seven text views and opens the surgery schedule
 * screen for the row that is tapped. The base adapter gets the row layout from getItemLayoutId and
 * a holder from createViewHolder, then calls bind with each model and its position. The holder
 * looks up its views once and fills them on every bind. The context stored by the constructor is
 * the one that starts OperationApplyDetailActivity, with the item's uniqueId as the "no" extra.
 */
package com.lanrelor.rubik.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.OperationApplyDetailActivity;
import com.lanrelor.rubik.operation.model.ListItemApplyModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * 手术申请adapter
 */
public class OperationApplyAdapter extends FactoryAdapter<ListItemApplyModel>{

    /**
     * Kept so the click listener in bind can start the detail activity.
     */
    Context context;
    public OperationApplyAdapter(Context mContext, List<ListItemApplyModel> mList) {
        super(mContext, mList);
        context = mContext;
    }

    @Override
    protected  ViewHolderFactory<ListItemApplyModel> createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {return R.layout.list_item__operation_apply;}

    /**
     * Built once per inflated row; later binds reuse the same cached views.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<ListItemApplyModel> {

        /**
         * Filled in order from ids item1 to item7, so the row layout must define all seven ids.
         */
        TextView titleView,doctorNameView,caseNoView,uniqueIdView,admissionIdView,applyTimeView,scheduleQueryView;

        public ViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.item1);
            doctorNameView = (TextView) itemView.findViewById(R.id.item2);
            caseNoView = (TextView) itemView.findViewById(R.id.item3);
            uniqueIdView = (TextView) itemView.findViewById(R.id.item4);
            admissionIdView = (TextView) itemView.findViewById(R.id.item5);
            applyTimeView = (TextView) itemView.findViewById(R.id.item6);
            scheduleQueryView = (TextView) itemView.findViewById(R.id.item7);
        }

        /**
         * Each label is built by string concatenation, so a null model field shows as the text
         * "null" after its prefix.
         */
        @Override
        public void bind(final ListItemApplyModel model, int position, FactoryAdapter<ListItemApplyModel> adapter) {
            titleView.setText(model.title);
            doctorNameView.setText("医生姓名：" + model.doctorName);
            caseNoView.setText("病案号：" + model.caseNo);
            uniqueIdView.setText("唯一标准ID：" + model.uniqueId);
            admissionIdView.setText("当次住院ID：" + model.admissionId);
            applyTimeView.setText("手术申请时间：" + model.applyTime);
            // The last view is a fixed link label rather than model data.
            scheduleQueryView.setText("手术安排查询");
            // A new listener is set on each bind and captures the current model, so a reused row
            // opens the item it now shows.
            scheduleQueryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, OperationApplyAdapter.class);
                    // The schedule lookup is keyed by uniqueId, not caseNo or admissionId.
                    String scheduleNo = model.uniqueId;
                    Intent intent = new Intent(context, OperationApplyDetailActivity.class);
                    // The "no" key must match the key OperationApplyDetailActivity reads.
                    intent.putExtra("no",scheduleNo);
                    context.startActivity(intent);
                }
            });
        }
    }

}
