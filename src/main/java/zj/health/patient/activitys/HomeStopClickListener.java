/*
 * Adapts View.OnClickListener to HomeActivity.stop, holding only the activity reference and
 * forwarding the clicked view unchanged.
 */
package zj.health.patient.activitys;

import android.view.View;

/**
 * Package-private, so it is built only inside this package.
 */
class HomeStopClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeStopClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Delegates to HomeActivity.stop, which opens StopScheduleActivity.
        this.homeActivity.stop(view);
    }
}
