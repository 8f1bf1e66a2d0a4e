/*
 * Paged list of medicine news items for one category id. Pages are requested through
 * ListMedicineTask with that id and shown by MedicineNewsAdapter. A tapped item is passed as the
 * "list_item" extra to MedinineNewsDetailActivity. The id is read from the "class_id" argument on
 * first creation and restored through Icepick Bundles afterward.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.MedicineNewsAdapter;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.ListMedicineTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class MedicineListFragment extends PagedItemFragment<ListItemActicleModel> {
    int classId;

    /**
     * Stores the id in the arguments, which Android keeps when it recreates the fragment.
     */
    public static MedicineListFragment newInstance(int classId) {
        Bundle args = new Bundle();
        args.putInt("class_id", classId);
        MedicineListFragment fragment = new MedicineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            classId = getArguments().getInt("class_id");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.article_no_data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public int getLoadMoreText() {
        return R.string.acticle_load_more;
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        // A new task is built each time the base class asks for a listener, and it carries the
        // current classId.
        return new ListMedicineTask(getActivity(), this).setClassId(classId);
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);

        // Taps are ignored while the base class reports items as not clickable.
        if (!isItemClickable()) {
            return;
        }
        ListItemActicleModel model = (ListItemActicleModel) listView.getItemAtPosition(position);
        Intent it = new Intent(getActivity(), ArticleDetailActivity.class);
        // setClass replaces the target given in the constructor, so every tap opens
        // MedinineNewsDetailActivity.
        it.setClass(getActivity(), MedinineNewsDetailActivity.class);
        it.putExtra("list_item", model);
        startActivity(it);
    }

    @Override
    protected List<ListItemActicleModel> createItemList() {
        return new ArrayList<ListItemActicleModel>();
    }

    @Override
    protected FactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> dataList) {
        return new MedicineNewsAdapter(getActivity(), dataList);
    }
}
