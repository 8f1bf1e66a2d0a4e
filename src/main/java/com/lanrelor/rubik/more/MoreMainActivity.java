/*
 * Serves as the "more" menu: it shows the app version and routes taps on six views to service
 * terms, update check, feedback, a comment web page and an external article. onCreate binds the
 * views first, because the version label is set afterwards, and then picks the header style from
 * the static showNewTitle flag. Several destinations depend on AppConfig.isDemo: demo builds open
 * the local disclaimer and show a toast on update checks instead of calling
 * UpdateUitl.checkVersion.
 */
package com.lanrelor.rubik.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.umed.rubik.more.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.UpdateUitl;
import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class MoreMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This flag is static, so it is shared by every instance and must be set before the activity
     * is created. When true, the header gets a home button and more_title; when false, it uses
     * more_title_new.
     */
    public static boolean showNewTitle;
    TextView versionText;

    private final String weixinUrl = "http://mp.weixin.qq.com/s?__biz=MjM5NTEzODI4NQ==&mid=207662355&idx=5&sn=fd3cd150cc0d76f49eda889d5c64d6c4&scene=4#wechat_redirect ";

	protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);
        // This must come before the versionText.setText call below, which needs the field already
        // looked up.
        initViews();
        if (showNewTitle)
            new HeaderView(this).showHomeButton().setTitleRes(R.string.more_title);
        else
            new HeaderView(this).setTitleRes(R.string.more_title_new);
        versionText.setText(getString(R.string.version_info, AppContext.versionName));

        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        versionText = ButterKnife.findById(this, R.id.more_version_name);
        ButterKnife.findById(this, R.id.more_service_role).setOnClickListener(this);
        ButterKnife.findById(this, R.id.more_update).setOnClickListener(this);
        ButterKnife.findById(this, R.id.more_feedback).setOnClickListener(this);
        ButterKnife.findById(this, R.id.more_commont).setOnClickListener(this);

        ButterKnife.findById(this, R.id.btn_weixin).setOnClickListener(this);
    }

    private void openWeixinArticle() {
        // Opens the article through an app that handles ACTION_VIEW for the parsed URL, and this
        // activity stays on the back stack.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(weixinUrl)));
    }

    public void openService() {
        if (AppConfig.isDemo) {
            startActivity(new Intent(this, MoreDisclaimerActivity.class));
		} else {
            startActivity(new Intent(this, WebClientActivity.class));
		}
	}

    public void checkUpdate() {
        if (AppConfig.isDemo) {
            Toast.makeText(this, "当前版本是Demo演示版", Toast.LENGTH_LONG).show();
        } else {
            UpdateUitl.checkVersion(this, true);
        }
    }

    public void openFeedback() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, MoreMainActivity.this);
        int id = view.getId();
        if (id == R.id.more_service_role) {
            openService();
        } else if (id == R.id.more_update) {
            checkUpdate();
        } else if (id == R.id.more_feedback) {
            openFeedback();
        } else if (id == R.id.more_commont) {
            // The comment page is opened with type 1, a title and a URL under AppConfig.WEB_HOST,
            // whereas the service page in openService starts WebClientActivity with no extras.
            Intent intent = new Intent(this, WebClientActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("name", getString(R.string.more_commont));
            intent.putExtra("url", AppConfig.WEB_HOST + "/zly/tszx.aspx");
            startActivity(intent);
        } else if (id == R.id.btn_weixin) {
            openWeixinArticle();
        }
    }
}
