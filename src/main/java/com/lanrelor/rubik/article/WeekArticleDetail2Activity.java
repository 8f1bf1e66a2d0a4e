/*
 * Shows one weekly article. The title and date appear at once from the list item in the
 * "list_item" extra, while the photo and HTML body are fetched by WeekArticleDetailTask2 using
 * that item's id and delivered to onResult. onCreate looks up the views, loads the list item, sets
 * the header, and only then sends the request. The loading and content view ids tell the base
 * class which views stand for the loading state and for the article. Instance state is saved and
 * restored through Icepick Bundles.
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
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask2;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

@Instrumented
public class WeekArticleDetail2Activity extends BaseLoadViewActivity<ArticleDetailModel> {
    ListItemActicleModel listItem;
    TextView titleView;
    TextView dateView;
    TextView sourceView;
    NetworkedCacheableImageView photoView;
    TextView bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initViews();
        // initData writes into the views found by initViews, and it must finish before the
        // request, which reads listItem.id.
        initData(savedInstanceState);
        new HeaderView(this).setTitleRes(R.string.article_detail_title);

        new WeekArticleDetailTask2(this, this)
                .setId(listItem.id)
                .request();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {

        titleView = ButterKnife.findById(this, R.id.article_detail_title);
        dateView = ButterKnife.findById(this, R.id.article_detail_date);
        sourceView = ButterKnife.findById(this, R.id.article_detail_from);
        photoView = ButterKnife.findById(this, R.id.article_photo);
        bodyView = ButterKnife.findById(this, R.id.article_body);

    }

    private void initData(Bundle savedInstanceState) {

        // A fresh launch reads the item from the intent; after recreation, fields saved in
        // onSaveInstanceState are restored instead. listItem must be non-null afterward.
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
                CrashTrail.getInstance().onClickEventEnter(v, WeekArticleDetail2Activity.class);
                Uri uri = Uri.parse("https://publisher.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                WeekArticleDetail2Activity.this.startActivity(intent);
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
        // The placeholder is resolved from a theme attribute and shows until the image at photoUrl
        // loads.
        this.photoView.loadImage(
                model.photoUrl,
                new PicassoBitmapOptions(this.photoView).placeholder(Utils
                        .getAttrResId(this, R.attr.bg_article_default_big)), null);
        // Html.fromHtml converts the HTML content into styled text for the body view.
        this.bodyView.setText(Html.fromHtml(model.content));
    }
}
