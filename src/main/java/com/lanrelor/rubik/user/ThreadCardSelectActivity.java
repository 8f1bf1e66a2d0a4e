/*
 * Lists the cards passed in the "list" extra and binds the one tapped by sending a
 * TreateCardBindTask with its name, upper-cased ID number, phone and patient id. A card without a
 * phone falls back to the logged-in user name stored in AppConfig. On success it shows a toast,
 * flags the card manager for refresh and opens it.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardSelectAdapter;
import com.lanrelor.rubik.user.model.ThreadCardSelectModel;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.yaming.utils.ActivityUtils;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ThreadCardSelectActivity extends BaseLoadingActivity<Integer> {

    ListView listView;

    /**
     * Re-read from the intent in every onCreate, so it needs no saved state; the adapter and the
     * click handler share these model objects.
     */
    ArrayList<ThreadCardSelectModel> cardList;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_view);
        new HeaderView(this).setTitleText("选择绑卡");

    listView = ButterKnife.findById(this, R.id.list_view);

        cardList = (ArrayList<ThreadCardSelectModel>) getIntent().getSerializableExtra("list");

        listView.setAdapter(new ListItemTreatCardSelectAdapter(this, cardList));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onItemClickEnter(view, position, ThreadCardSelectActivity.class);
                // The model comes from the adapter at the tapped position, so the click handler
                // follows whatever order the adapter presents.
                ThreadCardSelectModel model = (ThreadCardSelectModel) parent.getItemAtPosition(position);
                // The fallback phone is written into the model itself, so later taps on the same
                // card reuse it.
                if (TextUtils.isEmpty(model.phone)) {
                    model.phone = AppConfig.getInstance(ThreadCardSelectActivity.this).getUserName();
                }
                TreateCardBindTask task = new TreateCardBindTask(ThreadCardSelectActivity.this, ThreadCardSelectActivity.this);
                task.addParam("name", model.name);
                // Upper-casing sends letters in the ID number as capitals; an ID ending in "x" is
                // sent ending in "X".
                task.addParam("id_card", model.idCard.toUpperCase());
                task.addParam("phone", model.phone);
                task.addParam("patient_id", model.patientId);
                task.request();
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onResult(Integer result) {
        Toaster.show(this, R.string.tip_bind_success);
        // The static flag is set before the manager starts, so that screen knows to reload its
        // list.
        TreateCardManagerActivity.needRefresh = true;
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}
