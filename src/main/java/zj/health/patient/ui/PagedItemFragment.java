/*
 * Keeps a list, its adapter and a loader in step: the subclass supplies all three, the fragment
 * builds its own views in code, and every load result or request message ends in showState, which
 * sets the footer and empty text. The loading flag stops a second page request while one is in
 * flight. The items list is the same object the adapter shows, so pages are appended in place and
 * followed by notifyDataSetChanged.
 */
package zj.health.patient.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.R;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * A list loaded page by page through a ListPagerRequestListener. The first page is asked for
 * when the activity is created; each page delivered to onLoadFinish is appended. While the
 * listener has a next page a "load more" footer shows; tapping it or scrolling to the end asks
 * for that page. The empty text shows when a load ended with no items.
 */
public abstract class PagedItemFragment<E> extends Fragment {
    /**
     * Minimum gap in milliseconds between two accepted item taps.
     */
    private static final int CLICK_INTERVAL = 1000;

    /**
     * Created once and kept across view recreation; reload clears it in place rather than
     * replacing it, so the adapter keeps showing the same list.
     */
    protected List<E> items;
    protected View emptyView;
    private ListView listView;
    private TextView loadMoreView;
    private FactoryAdapter<E> adapter;
    private ListPagerRequestListener requestListener;
    // One request at a time; a delivered page or a request message ends it.
    private boolean loading;
    private long lastClickTime;
    private boolean itemClickable;

    protected abstract List<E> createItemList();

    protected abstract ListPagerRequestListener createRequestListener();

    /**
     * The adapter must show the given list itself, so that appended pages show.
     */
    protected abstract FactoryAdapter<E> createAdapter(List<E> items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        // 12 dp in pixels for the footer padding; at density 2.0 that is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView = new TextView(getActivity());
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setPadding(padding, padding, padding, padding);
        loadMoreView.setVisibility(View.GONE);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextPage();
            }
        });
        // The footer row stays; only its text is hidden, so a hidden footer takes no height.
        LinearLayout footer = new LinearLayout(getActivity());
        footer.addView(loadMoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so a tap on the footer row does not reach onListItemClick; the
        // text's own click listener handles it.
        listView.addFooterView(footer, null, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routed through onListItemClick so the tap-interval check runs for every row.
                onListItemClick(listView, view, position, id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row showing; the count includes the
                // footer, so reaching it asks for the next page, and requestNextPage drops
                // repeats.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    requestNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        TextView emptyText = new TextView(getActivity());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.ui_list_empty);
        emptyText.setVisibility(View.GONE);
        emptyView = emptyText;
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so it draws on top when visible.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Runs after the subclass's onCreate, so the listener sees the fields it set there. The items
     * and the listener outlive a recreated view; only a new listener loads the first page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept from an earlier view, so a recreated view shows the loaded rows without fetching
        // again.
        if (items == null) {
            items = createItemList();
        }
        // A new adapter every time, since the old one was bound to the discarded ListView.
        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        loadMoreView.setText(getLoadMoreText());
        if (requestListener == null) {
            requestListener = createRequestListener();
            reload();
        } else {
            showState();
        }
    }

    /**
     * Subclasses override this to change the footer's text; it is read once per view in
     * onActivityCreated.
     */
    public int getLoadMoreText() {
        return R.string.ui_load_more;
    }

    /**
     * Subclasses call this first and then isItemClickable().
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
        long now = SystemClock.uptimeMillis();
        // The first tap ever is accepted; after that a tap is accepted once 1000 ms have passed.
        // Example: accepted at 5000, a tap at 5600 is rejected and leaves lastClickTime alone, so
        // a tap at 6000 is accepted.
        itemClickable = lastClickTime == 0 || now - lastClickTime >= CLICK_INTERVAL;
        if (itemClickable) {
            lastClickTime = now;
        }
    }

    /**
     * False for a tap that came within a second of the last one accepted.
     */
    public boolean isItemClickable() {
        return itemClickable;
    }

    public ListView getItemListView() {
        return listView;
    }

    public void setEmptyText(int resId) {
        ((TextView) emptyView).setText(resId);
    }

    public ListPagerRequestListener getRequestListener() {
        return requestListener;
    }

    /**
     * Drops the loaded items and asks for the first page. A null listener loads nothing.
     */
    public void reload() {
        // Requires onActivityCreated to have run, since items and adapter are null before it.
        items.clear();
        adapter.notifyDataSetChanged();
        if (requestListener != null) {
            // Set before the call, so an answer delivered during request() can clear it.
            loading = true;
            requestListener.request();
        }
        showState();
    }

    public boolean hasData() {
        return items != null && !items.isEmpty();
    }

    /**
     * Tasks hand each parsed page (a List of E) here.
     */
    public void onLoadFinish(Object data) {
        // Unchecked cast; a page that is not a List throws ClassCastException here.
        onItemsLoaded((List<E>) data);
    }

    public void onItemsLoaded(List<E> data) {
        loading = false;
        // A null page still ends loading and refreshes the footer and empty text.
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        showState();
    }

    /**
     * The message a request ends with (what 200 after a success, else the error code).
     */
    public void handleMessage(Message msg) {
        // Ends the request whatever the message holds; after an error with no items, the empty
        // text shows.
        loading = false;
        showState();
    }

    private void requestNextPage() {
        // Ignored while a request is in flight, with no listener, or when there is no next page,
        // so a footer tap and a scroll stop can't both start one.
        if (!loading && requestListener != null && requestListener.hasNext()) {
            loading = true;
            requestListener.requestNext();
        }
    }

    private void showState() {
        // The footer follows hasNext alone; the empty text shows only when nothing is loading and
        // the list is empty, so it stays hidden during the first load.
        loadMoreView.setVisibility(requestListener != null && requestListener.hasNext() ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!loading && items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
