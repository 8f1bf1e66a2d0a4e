/*
 * Adapts UserPayListModel records to FactoryAdapter rows. The adapter supplies the
 * list_item_pay_history layout and a ViewHolder for each row view. The holder looks up four
 * TextViews once, and bind then only sets the item name, check date, fee and status text.
 */
package com.lanrelor.rubik.querypay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.querypay.R;
import com.lanrelor.rubik.querypay.model.UserPayListModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemOutPatientPayListAdapter extends
		FactoryAdapter<UserPayListModel> {

	public ListItemOutPatientPayListAdapter(Context context,
			List<UserPayListModel> data) {
		super(context, data);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.list_item_pay_history;
	}

	@Override
	protected ViewHolderFactory<UserPayListModel> createViewHolder(View view) {
		return new ViewHolder(view);
	}

	/**
	 * Lookups happen once per row view in the constructor, so bind, which runs on every reuse,
	 * only sets text.
	 */
	class ViewHolder implements ViewHolderFactory<UserPayListModel> {
		View itemView;
		TextView nameView;
		TextView checkDateView;
		TextView feeView;
		TextView statusView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
			this.nameView = ButterKnife.findById(itemView, R.id.tv_item_name);
			this.checkDateView = ButterKnife.findById(itemView, R.id.tv_checkDate);
			this.feeView = ButterKnife.findById(itemView, R.id.tv_fee);
			this.statusView = ButterKnife.findById(itemView, R.id.tv_status);
		}

		@Override
		public void bind(UserPayListModel item, int index,
				FactoryAdapter<UserPayListModel> adapter) {
			nameView.setText(item.itemName);
			checkDateView.setText(item.checkDate);
			// The fee is wrapped in a fixed prefix and suffix; for example, fee "25.00" shows as
			// "金额：25.00元".
			feeView.setText("金额：" + item.fee + "元");
			statusView.setText(item.status);
		}

	}

}
