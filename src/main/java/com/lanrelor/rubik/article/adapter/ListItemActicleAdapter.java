/*
 * Binds article rows to R.layout.list_item_article. The base adapter inflates each row, asks
 * createViewHolder for a holder, then calls bindItem with the row's model. The multi-type and
 * medicine news adapters reuse this ViewHolder.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * One article per row: its title and date.
 */
public class ListItemActicleAdapter extends FactoryAdapter<ListItemActicleModel> {

    public ListItemActicleAdapter(Context context, List<ListItemActicleModel> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_article;
    }

    @Override
    protected ViewHolderFactory<ListItemActicleModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Looks up the title and date views once per inflated row, so rebinding a recycled row only
     * sets text.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemActicleModel> {
        TextView titleView;
        TextView dateView;

        ViewHolder(View view) {
            titleView = ButterKnife.findById(view, R.id.article_list_title);
            dateView = ButterKnife.findById(view, R.id.article_list_date);
        }

        @Override
        public void bindItem(ListItemActicleModel item) {
            // Title and date are shown as the server sent them; missing JSON keys arrive here as
            // empty strings.
            titleView.setText(item.title);
            dateView.setText(item.date);
        }
    }
}
