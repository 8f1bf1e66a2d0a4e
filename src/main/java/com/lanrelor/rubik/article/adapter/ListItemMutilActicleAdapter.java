/*
 * Drives a two-type article list. getItemViewType marks position 0 as the headline and every other
 * position as a plain article, and the base adapter uses that type to pick both the layout and the
 * holder. Plain rows reuse ListItemActicleAdapter.ViewHolder, so they look the same as in the
 * single-type list.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.utils.Utils;

/**
 * An article list whose first row is a headline with the article's picture; the other rows
 * show title and date.
 */
public class ListItemMutilActicleAdapter extends MultiTypeFactoryAdapter<ListItemActicleModel> {
    private static final int TYPE_HEADLINE = 0;
    private static final int TYPE_ARTICLE = 1;

    public ListItemMutilActicleAdapter(Context context, List<ListItemActicleModel> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, and Android requires
        // those values to lie from 0 to this count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the headline even when the list holds only one article.
        return position == 0 ? TYPE_HEADLINE : TYPE_ARTICLE;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_HEADLINE ? R.layout.list_item_article_headline : R.layout.list_item_article;
    }

    @Override
    protected ViewHolderFactory<ListItemActicleModel> createViewHolder(View view, int viewType) {
        // The holder must match the layout chosen for the same view type, because each holder
        // looks up its own view ids.
        return viewType == TYPE_HEADLINE ? new HeadlineViewHolder(view) : new ListItemActicleAdapter.ViewHolder(view);
    }

    static class HeadlineViewHolder extends ViewHolderFactoryAdapter<ListItemActicleModel> {
        NetworkedCacheableImageView photoView;
        TextView titleView;

        HeadlineViewHolder(View view) {
            photoView = ButterKnife.findById(view, R.id.article_list_photo);
            titleView = ButterKnife.findById(view, R.id.article_list_title);
        }

        @Override
        public void bindItem(ListItemActicleModel item) {
            // The theme attribute supplies the placeholder shown until the photo loads, so the
            // default picture can vary by theme.
            photoView.loadImage(item.photo, new PicassoBitmapOptions(photoView).placeholder(
                    Utils.getAttrResId(photoView.getContext(), R.attr.bg_article_default_big)), null);
            titleView.setText(item.title);
        }
    }
}
