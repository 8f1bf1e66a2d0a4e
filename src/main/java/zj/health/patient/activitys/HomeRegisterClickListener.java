/*
 * Launches RegisterNoteActivity from the HomeActivity given at construction, tagging the Intent
 * with the integer extra "meun" set to 2.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.registration.RegisterNoteActivity;

/**
 * Click handler for menu_item2.
 */
class HomeRegisterClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeRegisterClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        // A fresh Intent per click, so an extra never carries over from an earlier click.
        Intent intent = new Intent(activity, RegisterNoteActivity.class);
        // The extra key is spelled "meun", so renaming it changes which extra RegisterNoteActivity
        // receives.
        intent.putExtra("meun", 2);
        activity.startActivity(intent);
    }
}
