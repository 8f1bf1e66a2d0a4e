/*
 * Shows one medicine news item using the shared article detail layout, without its photo. The
 * title and date come from the list item passed in the "list_item" extra. The body is fetched by
 * MedicineNewsDetailTask with that item's id and delivered to onResult as HTML. onCreate looks up
 * the views first, then loads the item and writes it into them, and only then sends the request.
 * Instance state is saved and restored through Icepick Bundles.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.MedicineNewsDetailTask;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.LinearListView;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class MedinineNewsDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {
    ListItemActicleModel listItem;
    TextView titleView;
    TextView dateView;
    TextView sourceView;
    NetworkedCacheableImageView photoView;
    FrameLayout photoLayout;
    TextView bodyView;

    LinearListView subList;
    View subArticleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        // initViews must run first, because initData writes the title and date into the views it
        // finds; the request after initData reads listItem.id.
        initViews();
        initData(savedInstanceState);
        new HeaderView(this).setTitleRes(R.string.article_medicine_use_need_know);
        // The photo frame is passed to ViewUtils.setGone with true, and onResult never loads a
        // photo on this screen.
        ViewUtils.setGone(photoLayout, true);

        new MedicineNewsDetailTask(this, this)
                .setId(listItem.id)
                .request();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {

        titleView = ButterKnife.findById(this, R.id.article_detail_title);
        dateView = ButterKnife.findById(this, R.id.article_detail_date);
        sourceView = ButterKnife.findById(this, R.id.article_detail_from);
        photoView = ButterKnife.findById(this, R.id.article_photo);
        photoLayout = ButterKnife.findById(this, R.id.article_photo_layout);
        bodyView = ButterKnife.findById(this, R.id.article_body);

        subList = ButterKnife.findById(this, R.id.article_detial_sub_list);
        subArticleView = ButterKnife.findById(this, R.id.article_detial_sub_article);
    }

    private void initData(Bundle savedInstanceState) {

        // On a fresh launch the item comes from the intent; after recreation, fields saved in
        // onSaveInstanceState are restored instead. listItem must be non-null afterward, since its
        // title, date and id are read.
        if (savedInstanceState == null) {
            listItem = getIntent().getParcelableExtra("list_item");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        titleView.setText(listItem.title);
        dateView.setText(listItem.date);
        sourceView.setText(R.string.article_source);

        // Reports the click, then opens a fixed web address in whatever app handles ACTION_VIEW.
        sourceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MedinineNewsDetailActivity.class);
                Uri uri = Uri.parse("https://publisher.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MedinineNewsDetailActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int getLoadViewId() {
        return R.id.article_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.article_detail_scroll;
    }

    @Override
    public void onResult(ArticleDetailModel model) {
        // Only the body is filled; Html.fromHtml converts the HTML content into styled text.
        bodyView.setText(Html.fromHtml(model.content));
    }
}
