package zj.health.patient.activitys;

import android.view.View;

/**
 * Click handler for menu_item1.
 */
class HomeActivity$$ViewInjector$8 implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeActivity$$ViewInjector$8(HomeActivity obj) {
        this.homeActivity = obj;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Delegates to HomeActivity.selftest, which opens SymptomCheckActivity.
        this.homeActivity.selftest(view);
    }
}
