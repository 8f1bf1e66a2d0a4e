/*
 * Lists departments and their locations in one of two modes, chosen by the "type" extra. In search
 * mode (type 1) it requests at once with an empty keyword, then again with the typed text on each
 * button tap. Otherwise it hides the search bar and requests the departments of the building id.
 * Both modes send the same Z001003 request, and every reply builds a fresh adapter in onResult.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.location.adapter.ListItemFloorAdapter;
import com.lanrelor.rubik.location.model.ListItemFloorModel;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;

/**
 * 楼层科室: the departments of the building tapped on the floor map (extras "id", "keywrod" its
 * name), or, with "type" 1, a search over the departments of every building.
 */
public class FloorListActivity extends BaseLoadingActivity<ArrayList<ListItemFloorModel>> {

    ListView listView;

    EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_floor_list);
        listView = ButterKnife.findById(this, R.id.list_view);
        // The empty view appears whenever a reply has no departments, including a search that
        // finds nothing.
        listView.setEmptyView(findViewById(R.id.floor_list_empty));
        searchEdit = ButterKnife.findById(this, R.id.floor_search_edit);
        HeaderView header = new HeaderView(this);
        if (getIntent().getIntExtra("type", 0) == 1) {
            header.setTitleRes(R.string.floor_list_title);
            findViewById(R.id.floor_search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request("keyword", searchEdit.getText().toString());
                }
            });
            // An empty keyword loads the list before the user has typed anything.
            request("keyword", "");
        } else {
            header.setTitleText(getIntent().getStringExtra("keywrod"));
            findViewById(R.id.floor_search_bar).setVisibility(View.GONE);
            // A missing "id" extra sends area_id 0.
            request("area_id", getIntent().getIntExtra("id", 0));
        }
    }

    private void request(String key, Object value) {
        // The reply's "list" array is parsed into ListItemFloorModel rows and delivered to
        // onResult.
        new RequestBuilder(this).api("Z001003").param(key, value).parse("list", ListItemFloorModel.class).request();
    }

    @Override
    public void onResult(ArrayList<ListItemFloorModel> result) {
        // A new adapter replaces the previous one, so the previous search's rows are dropped and
        // scrolling starts from the top.
        listView.setAdapter(new ListItemFloorAdapter(this, result));
    }
}
