/*
 * Robolectric tests of the article screens, built on AppTestBase, whose idleUntilDelivered is
 * called after every step that loads data and before any view is read. Each tab of the category
 * screen hosts a PagedItemFragment, found by the pager's fragment tag. The tests read that
 * fragment's ListView, page it through the footer and click rows to check which detail activity
 * starts with which list_item extra. The detail tests build that extra with open and then check
 * the title, date, body, sub-article list and picture area shown for each id.
 */
package com.lanrelor.rubik.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.article.model.ListItemActicleModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hospital.server.AppTestBase;
import zj.health.patient.ui.PagedItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppTestBase {

    static ListView list(FragmentActivity activity, int page) {
        // The tag has the form android:switcher:<pager id>:<position>, so page 0 is the first tab.
        // findFragmentByTag returns null until the pager has created that page, and the cast then
        // throws.
        return ((PagedItemFragment<?>) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)).getItemListView();
    }

    static int rows(ListView list) {
        // The paged lists end in a footer row for loading more, and getCount includes it;
        // subtracting the footers leaves only the article rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    static String title(ListView list, int position) {
        return ((ListItemActicleModel) list.getItemAtPosition(position)).title;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The list row the detail screens get, as the lists pass it. */
    static Intent open(Class<? extends Activity> screen, long id, String title) throws Exception {
        // Builds the model from a JSONObject with id, title and a fixed date and parcels it under
        // list_item; the article detail test checks that this date is the one shown.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("list_item",
                new ListItemActicleModel(new JSONObject().put("id", id).put("title", title).put("date", "2015-03-16")));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        // setup drives the activity through create, start and resume to visible;
        // idleUntilDelivered then lets the loads started in those steps finish before the activity
        // is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    @Test
    public void tabsOfTheCategoriesListTheirArticlesPageByPageAndOpenTheirDetail() throws Exception {
        ArticleTabCategroryActivity activity = start(ArticleTabCategroryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleTabCategroryActivity.class));
        // The tab strip's first child holds the tab views, so its children are the four tabs and
        // index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("健康新闻", ((TextView) tabs.getChildAt(2)).getText().toString());

        ListView weekly = list(activity, 0);
        assertEquals(3, rows(weekly));
        assertEquals("每周健康第3期：春季防过敏", title(weekly, 0));
        // performItemClick with a null view calls the list's OnItemClickListener directly; the
        // intent it starts is read back from the shadow, and no screen is launched.
        weekly.performItemClick(null, 0, 0);
        Intent week = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekArticleDetailActivity.class.getName(), week.getComponent().getClassName());
        assertEquals(101, week.<ListItemActicleModel>getParcelableExtra("list_item").id);

        ListView medicineNews = list(activity, 1);
        assertEquals("服用抗生素的注意事项", title(medicineNews, 0));
        medicineNews.performItemClick(null, 0, 0);
        assertEquals(MedinineNewsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pages 0 and 1 are read without being selected, because the pager already holds them as
        // the current page and its neighbour. Page 2 is read only after its tab is clicked and the
        // load is idled.
        tabs.getChildAt(2).performClick();
        idleUntilDelivered();
        ListView news = list(activity, 2);
        assertEquals(10, rows(news));
        assertEquals("我院开展世界肾脏日义诊活动", title(news, 0));
        // Asking the adapter for the last position builds the footer view; its first child is the
        // load-more control, and clicking it requests the next page.
        ViewGroup footer = (ViewGroup) news.getAdapter().getView(news.getCount() - 1, null, news);
        footer.getChildAt(0).performClick();
        idleUntilDelivered();
        // The first page held 10 rows and the second adds 2, giving 12; the last row, at position
        // 11, is the article whose id 1112 is checked below.
        assertEquals(12, rows(news));
        assertEquals("我院开展护士节表彰活动", title(news, 11));
        news.performItemClick(null, 11, 11);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1112, article.<ListItemActicleModel>getParcelableExtra("list_item").id);
    }

    @Test
    public void articleDetailShowsTitleDateBodyAndThePicturePlaceholder() throws Exception {
        ArticleDetailActivity activity = start(ArticleDetailActivity.class, open(ArticleDetailActivity.class, 1201, "高血压的预防"));
        assertEquals("高血压的预防", text(activity, R.id.article_detail_title));
        assertEquals("2015-03-16", text(activity, R.id.article_detail_date));
        assertEquals("低盐饮食、适量运动、控制体重，定期测量血压。", text(activity, R.id.article_body));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_detail_scroll).getVisibility());
        // The photo view must hold a GradientDrawable placeholder, not a decoded bitmap; its solid
        // colour is compared as an ARGB value.
        GradientDrawable placeholder = (GradientDrawable) ((ImageView) activity.findViewById(R.id.article_photo)).getDrawable();
        assertEquals(0xFFB3D4EE, placeholder.getColor().getDefaultColor());
    }

    @Test
    public void weeklyArticleListsItsSubArticlesWhichOpenOneByOne() throws Exception {
        WeekArticleDetailActivity activity = start(WeekArticleDetailActivity.class,
                open(WeekArticleDetailActivity.class, 101, "每周健康第3期：春季防过敏"));
        assertTrue(text(activity, R.id.article_body).startsWith("春暖花开"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_detial_sub_article).getVisibility());
        ViewGroup subList = activity.findViewById(R.id.article_detial_sub_list);
        assertEquals(3, subList.getChildCount());
        // Clicking the second sub-article row starts WeekArticleDetail2Activity; that same intent
        // is then started to check the sub-article's own title and body.
        subList.getChildAt(1).performClick();
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekArticleDetail2Activity.class.getName(), sub.getComponent().getClassName());

        WeekArticleDetail2Activity detail = start(WeekArticleDetail2Activity.class, sub);
        assertEquals("出门防护四要点", text(detail, R.id.article_detail_title));
        assertEquals("佩戴口罩、减少清晨外出、回家洗脸、勤换衣物。", text(detail, R.id.article_body));
    }

    @Test
    public void aWeekWithoutSubArticlesShowsNoSubArticleList() throws Exception {
        WeekArticleDetailActivity activity = start(WeekArticleDetailActivity.class,
                open(WeekArticleDetailActivity.class, 103, "每周健康第1期：健康体检指南"));
        assertEquals("定期体检有助于早期发现疾病。", text(activity, R.id.article_body));
        // When week 103 has no sub-articles, the whole sub-article section is GONE, not merely
        // left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.article_detial_sub_article).getVisibility());
    }

    @Test
    public void medicineNewsShowsItsBodyWithoutPicture() throws Exception {
        MedinineNewsDetailActivity activity = start(MedinineNewsDetailActivity.class,
                open(MedinineNewsDetailActivity.class, 202, "感冒药不宜多种同服"));
        assertEquals("感冒药不宜多种同服", text(activity, R.id.article_detail_title));
        assertEquals("多数感冒药含相同成分，同服容易过量。", text(activity, R.id.article_body));
        // The medicine news screen hides the whole picture layout, not just the image.
        assertEquals(View.GONE, activity.findViewById(R.id.article_photo_layout).getVisibility());
    }

    @Test
    public void anArticleTheServerDoesNotHaveShowsNoBody() throws Exception {
        // Id 999 returns no article. The title still comes from the list item that was passed in,
        // while the scroll area that holds the body is hidden and the body stays empty.
        ArticleDetailActivity activity = start(ArticleDetailActivity.class, open(ArticleDetailActivity.class, 999, "已删除"));
        assertEquals("已删除", text(activity, R.id.article_detail_title));
        assertEquals(View.GONE, activity.findViewById(R.id.article_detail_scroll).getVisibility());
        assertTrue(TextUtils.isEmpty(text(activity, R.id.article_body)));
    }
}
