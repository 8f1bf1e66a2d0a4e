/*
 * Lists secondary department models by secDeptName and filters them as the user types. getFilter
 * creates a DepartNameFilter on first use and returns that same instance afterwards.
 * performFiltering matches names case-insensitively against the typed text, working on a snapshot
 * of the items captured during the first pass. publishResults then installs the matching list as
 * the adapter's items.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterSecDepartModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ViewInjector;
import zj.health.patient.adapter.FactoryAdapter;

/**
 *  科室详细列表
 */
public class ListItemRegisterDapartListAdapter2 extends FactoryAdapter<ListItemRegisterSecDepartModel> implements Filterable {

    /**
     * Snapshot of the unfiltered list, copied from items when filtering first runs; later passes
     * never take a new copy.
     */
    private ArrayList<ListItemRegisterSecDepartModel> originalItems;
    private DepartNameFilter letterFilter;
    /**
     * Synchronizes each copy of originalItems, since performFiltering runs off the UI thread.
     */
    private final Object lock = new Object();

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterSecDepartModel> {
        TextView nameView;

        public ViewHolder(View view) {
            nameView = ViewInjector.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void bindItem(ListItemRegisterSecDepartModel model) {
            nameView.setText(model.secDeptName);
        }
    }

    public ListItemRegisterDapartListAdapter2(Context context, List<ListItemRegisterSecDepartModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterSecDepartModel> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    public Filter getFilter() {
        if (letterFilter == null) letterFilter = new DepartNameFilter();
        return letterFilter;
    }

    @SuppressLint("DefaultLocale")
    private class DepartNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // Taken before any query is applied, so clearing the query can restore the complete
            // list.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<ListItemRegisterSecDepartModel>(items);
                }
            }

            // An empty query yields a fresh copy of every snapshot entry rather than the snapshot
            // itself, so later changes to items leave the snapshot untouched.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemRegisterSecDepartModel> list;
                synchronized (lock) {
                    list = new ArrayList<ListItemRegisterSecDepartModel>(originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // A match is any substring of the name, compared after lowercasing both sides; for
                // example "ped" matches "Pediatrics".
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<ListItemRegisterSecDepartModel> allItems;
                synchronized (lock) {
                    allItems = new ArrayList<ListItemRegisterSecDepartModel>(originalItems);
                }
                int count = allItems.size();
                ArrayList<ListItemRegisterSecDepartModel> newItems = new ArrayList<ListItemRegisterSecDepartModel>();
                for (int i = 0; i < count; i++) {
                    ListItemRegisterSecDepartModel listItem = allItems.get(i);
                    if (listItem.secDeptName.toLowerCase().contains(searchStrLowerCase)) {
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
            // The count is a list size and never negative, so notifyDataSetChanged always runs,
            // even when nothing matched.
            items = (List<ListItemRegisterSecDepartModel>) results.values;
            if (results.count >= 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
