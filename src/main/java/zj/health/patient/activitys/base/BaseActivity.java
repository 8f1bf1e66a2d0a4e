package zj.health.patient.activitys.base;

import android.app.Activity;

/**
 * 界面基类
 */
public abstract class BaseActivity extends Activity {
}
