/*
 * Controls a screen's shared header, with title, left and right buttons and a progress bar found
 * by id in the given activity, through chainable setters. The left small button calls goBack,
 * which finishes the activity and, when return-to-home is set, also starts a target activity. That
 * target defaults to the app's home activity class, and setTarget or showHomeButton change how it
 * is used.
 */
package zj.health.patient;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;
import com.yaming.utils.ActivityUtils;
import com.yaming.utils.ViewUtils;

public final class HeaderView {

    private final Activity activity;

    ImageButton leftLargeButton;

    ImageButton leftSmallButton;

    TextView titleView;

    ImageButton rightLargeButton;

    ImageButton rightSmallButton;

    ProgressBar progressBar;

    /**
     * Activity that goBack starts when returnToHome is set; it starts as AppContext's home
     * activity class and is replaced only by setTarget.
     */
    private Class<? extends Activity> targetActivity;

    /**
     * False by default, so goBack only finishes the activity until showHomeButton or setTarget
     * turns it on.
     */
    private boolean returnToHome;

    public HeaderView(Activity activity) {
        ViewInjector.inject(this, activity);
        this.activity = activity;

        leftLargeButton = (ImageButton) ViewInjector.findById(this.activity, R.id.header_left_large);
        leftSmallButton = (ImageButton) ViewInjector.findById(this.activity, R.id.header_left_small);
        titleView = (TextView) ViewInjector.findById(this.activity, R.id.header_title);
        rightLargeButton = (ImageButton) ViewInjector.findById(this.activity, R.id.header_right_large);
        rightSmallButton = (ImageButton) ViewInjector.findById(this.activity, R.id.header_right_small);
        progressBar = (ProgressBar) ViewInjector.findById(this.activity, R.id.header_progress);

        targetActivity = AppContext.getInstance().getHomeActivityClass();

        leftSmallButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public HeaderView setRightSmallVisible(boolean visible) {
        // Uses invisible rather than gone, so a hidden right button keeps its space and the title
        // stays where it was.
        ViewUtils.setInvisible(this.rightSmallButton, !visible);
        return this;
    }

    public HeaderView setRightSmallIcon(int resId) {
        rightSmallButton.setImageResource(resId);
        // Setting an icon also makes the button visible, unlike setRightSmallIconOnly.
        ViewUtils.setGone(this.rightSmallButton, false);
        return this;
    }


    /**
     * Changes only the icon and leaves the button's visibility as it is.
     */
    public HeaderView setRightSmallIconOnly(int resId) {
        rightSmallButton.setImageResource(resId);
        return this;
    }


    public HeaderView setProgressVisible(boolean visible) {
        ViewUtils.setGone(progressBar, !visible);
        return this;
    }

    public HeaderView showHomeButton() {
        // Keeps the current target, so by default the left button now finishes this screen and
        // opens the home activity.
        returnToHome = true;
        leftSmallButton.setImageResource(R.drawable.ico_header_home);
        return this;
    }

    public HeaderView showBackButton() {
        // Changes only the icon; a returnToHome flag set earlier stays on.
        leftSmallButton.setImageResource(R.drawable.ico_header_back);
        return this;
    }

    public HeaderView setTitleRes(int stringId) {
        titleView.setText(stringId);
        return this;
    }

    public HeaderView setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public HeaderView setTarget(Class<? extends Activity> target, boolean returnToHome) {
        targetActivity = target;
        this.returnToHome = returnToHome;
        return this;
    }

    public void goBack() {
        // finish only marks the activity for finishing, so it can still start the target activity
        // right after.
        activity.finish();

        if (returnToHome)
            if (activity != null)
                ActivityUtils.startActivity(activity, targetActivity);
    }
}
