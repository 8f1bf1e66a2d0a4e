/*
 * Shows one outpatient fee record from the list screen, either unpaid or paid. The record comes in
 * the "data" parcelable extra and the mode in the "type" int extra: 0 for unpaid, 1 for paid.
 * onCreate reads both before showDetail runs, because showDetail uses payItem and type. The common
 * fields are shown for every record. Type 0 adds the pay status and a pay button that opens
 * PayWayChooseActivity with the same record and patient id. Type 1 shows the address and receipt
 * number instead. The item details go in an expandable list with every group expanded.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.querypay.adapter.ListItemPayDetailAdapter2;
import com.lanrelor.rubik.querypay.model.UserPayListModel;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class OutPatientPayDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds 0 or 1 as sent by the list screen; any other value shows only the common fields and no
     * title.
     */
    private int type;

    /**
     * Read from the intent on every create, so showDetail needs the "data" extra to be present.
     */
    private UserPayListModel payItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_outpatient_pay_detail);
        // Missing "type" defaults to 0, the unpaid mode with the pay button.
        type = getIntent().getIntExtra("type", 0);
        payItem = getIntent().getParcelableExtra("data");
        switch (type) {
            case 0:
                new HeaderView(this).setTitleRes(R.string.title_outpatient_no_pay_detail);
                break;
            case 1:
                new HeaderView(this).setTitleRes(R.string.title_outpatient_paid_detail);
                break;

        }
        // Runs after the intent fields are read, so any state Icepick restores is applied on top
        // of them.
        restoreState(savedInstanceState);
        showDetail();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Icepick restores its annotated fields only when the activity is recreated; on first launch
     * the bundle is null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    /**
     * Fills the layout from payItem and the intent; patient_name comes straight from the intent,
     * not from the record.
     */
    private void showDetail() {

        ((TextView) findViewById(R.id.tv_patient_name)).setText(getIntent().getStringExtra("patient_name"));
        ((TextView) findViewById(R.id.tv_adm_row_id)).setText(payItem.admRowId);
        ((TextView) findViewById(R.id.tv_doctor_name)).setText(payItem.doctorName);
        ((TextView) findViewById(R.id.tv_date)).setText(payItem.date);
        ((TextView) findViewById(R.id.tv_fee_type)).setText(payItem.feeType);
        ((TextView) findViewById(R.id.tv_fee)).setText(payItem.fee + getString(R.string.text_yuan));

        // tv_changed and tv_pay_detail_item_5 form one shared row whose label and value depend on
        // the mode.
        switch (type) {

            // Unpaid: the shared row shows the pay status, and the pay button is shown and wired
            // to this activity's onClick.
            case 0:
                ((TextView) findViewById(R.id.tv_changed)).setText(payItem.payStatus);
                ((TextView) findViewById(R.id.tv_pay_detail_item_5)).setText(R.string.text_pay_status);
                View  vwPay = findViewById(R.id.bt_pay);
                vwPay.setVisibility(View.VISIBLE);
                vwPay.setOnClickListener(this);
                break;
            // Paid: the address row is shown, and the shared row shows the receipt number.
            case 1:
                findViewById(R.id.llyt_address).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_address)).setText(payItem.address);
                ((TextView) findViewById(R.id.tv_changed)).setText(payItem.receiptNo);
                ((TextView) findViewById(R.id.tv_pay_detail_item_5)).setText(R.string.text_receipt_no);
                break;
        }

        ExpandableListView exlvMedicine =  (ExpandableListView) findViewById(R.id.exlv_medicine);

        // The adapter is built from payItem.details; its group count drives the expand loop below.
        ListItemPayDetailAdapter2 listadapter = new ListItemPayDetailAdapter2(payItem.details, this);
        exlvMedicine.setAdapter(listadapter);
        //设置全部展开
        for(int i=0; i<listadapter.getGroupCount(); i++){
            exlvMedicine.expandGroup(i);
        }
    }

    /**
     * Saves Icepick fields so restoreState can bring them back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // bt_pay is the only view given this listener, and only in type 0.
        if (v.getId() == R.id.bt_pay) {
            startActivity(new Intent(this, PayWayChooseActivity.class)
                            .putExtra("data", payItem)
                            .putExtra("patient_id", getIntent().getStringExtra("patient_id"))
            );
        }
    }
}
