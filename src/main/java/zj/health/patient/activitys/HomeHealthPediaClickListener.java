/*
 * Turns a click into a launch of MedicineLetterActivity from the HomeActivity given at
 * construction; which view was clicked makes no difference.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.medicine.activity.byletter.MedicineLetterActivity;

/**
 * Click handler for menu_item6 (health pedia). It opens the A–Z medicine index over the bundled
 * health database, with no extras.
 */
class HomeHealthPediaClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeHealthPediaClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        // The home activity is both the Intent's context and the caller, so the new screen is
        // started from the home activity.
        activity.startActivity(new Intent(activity, MedicineLetterActivity.class));
    }
}
