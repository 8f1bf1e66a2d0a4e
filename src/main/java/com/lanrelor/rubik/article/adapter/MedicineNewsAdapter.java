/*
 * Lists medicine news with the row layout and holder inherited from ListItemActicleAdapter, adding
 * no behavior of its own.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;

import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

/**
 * The medicine news list: rows as in the article list.
 */
public class MedicineNewsAdapter extends ListItemActicleAdapter {

    public MedicineNewsAdapter(Context context, List<ListItemActicleModel> items) {
        super(context, items);
    }
}
