/*
 * A Fragment whose onCreateView reads its arguments and wires the row, back, confirm and add-card
 * handlers. It then posts memberacclistReqMsg right away with a loading dialog shown.
 * BankCardListResponseHandler handles the list reply, and parseBankList turns the gateway's
 * memberacc value into SelectBankEntity objects. sendSmsCode is called by the confirm handler and
 * posts only the keys in SmsCodeFragment.SEND_CODE_KEYS.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.common.SelectBankEntity;
import com.mirolio.pay.http.PayHttpClient;
import com.mirolio.pay.selectbank.BankListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's bank cards from the gateway: choose one and confirm to have an SMS code sent, or
 * add a card.
 */
public class BankCardListActivity extends Fragment {

	Activity activity;
	Bundle bundle;
	ListView listView;
	BankListAdapter adapter;
	List<SelectBankEntity> bankList;
	Handler handler = new Handler(new BankCardListHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bundle = getArguments();
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_select_bank"), container, false);
		((TextView) view.findViewById(id("select_bank_orderinfo_tv"))).setText(bundle.getString("platTransNo"));
		((TextView) view.findViewById(id("select_bank_order_price_tv"))).setText(bundle.getString("totalFee") + "元");
		listView = (ListView) view.findViewById(id("select_bank_gv"));
		listView.setOnItemClickListener(new BankCardItemClickListener(this));
		view.findViewById(id("pay_self_goback_lay")).setOnClickListener(new BankCardListBackListener(this));
		view.findViewById(id("select_bank_next")).setOnClickListener(new BankCardConfirmListener(this));
		view.findViewById(id("select_bank_new_card_rel")).setOnClickListener(new AddBankCardListener(this));
		PayUtils.showLoading(activity);
		// The request is sent on every view creation, so returning to this fragment from the back
		// stack reloads the list.
		PayHttpClient.post(activity, "memberacclistReqMsg", bundle, new BankCardListResponseHandler(this));
		return view;
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity, "id", name);
	}

	/** memberacc is one card object, or an array of them. */
	static List<SelectBankEntity> parseBankList(Object memberacc) throws JSONException {
		// A single object is wrapped in a one-element array so both shapes go through the same
		// loop. For example, a lone card object yields a list with one entity.
		JSONArray array = memberacc instanceof JSONArray ? (JSONArray) memberacc : new JSONArray().put(memberacc);
		List<SelectBankEntity> list = new ArrayList<SelectBankEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject card = array.getJSONObject(i);
			// Every card must have name, bankNo, idCard, phone and cardNo. getString throws on a
			// missing key, so one incomplete card fails the whole parse.
			list.add(new SelectBankEntity(card.getString("name"), card.getString("bankNo"),
					card.getString("idCard"), card.getString("phone"), card.getString("cardNo")));
		}
		return list;
	}

	void sendSmsCode(Activity activity, Bundle bundle) {
		PayHttpClient.post(activity, "quickPaySendCodeReqMsg", bundle, new BankCardSendCodeResponseHandler(this),
				SmsCodeFragment.SEND_CODE_KEYS);
	}
}
