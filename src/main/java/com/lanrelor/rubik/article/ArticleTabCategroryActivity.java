/*
 * Hosts article categories as swipeable pages under a tab strip. Category labels and integer
 * category types are read from two resource arrays and handed to ArticleCategroyAdapter, which
 * supplies the pages through the support fragment manager.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.article.adapter.ArticleCategroyAdapter;
import com.yaming.widget.PagerSlidingTabStrip;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ArticleTabCategroryActivity extends BaseFragmentActivity {

    /**
     * Because it is static, this setting applies to every instance. It is read only in onCreate,
     * so a change affects only screens created afterward.
     */
    public static boolean showHeaderBack = true;

    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    private String[] categoryTexts;
    private int[] categoryTypes;

    private ArticleCategroyAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        HeaderView headerView = new HeaderView(this);
        headerView.setTitleRes(R.string.acticle_category_title);
        if (showHeaderBack) {
            headerView.showBackButton();
        }

        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {

        viewPager = ButterKnife.findById(this, R.id.pager);
        tabStrip = ButterKnife.findById(this, R.id.tabs);

        categoryTexts = getResources().getStringArray(R.array.article_category_text);
        categoryTypes = getResources().getIntArray(R.array.article_category_type);
        categoryAdapter = new ArticleCategroyAdapter(
                getSupportFragmentManager(), categoryTexts, categoryTypes);
        viewPager.setAdapter(categoryAdapter);

        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter.
        tabStrip.setViewPager(viewPager);
    }

}
