/*
 * Shows one article. The title and date appear at once from the list item passed in the
 * "list_item" extra. The photo and body arrive later: a request to the "Z002006" API, keyed by
 * that item's id, has its "article" object parsed into an ArticleDetailModel and delivered to
 * onResult. The loading and content view ids tell the base class which views stand for the loading
 * state and for the article. Instance state is saved and restored through Icepick Bundles.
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

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Utils;

@Instrumented
public class ArticleDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {
    ListItemActicleModel listItem;
    TextView titleView;
    TextView dateView;
    TextView sourceView;
    NetworkedCacheableImageView photoView;
    TextView bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket all of the setup in onCreate.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        // initData must run before the request is built, because the request reads listItem.id.
        initData(savedInstanceState);
        new HeaderView(this).setTitleRes(R.string.article_detail_title);
        new RequestBuilder(this)
                .api("Z002006")
                .param("id", listItem.id)
                .parse("article", ArticleDetailModel.class)
                .request();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData(Bundle savedInstanceState) {

        // A fresh launch reads the list item from the intent; after recreation, fields saved in
        // onSaveInstanceState are restored instead. listItem must be non-null afterward, since its
        // title, date and id are all read.
        if (savedInstanceState == null) {
            listItem = getIntent().getParcelableExtra("list_item");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        titleView = ButterKnife.findById(this, R.id.article_detail_title);
        dateView = ButterKnife.findById(this, R.id.article_detail_date);
        sourceView = ButterKnife.findById(this, R.id.article_detail_from);
        photoView = ButterKnife.findById(this, R.id.article_photo);
        bodyView = ButterKnife.findById(this, R.id.article_body);

        titleView.setText(listItem.title);
        dateView.setText(listItem.date);
        sourceView.setText(R.string.article_source);

        // Tapping the source line reports the click, then opens a fixed web address in whatever
        // app handles ACTION_VIEW.
        sourceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ArticleDetailActivity.class);
                Uri uri = Uri.parse("https://publisher.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ArticleDetailActivity.this.startActivity(intent);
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
        // The placeholder is resolved from a theme attribute, so the default image follows the
        // current theme while photoUrl loads.
        photoView.loadImage(model.photoUrl,
                new PicassoBitmapOptions(photoView).placeholder(Utils.getAttrResId(this, R.attr.bg_article_default_big)), null);
        // Html.fromHtml turns the HTML content into styled text for the TextView.
        bodyView.setText(Html.fromHtml(model.content));
    }
}
