/*
 * Sends a click either to UserCenterActivity or to a short toast, depending on a static switch
 * read at click time rather than at construction.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.user.UserCenterActivity;

/**
 * Click handler for the login button (home_login).
 */
class HomeLoginClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeLoginClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        // When UserCenterActivity.functionEnabled is off, a short toast is shown instead of opening
        // UserCenterActivity.
        if (!UserCenterActivity.functionEnabled) {
            // The toast uses the home activity as context and the app's R.string.function_tip;
            // nothing is started on this path.
            Toast.makeText(activity, R.string.function_tip, Toast.LENGTH_SHORT).show();
        } else {
            // Reached only while functionEnabled is true at the moment of the click, so flipping
            // the flag later changes the result without rebuilding the listener.
            activity.startActivity(new Intent(activity, UserCenterActivity.class));
        }
    }
}
