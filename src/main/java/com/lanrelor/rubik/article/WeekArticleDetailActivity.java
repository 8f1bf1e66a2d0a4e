/*
 * Displays a weekly article in two stages. onCreate binds the views, reads the list entry passed
 * under the "list_item" extra, shows its title and date at once, then starts WeekArticleDetailTask
 * with this activity as both context and listener. When the task calls back, onResult loads the
 * image and the HTML body. If the article has sub-articles, onResult also reveals the sub-article
 * section, and tapping an entry opens WeekArticleDetail2Activity with that entry under the same
 * "list_item" key.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemActicleAdapter;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.LinearListView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

/**
 * Shows one weekly article. Title and date come from the list item it was opened with, and the
 * body, image and sub-articles are filled in later by onResult once WeekArticleDetailTask
 * returns.
 */
@Instrumented
public class WeekArticleDetailActivity extends BaseLoadViewActivity<ArticleWeekDetailModel> {

    /**
     * View references set by initViews. They stay null until onCreate has run it, so initData and
     * onResult depend on that order.
     */
    TextView titleView;
    TextView dateView;
    TextView sourceView;
    NetworkedCacheableImageView photoView;
    TextView bodyView;
    LinearListView subListView;
    View subArticleView;
    /**
     * Entry this screen was opened for. Its id keys the detail request, and its title and date
     * fill the header before the request returns.
     */
    ListItemActicleModel listItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the end call at the bottom of onCreate; both calls use the class name as the
        // key.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);

        // initViews must run before initData, which writes into the views, and initData must run
        // before the task, which reads listItem.id.
        initViews();
        initData(savedInstanceState);
        new HeaderView(this).setTitleRes(R.string.article_week_detail_title);
        new WeekArticleDetailTask(this,this).setId(listItem.id).request();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initViews() {
        titleView = ButterKnife.findById(this, R.id.article_detail_title);
        dateView = ButterKnife.findById(this, R.id.article_detail_date);
        sourceView = ButterKnife.findById(this, R.id.article_detail_from);
        photoView = ButterKnife.findById(this, R.id.article_photo);
        bodyView = ButterKnife.findById(this, R.id.article_body);
        subListView = ButterKnife.findById(this, R.id.article_detial_sub_list);
        subArticleView = ButterKnife.findById(this, R.id.article_detial_sub_article);

    }

    /**
     * On a fresh start the list entry comes from the intent extra; a null bundle is what marks a
     * first launch rather than a recreation.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            listItem = getIntent().getParcelableExtra("list_item");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        titleView.setText(listItem.title);
        dateView.setText(listItem.date);
        // The source line is a fixed string. Tapping it opens a fixed web address with
        // ACTION_VIEW, leaving the choice of app to the system.
        sourceView.setText(R.string.article_source);
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WeekArticleDetailActivity.class);
                Uri uri = Uri.parse("https://health-portal.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);

    }

    /**
     * Ids returned to the base class for its loading and content views.
     */
    @Override
    protected int getLoadViewId() {
        return R.id.article_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.article_detail_scroll;
    }

    /**
     * Called with the parsed detail. model.subArticles must be non-null because isEmpty is called
     * on it. The sub-article section is made visible only when there is at least one entry;
     * otherwise it keeps its layout state and the list gets no adapter.
     */
    @Override
    public void onResult(final ArticleWeekDetailModel model) {
        photoView.loadImage(model.imageUrl, new PicassoBitmapOptions(photoView).placeholder(
                Utils.getAttrResId(this, R.attr.bg_article_default_big)), null);
        bodyView.setText(Html.fromHtml(model.content));

        if (!model.subArticles.isEmpty()) {
            ViewUtils.setGone(subArticleView, false);
            subListView.setAdapter(new ListItemActicleAdapter(this, model.subArticles));
        }
        // The click listener is attached even when there are no sub-articles, but with no adapter
        // there are no rows to tap. position indexes model.subArticles directly, which matches the
        // adapter built from the same list.
        subListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                Intent intent=new Intent(parent.getContext(), WeekArticleDetail2Activity.class);
                intent.putExtra("list_item",model.subArticles.get(position));
                startActivity(intent);
            }
        });
    }
}
