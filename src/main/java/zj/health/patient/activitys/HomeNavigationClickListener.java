/*
 * Launches HospitalWebDetailActivity from the HomeActivity given at construction whenever the
 * attached view is clicked.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.location.HospitalWebDetailActivity;

/**
 * Click handler for menu_item7 (navigation). It opens the hospital page with no extras.
 */
class HomeNavigationClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeNavigationClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        // A new Intent is built on every click, and no state is kept between clicks.
        activity.startActivity(new Intent(activity, HospitalWebDetailActivity.class));
    }
}
