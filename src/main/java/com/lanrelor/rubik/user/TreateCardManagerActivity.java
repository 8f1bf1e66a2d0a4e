/*
 * Lists the user's bound treatment cards and is the entry point for adding and opening them. A
 * TreateCardListTask loads the list on create, and again on start when the static needRefresh flag
 * has been set by a successful bind. onResult either shows the empty tip or fills a new adapter
 * and sizes the ListView to fit all of its rows. Returning with request code 1000 and RESULT_OK
 * drops the row at selectedPosition locally instead of reloading. The add button opens the bind
 * screen unless four rows are already on screen.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.task.TreateCardListTask;

import java.util.List;

import zj.health.patient.HeaderView;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardManagerActivity extends BaseLoadViewActivity<List<TreateCardModel>> implements View.OnClickListener {

    /**
     * Static so that bind screens can set it without a reference to this activity. It is cleared
     * right after the reload in onStart.
     */
    public static boolean needRefresh = false;

    private TextView tipView;
    private ListView listView;
    private Button addButton;
    ListItemTreatCardAdapter adapter;
    /**
     * Read by onActivityResult as the index of the row to remove.
     */
    int selectedPosition;
    /**
     * The launching intent's action. A null action gives the management title, and any other value
     * gives the selection title.
     */
    String action = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_manager);
        action = this.getIntent().getAction();
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        if (action == null) {
            new HeaderView(this).setTitleRes(R.string.treate_card_manager);
        } else {
            new HeaderView(this).setTitleRes(R.string.treate_card_for_select);
        }
        tipView = (TextView) ViewInjector.findView(this, R.id.treate_tip);
        listView = (ListView) ViewInjector.findView(this, R.id.treat_card_list);
        addButton = (Button) ViewInjector.findView(this, R.id.add_btn);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(new TreateCardItemClickListener(this));
        new TreateCardListTask(this, this).execute();
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        if (needRefresh) {
            new TreateCardListTask(this, this).execute();
            // Cleared once the reload has started, so later starts, such as returning from a
            // detail screen, do not load the list again.
            needRefresh = false;
        }
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected int getLoadViewId() {
        return R.id.loading_view;
    }

    @Override
    protected int getContentViewId() {
        return R.id.content_view;
    }

    @Override
    public void onResult(List<TreateCardModel> result) {
        // onActivityResult also passes null when the last card is removed, so an empty load and an
        // emptied list both show the tip.
        if (result == null || result.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new ListItemTreatCardAdapter(this, result);
            listView.setAdapter(adapter);
            // The height is set explicitly, so it has to be recomputed each time the adapter is
            // replaced.
            adjustListViewHeight(listView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The row is removed locally, e.g. with rows 0 to 2 and selectedPosition 1, two rows
            // remain. The height is then recomputed before the zero check.
            adapter.removeItem(selectedPosition);
            adjustListViewHeight(listView);
            if (adapter.getCount() == 0) {
                onResult(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.add_btn) {
            if (isCardLimitReached()) {
                Toaster.show(this, R.string.tip_max_4_cards);
            } else {
                startActivity(new Intent(this, TreateCardBindWithPhoneSelectActivity.class));
            }
        }
    }

    private boolean isCardLimitReached() {
        // Counts the ListView's child views, e.g. four cards on screen gives true, and the toast
        // is shown instead of the bind screen.
        return listView.getChildCount() >= 4;
    }

    /**
     * 动态设置ListView的高度
     */
    private void adjustListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHight = 0;
        // Each row is inflated and measured with UNSPECIFIED specs so that it reports its natural
        // height.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. three rows of 100 px with 2 px dividers
        // give 300 + 2 × 2 = 304 px. Math.max keeps the divider count at zero for an empty
        // adapter.
        params.height = totalHight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
