/*
 * Shows medicines under sticky letter headers and filters them by name. The constructor copies the
 * first list into allItems, which every filter run searches, and each result replaces the shown
 * list that headers, sections and rows all read. Rows are expected in letter order, because
 * headers group by first letter and getPositionForSection stops at the first row at or after a
 * letter.
 */
package com.lanrelor.rubik.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.medicine.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.Medicine;

/**
 * Medicines in letter order under a header per letter. The filter keeps the medicines whose
 * name holds the typed text; section i of the letter index is the letter 'A' + i.
 */
public class MedicineLetterAdapter extends FactoryAdapter<Medicine> implements StickyListHeadersAdapter, Filterable {
    /**
     * The full list, copied once, so narrowing the shown rows never loses medicines for a later,
     * wider search.
     */
    private final List<Medicine> allItems;
    private Filter filter;

    public MedicineLetterAdapter(Context context, List<Medicine> items) {
        super(context, items);
        allItems = new ArrayList<Medicine>(items);
    }

    /**
     * The first row of the letter, or of the next letter that has rows; the last row when no
     * later letter has any.
     */
    public int getPositionForSection(int section) {
        // Section 0 is "A", 2 is "C" and 25 is "Z". With rows lettered A, A, B, D, section 2
        // returns 3, the first D row, because "D" compares greater than "C".
        String letter = String.valueOf((char) ('A' + section));
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).letter.compareTo(letter) >= 0) {
                return i;
            }
        }
        // With no rows this returns -1.
        return getCount() - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_medicine_letter_header, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).letter);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the first character's code, so all rows whose letter starts with "B"
        // share id 66 and one header.
        return getItem(position).letter.charAt(0);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    protected ViewHolderFactory<Medicine> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<Medicine> {
        TextView nameView;

        ViewHolder(View view) {
            nameView = ButterKnife.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void bindItem(Medicine item) {
            nameView.setText(item.name);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    // A null or blank text gives an empty keyword, which every name contains, so
                    // the whole list comes back. "Asp" becomes "asp" and matches "Aspirin".
                    String keyword = text == null ? "" : text.toString().trim().toLowerCase();
                    List<Medicine> found = new ArrayList<Medicine>();
                    for (Medicine medicine : allItems) {
                        if (medicine.name.toLowerCase().contains(keyword)) {
                            found.add(medicine);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence text, FilterResults results) {
                    // Runs on the main thread after performFiltering, which Filter runs on a
                    // worker thread. Swapping the shown list and notifying redraws the rows,
                    // headers and section positions.
                    items = (List<Medicine>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
