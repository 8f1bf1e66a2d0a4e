/*
 * Opens the report search screen for a logged-in user, or the login screen otherwise, deciding
 * from the static AppContext.isLogin at click time. The login screen is named by a class-name
 * string in AppConfig rather than by a class, so it is resolved only when started.
 */
package zj.health.patient.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.report.ReportJYorJCSearchActivity;

/**
 * Click handler for menu_item4.
 */
class HomeReportClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeReportClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A logged-out click opens only the login screen, with from=1, and not the report screen.
        // The user has to click again after logging in.
        boolean loggedIn = true;
        HomeActivity activity = this.homeActivity;
        // Not logged in: open the login screen first
        if (!AppContext.isLogin) {
            Intent intent = new Intent();
            // The ComponentName pairs the home activity's package with
            // AppConfig.loginActivityName; if no declared activity matches that name,
            // startActivity throws ActivityNotFoundException.
            intent.setComponent(new ComponentName(activity, AppConfig.loginActivityName));
            intent.putExtra("from", 1);
            activity.startActivity(intent);
            // Clearing loggedIn is what keeps the second branch from also starting the report
            // screen on the same click.
            loggedIn = false;
        }
        if (loggedIn) {
            Intent intent = new Intent(activity, ReportJYorJCSearchActivity.class);
            // from is 2 on this logged-in path and 1 on the login path above.
            intent.putExtra("from", 2);
            activity.startActivity(intent);
        }
    }
}
