/*
 * Shows the treatment cards passed in the "datas" extra and binds one on tap. A card whose phone
 * and ID number both validate is bound through TreateCardBindTask after a confirmation dialog.
 * Otherwise the card goes to TreateCardBindWithPhoneActivity under "info" so the missing details
 * can be completed. A successful bind shows a toast, marks the card manager for refresh and opens
 * it.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.yaming.utils.ActivityUtils;
import com.yaming.valid.ValidUtils;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardBindActivity extends BaseLoadingActivity<Integer> {
    /**
     * Read from the intent only on a fresh start; after recreation it relies on Bundles restoring
     * it. The adapter and the click handler both use this same list.
     */
    ArrayList<TreateCardModel> cardList;

    private ListView listView;
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind);
        new HeaderView(this).setTitleRes(R.string.treate_card_bind_title);

        // The intent extra is read only when there is no saved state; otherwise the list comes
        // back through the bundle.
        if (savedInstanceState == null) {
            //noinspection ConstantConditions
            cardList = getIntent().getParcelableArrayListExtra("datas");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // The list view is set up after cardList has been filled, because the adapter receives
        // that list.
        initListView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

  private void initListView() {
    listView = ButterKnife.findById(this, R.id.treat_card_list);
        listView.setAdapter(new ListItemTreatCardAdapter(this, cardList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onItemClickEnter(view, position, TreateCardBindActivity.class);
                // Indexes cardList directly by the tapped position, which matches only while the
                // adapter shows the list in its own order.
                TreateCardModel model = cardList.get(position);
                // Both checks must pass for a direct bind. For example, a valid phone with an
                // invalid ID number still goes to the phone-entry screen.
                if (ValidUtils.isValidPhone(model.phone) && ValidUtils.isValidIdCard(model.idCard)) {
                    showBindConfirmDialog(model);
                } else {
                    Intent intent = new Intent(TreateCardBindActivity.this, TreateCardBindWithPhoneActivity.class);
                    intent.putExtra("info", model);
                    startActivity(intent);
                }
            }
        });
    }

  /**
   * Saving through Bundles is what lets the restore branch in onCreate bring the card list back.
   */
  @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

  private void showBindConfirmDialog(final TreateCardModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.tip_bind);
        builder.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Unlike the select screen, this sends the ID number exactly as stored,
                        // without upper-casing it.
                        TreateCardBindTask task = new TreateCardBindTask(TreateCardBindActivity.this, TreateCardBindActivity.this);
                        task.addParam("patient_id", model.patientId);
                        task.addParam("name", model.name);
                        task.addParam("phone", model.phone);
                        task.addParam("id_card", model.idCard);
                        task.request();
                        // The dialog is dismissed right after the request starts; the outcome
                        // arrives in onResult.
                        dialog.dismiss();
                    }
                });
        // Cancel only closes the dialog, so no request is sent.
        builder.setNegativeButton(R.string.tip_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Runs after a bind succeeds: it flags the card manager to reload and then opens it.
     */
    @Override
    public void onResult(Integer result) {
        Toaster.show(this, R.string.tip_bind_success);
        TreateCardManagerActivity.needRefresh = true;
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}
