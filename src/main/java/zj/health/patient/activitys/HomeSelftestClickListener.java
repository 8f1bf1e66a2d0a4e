/*
 * Adapts View.OnClickListener to a HomeActivity method: all behaviour lives in the activity, and
 * this class only holds the reference and forwards the clicked view.
 */
package zj.health.patient.activitys;

import android.view.View;

/**
 * Click handler for menu_item1.
 */
class HomeSelftestClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; every click goes to this same instance.
     */
    private final HomeActivity homeActivity;

    HomeSelftestClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Delegates to HomeActivity.selftest, which opens SymptomCheckActivity.
        this.homeActivity.selftest(view);
    }
}
