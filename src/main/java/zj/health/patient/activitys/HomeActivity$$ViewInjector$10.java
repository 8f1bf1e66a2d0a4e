package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.location.HospitalWebDetailActivity;

/**
 * Click handler for menu_item7 (navigation). It opens the hospital page with no extras.
 */
class HomeActivity$$ViewInjector$10 implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeActivity$$ViewInjector$10(HomeActivity obj) {
        this.homeActivity = obj;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        activity.startActivity(new Intent(activity, HospitalWebDetailActivity.class));
    }
}
