/*
 * Feeds a list view of saved bank cards. Each row shows a fixed label with the card's last four
 * digits, and a selected or unselected icon depending on selectedPosition. Callers change
 * selectedPosition and refresh the list to move the mark.
 */
package com.mirolio.pay.selectbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolio.pay.activity.ResourceHelper;
import com.mirolio.pay.common.SelectBankEntity;

import java.util.List;

public class BankListAdapter extends BaseAdapter{
	private final LayoutInflater inflater;
	private List<SelectBankEntity> banks;
	/**
	 * -1 matches no row, so every icon starts unselected.
	 */
	public int selectedPosition = -1; //默认不选
	private Context context;
	public BankListAdapter(Context context,List<SelectBankEntity> data) {
		this.inflater = LayoutInflater.from(context);
		banks=data;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return banks.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the SelectBankEntity, so callers of getItem get an Integer
		// back.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null; 
		SelectBankEntity entity = banks.get(position);
		// Rows are reused. A new row is inflated and its views cached in a ViewHolder tag, and a
		// reused row gets its holder back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(ResourceHelper.getResourceId(context, "layout", "pay_select_bank_list_item"),null);
			holder.label = (TextView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "select_bank_item_tv"));
			holder.icon = (ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "select_bank_item_iv"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String cardNo = entity.getCardNo();
		// Takes the last four characters, so "12345678" gives "5678". A card number shorter than
		// four characters throws StringIndexOutOfBoundsException.
		String bankDesc = cardNo.substring(cardNo.length()-4,cardNo.length());
		String name = "示例卡"+"（尾号"+bankDesc+"）";
		holder.label.setText(name);
		
		// Both branches set the icon, so a reused row never keeps the previous row's selection
		// state.
		if(selectedPosition == position){
			holder.icon.setBackgroundResource(ResourceHelper.getResourceId(context, "drawable","hx_pay_selected_img"));
		}else{
			holder.icon.setBackgroundResource(ResourceHelper.getResourceId(context, "drawable","hx_pay_unselected_img"));
		}
		return convertView;
	}

	class ViewHolder{
		TextView label;
		ImageView icon;
	}
	
}
