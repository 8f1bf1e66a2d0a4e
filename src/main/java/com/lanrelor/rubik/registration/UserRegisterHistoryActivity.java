/*
 * Hosts the booking record list. onCreate reads type, clears the static
 * WXPayEntryActivity.payFlag, and then showHeader sets the title and places
 * UserBookHistoryFragment in list_container. Only type 0 is handled, so any other value leaves the
 * header and the container empty. The title comes from a string resource when reg_type is "yy" and
 * from a fixed label otherwise.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.resource.AppConfig;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 订单列表页
 */
@Instrumented
public class UserRegisterHistoryActivity extends BaseFragmentActivity {
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);

        readArguments(savedInstanceState);
        // The static pay flag is reset on every creation of this screen, including after
        // recreation.
        WXPayEntryActivity.payFlag = false;
        showHeader();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The field's current value, 0 on a fresh instance, serves as the default when the
            // extra is missing.
            type = getIntent().getIntExtra("type", type);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void showHeader() {
        switch (type) {
            case 0://预约记录
                if ("yy".equals(AppConfig.getInstance(this).getValue("reg_type"))) {
                    new HeaderView(this).setTitleRes(R.string.user_register_record);
                } else {
                    new HeaderView(this).setTitleText("挂号记录");
                }
                showFragment(UserBookHistoryFragment.newInstance());
                break;
        }
    }

    private void showFragment(Fragment f) {
        // replace, rather than add, keeps a single fragment in list_container when showHeader runs
        // again after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, f)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
