/*
 * Holds its HomeActivity and uses it both as the Intent's Context and as the caller of
 * startActivity; the clicked view is not read.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.View;

import com.lanrelor.rubik.article.ArticleTabCategroryActivity;

/**
 * Click handler for menu_item3. It opens ArticleTabCategroryActivity with no extras.
 */
class HomeArticleClickListener implements View.OnClickListener {
    private final HomeActivity homeActivity;

    HomeArticleClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HomeActivity activity = this.homeActivity;
        // An explicit Intent by class, so no intent filter is involved in choosing the target.
        activity.startActivity(new Intent(activity, ArticleTabCategroryActivity.class));
    }
}
