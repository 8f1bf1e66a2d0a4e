package zj.health.patient.activitys;

import android.view.View;

class HomeActivity$$ViewInjector$6 implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeActivity$$ViewInjector$6(HomeActivity obj) {
        this.homeActivity = obj;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Delegates to HomeActivity.stop, which opens StopScheduleActivity.
        this.homeActivity.stop(view);
    }
}
