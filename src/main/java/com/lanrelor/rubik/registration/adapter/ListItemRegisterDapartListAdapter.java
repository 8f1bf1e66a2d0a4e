/*
 * Lists department models by name and filters them by a case-insensitive substring of the typed
 * text. getFilter creates one DepartNameFilter on first use. Its performFiltering builds a new
 * list from a snapshot of the unfiltered items, and publishResults swaps that list into the
 * inherited items field and refreshes the view. The snapshot is taken on the first pass, so every
 * later pass, an empty query included, starts from the items held at that moment.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDapartListAdapter extends FactoryAdapter<ListItemRegisterDepartModel> implements Filterable {

    /**
     * Unfiltered items captured on the first filtering pass; null until then.
     */
    private ArrayList<ListItemRegisterDepartModel> originalItems;
    private DepartNameFilter letterFilter;
    /**
     * Guards the copies of originalItems, because Filter runs performFiltering on a worker thread.
     */
    private final Object lock = new Object();

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterDepartModel> {
        TextView nameView;

        public ViewHolder(View view) {
            nameView = ViewInjector.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void bindItem(ListItemRegisterDepartModel model) {
            nameView.setText(model.name);
        }
    }

    public ListItemRegisterDapartListAdapter(Context context, List<ListItemRegisterDepartModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDepartModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    public Filter getFilter() {
        // A single filter instance is reused for every query.
        if (letterFilter == null) letterFilter = new DepartNameFilter();
        return letterFilter;
    }

    @SuppressLint("DefaultLocale")
    private class DepartNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<ListItemRegisterDepartModel>(items);
                }
            }

            // A null or empty prefix brings back a full copy of the snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemRegisterDepartModel> list;
                synchronized (lock) {
                    list = new ArrayList<ListItemRegisterDepartModel>(originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // The query and each name are lowercased in the default locale, so "ey" matches
                // "Eye Clinic".
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<ListItemRegisterDepartModel> allItems;
                synchronized (lock) {
                    allItems = new ArrayList<ListItemRegisterDepartModel>(originalItems);
                }
                int count = allItems.size();
                ArrayList<ListItemRegisterDepartModel> newItems = new ArrayList<ListItemRegisterDepartModel>();
                for (int i = 0; i < count; i++) {
                    ListItemRegisterDepartModel listItem = allItems.get(i);
                    if (listItem.name.toLowerCase().contains(searchStrLowerCase)) {
                        newItems.add(listItem);
                    }
                }
                results.values = newItems;
                results.count = newItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread; count is always a list size here, so an empty match still
            // goes through notifyDataSetChanged and shows no rows.
            items = (List<ListItemRegisterDepartModel>) results.values;
            if (results.count >= 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
