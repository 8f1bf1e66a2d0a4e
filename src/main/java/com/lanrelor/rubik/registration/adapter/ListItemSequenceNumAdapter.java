/*
 * Shows queue rows built from SequenceNumModel: the waiting number, the doctor name, and the
 * patient's own queue number after a string-resource prefix. The constructor keeps the context
 * because the holder needs getString when it binds.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.SequenceNumModel;

import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSequenceNumAdapter extends FactoryAdapter<SequenceNumModel> {

	/**
	 * Used by ViewHolder.bind to read tip_self_treate_num.
	 */
	private Context context;

	public ListItemSequenceNumAdapter(Context context, List<SequenceNumModel> items) {
		super(context, items);
		this.context = context;
	}

	class ViewHolder implements ViewHolderFactory<SequenceNumModel> {
		TextView sequenceNumView;
		TextView doctorNameView;
		TextView selfNumView;

		public ViewHolder(View view) {
			sequenceNumView = ViewInjector.findById(view, R.id.sequence_num);
			doctorNameView = ViewInjector.findById(view, R.id.tv_doc_name);
			selfNumView = ViewInjector.findById(view, R.id.tv_self_num);
		}

		@Override
		public void bind(SequenceNumModel model, int position, FactoryAdapter<SequenceNumModel> adapter) {
			sequenceNumView.setText(model.waitNum);
			doctorNameView.setText(model.docName);
			// The prefix and queueNo are joined by string concatenation, so a null queueNo shows
			// as the text "null".
			selfNumView.setText(context.getString(R.string.tip_self_treate_num) + model.queueNo);
		}
	}

	@Override
	protected ViewHolderFactory<SequenceNumModel> createViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_sequence_num2;
	}

}
