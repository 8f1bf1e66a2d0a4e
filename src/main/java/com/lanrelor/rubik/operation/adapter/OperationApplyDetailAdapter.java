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
     * The constructor's context, kept so the "手术进展查询" click can start OperationProgressActivity.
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
     * item1..item12 of list_item__operation_apply_detail. item1..item11 are labelled fields and
     * item12 is the clickable link to the progress screen.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<ListItemApplyDetailModel> {

        TextView itemView1,itemView2,itemView3,itemView4,itemView5,itemView6,itemView7,
                 itemView8,itemView9,itemView10,itemView11,itemView12;

        public ViewHolder(View itemView) {
            itemView1 = (TextView) itemView.findViewById(R.id.item1);
            itemView2 = (TextView) itemView.findViewById(R.id.item2);
            itemView3 = (TextView) itemView.findViewById(R.id.item3);
            itemView4 = (TextView) itemView.findViewById(R.id.item4);
            itemView5 = (TextView) itemView.findViewById(R.id.item5);
            itemView6 = (TextView) itemView.findViewById(R.id.item6);
            itemView7 = (TextView) itemView.findViewById(R.id.item7);
            itemView8 = (TextView) itemView.findViewById(R.id.item8);
            itemView9 = (TextView) itemView.findViewById(R.id.item9);
            itemView10 = (TextView) itemView.findViewById(R.id.item10);
            itemView11 = (TextView) itemView.findViewById(R.id.item11);
            itemView12 = (TextView) itemView.findViewById(R.id.item12);
        }

        @Override
        public void bind(final ListItemApplyDetailModel model, int position, FactoryAdapter<ListItemApplyDetailModel> adapter) {
            // A null field shows as the literal "null" after its label, because Java string
            // concatenation does that.
            itemView1.setText("病案号：" + model.caseNo);
            itemView2.setText("手术申请单号：" + model.applyNo);
            itemView3.setText("手术房间号：" + model.roomNo);
            itemView4.setText("手术医师：" + model.surgeon);
            itemView5.setText("麻醉方法：" + model.anesthesiaMethod);
            itemView6.setText("麻醉医师：" + model.anesthetist);
            itemView7.setText("麻醉助手：" + model.anesthesiaAssistant);
            itemView8.setText("第一台上护士：" + model.firstScrubNurse);
            itemView9.setText("第二台上护士：" + model.secondScrubNurse);
            itemView10.setText("第一供应护士：" + model.firstSupplyNurse);
            itemView11.setText("第二供应护士：" + model.secondSupplyNurse);
            itemView12.setText("手术进展查询");
            // The listener is set again on each bind so a recycled row carries the current model's
            // numbers.
            itemView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, OperationApplyDetailAdapter.class);
                    // Despite the variable name, the value is caseNo, sent as "no", and applyNo is
                    // sent as "no1". Renaming either key needs the same change where the extra is
                    // read.
                    String scheduleNo = model.caseNo;
                    Intent intent = new Intent(context, OperationProgressActivity.class);
                    intent.putExtra("no",scheduleNo);
                    intent.putExtra("no1",model.applyNo);
                    context.startActivity(intent);
                }
            });
        }
    }

}
