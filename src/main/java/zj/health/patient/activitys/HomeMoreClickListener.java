/*
 * Launches MoreMainActivity from the HomeActivity given at construction whenever the attached view
 * is clicked; the clicked view itself is not read.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.more.MoreMainActivity;

/**
 * Click handler for home_more. It opens MoreMainActivity with no extras.
 */
class HomeMoreClickListener implements View.OnClickListener {
    /**
     * Context for the Intent and caller of startActivity.
     */
    private final HomeActivity homeActivity;

    HomeMoreClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        activity.startActivity(new Intent(activity, MoreMainActivity.class));
    }
}
