/*
 * Routes a tap on the card manager's list by the activity's action string. The selection modes
 * return the card as a result, and the registration modes store its fields in AppConfig and open
 * the department list. Report mode opens the report list, and any other action opens the card
 * detail so the card can be unbound. It reads the activity's adapter, action and selectedPosition
 * fields directly, so it works only with TreateCardManagerActivity.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

/**
 * Handles taps on a card row according to the manager's intent action.
 */
@Instrumented
class TreateCardItemClickListener implements AdapterView.OnItemClickListener {

    TreateCardItemClickListener(TreateCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is recorded with CrashTrail before any branch runs, so every path is logged,
        // including the ones that return early.
        CrashTrail.getInstance().onItemClickEnter(view, position, TreateCardManagerActivity.class);
        Intent intent = new Intent();
        // The tapped card goes under "data" here; the report branch replaces this intent.
        intent.putExtra("data", activity.adapter.getItem(position));
        // equals is called on the literal, so a null action does not throw. A null or unknown
        // action falls through every check to the detail branch at the end.
        if ("select_treate_card".equals(activity.action)) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            if ("select_treate_expert".equals(activity.action)) {
                // The registration screen gets the chosen card through AppConfig, not the intent.
                // This branch leaves the list open behind it.
                intent.setClassName(activity, "com.lanrelor.rubik.registration.RegisterDepartListActivity");
                // These AppConfig keys are overwritten on each tap, so only the most recently
                // chosen card is stored. reg_type is what separates this path from the normal one
                // below.
                AppConfig appConfig = AppConfig.getInstance(activity.getApplicationContext());
                appConfig.putValue("reg_type", "yy");
                appConfig.putValue("c_name", activity.adapter.getItem(position).name);
                appConfig.putValue("c_t_card", activity.adapter.getItem(position).treateCard);
                appConfig.putValue("c_id_card", activity.adapter.getItem(position).idCard);
                appConfig.putValue("c_phone", activity.adapter.getItem(position).phone);
                appConfig.putValue("c_cv", activity.adapter.getItem(position).cv);
                activity.startActivity(intent);
                return;
            }
            // Behaves like select_treate_card: the card goes back to the caller in "data" and the
            // list closes.
            if ("select_treate_expert_1".equals(activity.action)) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            if ("select_treate_normal".equals(activity.action)) {
                // Same as the expert branch but with a different reg_type, and the list finishes
                // after starting registration.
                intent.setClassName(activity, "com.lanrelor.rubik.registration.RegisterDepartListActivity");
                AppConfig appConfig = AppConfig.getInstance(activity.getApplicationContext());
                appConfig.putValue("reg_type", "gh");
                appConfig.putValue("c_name", activity.adapter.getItem(position).name);
                appConfig.putValue("c_t_card", activity.adapter.getItem(position).treateCard);
                appConfig.putValue("c_id_card", activity.adapter.getItem(position).idCard);
                appConfig.putValue("c_phone", activity.adapter.getItem(position).phone);
                appConfig.putValue("c_cv", activity.adapter.getItem(position).cv);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            if ("report".equals(activity.action)) {
                // Cards with virtualCard "y" cannot open the report list; a toast is shown and
                // nothing starts.
                if ("y".equals(activity.adapter.getItem(position).virtualCard)) {
                    Toast.makeText(AppContext.getContext(), "\u865a\u62df\u5361\u4e0d\u80fd\u67e5\u8be2\u62a5\u544a\u5355", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent();
                // The component is named with AppContext's context, but the launch still goes
                // through the activity. The report list therefore opens on top of the card list,
                // which stays open.
                intent.setClassName(AppContext.getContext(), "com.lanrelor.rubik.report.ReportJYorJCListActivity");
                intent.putExtra("from", 2);
                intent.putExtra("name", activity.adapter.getItem(position).name);
                // Reports use cardNo, not treateCard.
                intent.putExtra("card", activity.adapter.getItem(position).cardNo);
                activity.startActivity(intent);
                return;
            } else {
                // Saved so onActivityResult can remove this row after an unbind.
                activity.selectedPosition = position;
                // Request code 1000 marks this launch so the activity's result handling can tell
                // it apart from other results.
                intent.setClass(activity, TreateCardDetailActivity.class);
                activity.startActivityForResult(intent, 1000);
                return;
            }
        }
    }

    final TreateCardManagerActivity activity;
}
