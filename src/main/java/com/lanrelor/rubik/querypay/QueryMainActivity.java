/*
 * A two-row entry screen. Each row opens TreateCardManagerActivity by class name with action
 * "select_treate_card" and fromHome set to true, differing only in request code, 12 or 13. When a
 * card comes back, onActivityResult opens OutPatientPayListActivity with the card's patient id and
 * name. It passes type 0 for request code 12 and type 1 for request code 13, so the request code
 * is the only thing that tells the rows apart.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.TreateCardModel;

@Instrumented
public class QueryMainActivity extends BaseActivity {
    LinearLayout payInLayout, payOutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            ActivityInfo.startTraceActivity(this.getClass().getName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_main);
        new HeaderView(this).setTitleText("门诊缴费").showHomeButton();

        payInLayout = (LinearLayout) findViewById(R.id.ll_pay_in);
        payOutLayout = (LinearLayout) findViewById(R.id.ll_pay_out);

        payInLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    CrashTrail.getInstance().onClickEventEnter(view, QueryMainActivity.class);
                }
                Intent intent = new Intent();
                intent.setClassName(QueryMainActivity.this, "com.lanrelor.rubik.user.TreateCardManagerActivity");
                intent.setAction("select_treate_card");
                intent.putExtra("fromHome", true);
                // Request code 12 marks the first row; onActivityResult turns it into type 0.
                startActivityForResult(intent, 12);

            }
        });

        payOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    CrashTrail.getInstance().onClickEventEnter(view, QueryMainActivity.class);
                }
                Intent intent = new Intent();
                intent.setClassName(QueryMainActivity.this, "com.lanrelor.rubik.user.TreateCardManagerActivity");
                intent.setAction("select_treate_card");
                intent.putExtra("fromHome", true);
                // Request code 13 marks the second row; onActivityResult turns it into type 1.
                startActivityForResult(intent, 13);

            }
        });
        {
            ActivityInfo.endTraceActivity(this.getClass().getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of a returned intent is checked, not resultCode. The intent must carry
        // a TreateCardModel under "data", since its fields are read right away.
        if (data != null) {
            TreateCardModel treateCardInfo = data.getParcelableExtra("data");
            Intent intent = new Intent(this, OutPatientPayListActivity.class);
            intent.putExtra("patient_id", treateCardInfo.patientId);
            intent.putExtra("patient_name", treateCardInfo.name);
            // Request codes other than 12 and 13 build the intent but start nothing.
            if (requestCode == 12) {
                intent.putExtra("type", 0);
                startActivity(intent);
            }
            if (requestCode == 13) {
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }
}
