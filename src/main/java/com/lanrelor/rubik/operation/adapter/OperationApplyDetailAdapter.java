/*
 * Shows the surgery schedule for an application: case number, application number, room, surgeon,
 * anesthesia method and staff, and the four nurses. Each row also has a label that opens
 * OperationProgressActivity. As with the other operation adapters, the base adapter takes the row
 * layout from getItemLayoutId, gets a holder from createViewHolder, then calls bind with each
 * model. The holder keeps the twelve text views it looks up once. The click handler uses the
 * context stored by the constructor and passes two values from the bound model as extras.
 */
package com.lanrelor.rubik.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.OperationProgressActivity;
import com.lanrelor.rubik.operation.model.ListItemApplyDetailModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * 手术安排查询adapter
 */
public class OperationApplyDetailAdapter extends FactoryAdapter<ListItemApplyDetailModel>{

    /**
     * Kept so the click listener created in bind can start the progress activity.
     */
    Context context;
    public OperationApplyDetailAdapter(Context mContext, List<ListItemApplyDetailModel> mList) {
        super(mContext, mList);
        context = mContext;
    }

    @Override
    protected  ViewHolderFactory<ListItemApplyDetailModel> createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {return R.layout.list_item__operation_apply_detail;}

    /**
     * Created once per inflated row, so the findViewById lookups are not repeated on each bind.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<ListItemApplyDetailModel> {

        /**
         * Ids item1 to item12 map to these fields in the order they are declared; the row layout
         * must define all twelve ids.
         */
        TextView caseNoView,applyNoView,roomNoView,surgeonView,anesthesiaMethodView,anesthetistView,
                 anesthesiaAssistantView,firstScrubNurseView,secondScrubNurseView,firstSupplyNurseView,
                 secondSupplyNurseView,progressQueryView;

        public ViewHolder(View itemView) {
            caseNoView = (TextView) itemView.findViewById(R.id.item1);
            applyNoView = (TextView) itemView.findViewById(R.id.item2);
            roomNoView = (TextView) itemView.findViewById(R.id.item3);
            surgeonView = (TextView) itemView.findViewById(R.id.item4);
            anesthesiaMethodView = (TextView) itemView.findViewById(R.id.item5);
            anesthetistView = (TextView) itemView.findViewById(R.id.item6);
            anesthesiaAssistantView = (TextView) itemView.findViewById(R.id.item7);
            firstScrubNurseView = (TextView) itemView.findViewById(R.id.item8);
            secondScrubNurseView = (TextView) itemView.findViewById(R.id.item9);
            firstSupplyNurseView = (TextView) itemView.findViewById(R.id.item10);
            secondSupplyNurseView = (TextView) itemView.findViewById(R.id.item11);
            progressQueryView = (TextView) itemView.findViewById(R.id.item12);
        }

        /**
         * Labels are built by string concatenation, so a null model field shows as "null" after
         * its prefix.
         */
        @Override
        public void bind(final ListItemApplyDetailModel model, int position, FactoryAdapter<ListItemApplyDetailModel> adapter) {
            caseNoView.setText("病案号：" + model.caseNo);
            applyNoView.setText("手术申请单号：" + model.applyNo);
            roomNoView.setText("手术房间号：" + model.roomNo);
            surgeonView.setText("手术医师：" + model.surgeon);
            anesthesiaMethodView.setText("麻醉方法：" + model.anesthesiaMethod);
            anesthetistView.setText("麻醉医师：" + model.anesthetist);
            anesthesiaAssistantView.setText("麻醉助手：" + model.anesthesiaAssistant);
            firstScrubNurseView.setText("第一台上护士：" + model.firstScrubNurse);
            secondScrubNurseView.setText("第二台上护士：" + model.secondScrubNurse);
            firstSupplyNurseView.setText("第一供应护士：" + model.firstSupplyNurse);
            secondSupplyNurseView.setText("第二供应护士：" + model.secondSupplyNurse);
            // Fixed link text, not model data.
            progressQueryView.setText("手术进展查询");
            // The listener is replaced on each bind and closes over the model being bound, so a
            // reused row opens the record it now shows.
            progressQueryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, OperationApplyDetailAdapter.class);
                    // caseNo is sent as "no" and applyNo as "no1". Renaming either key needs the
                    // same change where the extra is read.
                    String caseNo = model.caseNo;
                    // The progress lookup gets both the case number and the application number.
                    Intent intent = new Intent(context, OperationProgressActivity.class);
                    intent.putExtra("no",caseNo);
                    intent.putExtra("no1",model.applyNo);
                    context.startActivity(intent);
                }
            });
        }
    }

}
