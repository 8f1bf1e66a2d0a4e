/*
 * Shows surgery progress rows: operation name, case number, unique id and progress text. The base
 * adapter takes the row layout from getItemLayoutId, gets a holder from createViewHolder, and
 * calls bind for each model. The holder caches four text views. Nothing here reacts to clicks.
 */
package com.lanrelor.rubik.operation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.model.ListItemProgressModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * 手术进展查询adapter
 */
public class OperationProgressAdapter extends FactoryAdapter<ListItemProgressModel>{

    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    private Context context;

    public OperationProgressAdapter(Context mContext, List<ListItemProgressModel> mList) {
        super(mContext, mList);
        this.context = mContext;
    }

    @Override
    protected  ViewHolderFactory<ListItemProgressModel> createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {return R.layout.list_item__operation_progress;}

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemProgressModel> {

        /**
         * Mapped from ids item1 to item4 in declaration order.
         */
        TextView nameView,caseNoView,uniqueIdView,progressView;

        public ViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.item1);
            caseNoView = (TextView) itemView.findViewById(R.id.item2);
            uniqueIdView = (TextView) itemView.findViewById(R.id.item3);
            progressView= (TextView) itemView.findViewById(R.id.item4);
        }

        /**
         * A null model field shows as "null" after its label because the text is built by
         * concatenation.
         */
        @Override
        public void bind(final ListItemProgressModel model, int position, FactoryAdapter<ListItemProgressModel> adapter) {
            nameView.setText("手术名称：" + model.operationName);
            caseNoView.setText("病案号：" + model.caseNo);
            uniqueIdView.setText("唯一标准ID：" + model.uniqueId);
            progressView.setText("手术进展：" + model.progress);
        }
    }

}
