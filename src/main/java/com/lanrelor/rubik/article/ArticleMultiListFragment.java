/*
 * Paged, multi-type list of articles for one category id; the id also picks the backend call and
 * the detail screen. Ids below 10 use the "Z002001" API with the standard list parser and open
 * WeekArticleDetailActivity. Any other id uses "Z002004" with a custom parser and opens
 * ArticleDetailActivity. In both cases items come from the response's "list" array as
 * ListItemActicleModel objects, and the tapped item is passed on as the "list_item" extra.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemMutilActicleAdapter;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;
import zj.health.patient.ui.RequestPagerBuilder;
import zj.health.patient.utils.ParseUtil;

public class ArticleMultiListFragment extends PagedItemMultiTypeFragment<ListItemActicleModel> {
    /**
     * Category id taken from the "class_id" argument on first creation and restored from saved
     * state on recreation.
     */
    int classId;

    /**
     * Use this factory so the id is stored in the arguments, which onCreate reads on first
     * creation.
     */
    public static ArticleMultiListFragment newInstance(int classId) {
        Bundle args = new Bundle();
        args.putInt("class_id", classId);
        ArticleMultiListFragment fragment = new ArticleMultiListFragment();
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
        // Example: classId 3 is below 10 and requests "Z002001", while classId 12 requests
        // "Z002004".
        return classId < 10
                ? new RequestPagerBuilder(getActivity(), this)
                .api("Z002001")
                .param("class_id", classId)
                .parseList("list", ListItemActicleModel.class)
                : new RequestPagerBuilder(getActivity(), this)
                .api("Z002004")
                .param("class_id", classId)
                .setParser(new RequestPagerBuilder.RequestPagerParse() {
                    @Override
                    public ArrayList<Object> parse(JSONObject response) {
                        return ParseUtil.parseList(null, response.optJSONArray("list"), ListItemActicleModel.class);
                    }
                });
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);

        // The base class decides whether taps are accepted, and when it refuses, nothing opens.
        if (!isItemClickable()) {
            return;
        }
        ListItemActicleModel model = (ListItemActicleModel) listView.getItemAtPosition(position);
        // The intent starts out aimed at ArticleDetailActivity and is retargeted for ids below 10,
        // matching the API choice in createRequestListener.
        Intent it = new Intent(getActivity(), ArticleDetailActivity.class);
        if (classId < 10) {
            it.setClass(getActivity(), WeekArticleDetailActivity.class);
        }
        it.putExtra("list_item", model);
        startActivity(it);
    }

    @Override
    protected MultiTypeFactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> dataList) {
        return new ListItemMutilActicleAdapter(getActivity(), dataList);
    }

    @Override
    protected List<ListItemActicleModel> createItemList() {
        return new ArrayList<ListItemActicleModel>();
    }
}
