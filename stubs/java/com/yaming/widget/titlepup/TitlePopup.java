/*
 * Stand-in for the maker's widget library (com.yaming.widget.titlepup), rebuilt from its callers.
 */
package com.yaming.widget.titlepup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A popup under an anchor view listing items in a list or grid, from a layout holding that list.
 * A tap reports the item and its position and closes the popup.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final View content;
    private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
    private OnItemOnClickListener listener;
    private int numColumns = 1;
    private int listViewId;
    private int itemLayout = android.R.layout.simple_list_item_1;
    private int itemTextId = android.R.id.text1;

    public TitlePopup(Context context, int layout) {
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.content = getContentView();
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setListViewId(int listViewId) {
        this.listViewId = listViewId;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setItemTextId(int itemTextId) {
        this.itemTextId = itemTextId;
    }

    public void setItems(String[] titles) {
        items.clear();
        for (String title : titles) {
            items.add(new ActionItem(title));
        }
    }

    public void show(View anchor, View parent) {
        AbsListView list = (AbsListView) content.findViewById(listViewId);
        if (list instanceof GridView) {
            ((GridView) list).setNumColumns(numColumns);
        }
        ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        for (ActionItem item : items) {
            titles.add(item.mTitle);
        }
        list.setAdapter(new ArrayAdapter<CharSequence>(context, itemLayout, itemTextId, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        showAsDropDown(anchor);
    }
}
