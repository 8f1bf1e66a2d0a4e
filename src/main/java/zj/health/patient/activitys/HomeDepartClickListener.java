/*
 * Turns a click into a launch of DepartmentListActivity from the HomeActivity passed to the
 * constructor; which view was clicked is never read.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.doctor.DepartmentListActivity;

/**
 * Click handler for menu_item8. It opens the department list with no extras.
 */
class HomeDepartClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and used as the Intent's context and as the caller of
     * startActivity.
     */
    private final HomeActivity homeActivity;

    HomeDepartClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        activity.startActivity(new Intent(activity, DepartmentListActivity.class));
    }
}
