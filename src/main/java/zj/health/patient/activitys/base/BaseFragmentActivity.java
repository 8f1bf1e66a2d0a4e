package zj.health.patient.activitys.base;

import android.support.v4.app.FragmentActivity;

/**
 * Fragment界面基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
