/*
 * Tests PagedItemFragment's paging with local data. NamesFragment wires in a FakeLoader, which
 * only counts request and requestNext calls and answers hasNext from a flag, and a NamesAdapter
 * that shows each string in a one-line row. show attaches the fragment to a bare FragmentActivity
 * and flushes the transaction and the main looper. The tests then feed pages through onLoadFinish
 * and read the ListView rows, the load-more footer (found by its text) and the empty view.
 */
package zj.health.patient.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagedItemFragmentTest {

    static class FakeLoader implements ListPagerRequestListener {
        /**
         * Number of request calls; showing the fragment makes one.
         */
        int firstPages;
        /**
         * Number of requestNext calls, which come from footer clicks.
         */
        int nextPages;
        /**
         * What hasNext answers; tests set it before each onLoadFinish.
         */
        boolean more;

        @Override
        public void request() {
            firstPages++;
        }

        @Override
        public void requestNext() {
            nextPages++;
        }

        @Override
        public boolean hasNext() {
            return more;
        }
    }

    static class NamesAdapter extends FactoryAdapter<String> {
        NamesAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        protected int getItemLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected ViewHolderFactory<String> createViewHolder(final View view) {
            // simple_list_item_1's root view is a TextView, so the row view itself is cast and
            // given the item text.
            return new ViewHolderFactoryAdapter<String>() {
                @Override
                public void bindItem(String item) {
                    ((TextView) view).setText(item);
                }
            };
        }
    }

    public static class NamesFragment extends PagedItemFragment<String> {
        /**
         * Created once with the fragment, so createRequestListener hands back the same instance
         * the test inspects.
         */
        final FakeLoader loader = new FakeLoader();

        @Override
        protected List<String> createItemList() {
            return new ArrayList<String>();
        }

        @Override
        protected ListPagerRequestListener createRequestListener() {
            return loader;
        }

        @Override
        protected FactoryAdapter<String> createAdapter(List<String> items) {
            return new NamesAdapter(getActivity(), items);
        }
    }

    private NamesFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NamesFragment fragment = new NamesFragment();
        // android.R.id.content is the activity's content frame, so the bare activity needs no
        // layout of its own.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions applies the commit now, so the fragment's view exists when
        // show returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Idling runs anything the fragment posted during creation before the first assert.
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // getChildCount covers only the rows currently laid out, and only direct TextView children
        // are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                rows.add(((TextView) child).getText().toString());
            }
        }
        return rows;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pagesAreAppendedWhileTheFooterAsksForMore() {
        NamesFragment fragment = show();
        // Showing the fragment asks for the first page exactly once.
        assertEquals(1, fragment.loader.firstPages);

        // more is set before the page arrives, so the footer is expected to show for this page.
        fragment.loader.more = true;
        fragment.onLoadFinish(new ArrayList<String>(Arrays.asList("a", "b")));
        shadowOf(getMainLooper()).idle();
        ListView list = fragment.getItemListView();
        assertEquals(Arrays.asList("a", "b"), rows(list));
        TextView footer = findText(fragment.getView(), "加载更多");
        assertTrue(footer.isShown());

        // Two clicks in a row give a single requestNext, so repeat clicks while a next page is
        // loading do not ask again.
        footer.performClick();
        footer.performClick();
        assertEquals(1, fragment.loader.nextPages);

        fragment.loader.more = false;
        // The last page, with more now false, is appended after a and b rather than replacing
        // them, and the footer hides.
        fragment.onLoadFinish(new ArrayList<String>(Arrays.asList("c")));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b", "c"), rows(list));
        assertFalse(footer.isShown());
        // The list has rows, so the empty view stays hidden.
        assertFalse(fragment.emptyView.isShown());
    }

    @Test
    public void emptyTextShowsWhenNothingCame() {
        NamesFragment fragment = show();
        // Before any page arrives the empty view is hidden, so it does not show during the first
        // load.
        assertFalse(fragment.emptyView.isShown());

        // With more still false, an empty first page shows the empty text and leaves the footer
        // hidden.
        fragment.onLoadFinish(new ArrayList<String>());
        shadowOf(getMainLooper()).idle();

        assertTrue(fragment.emptyView.isShown());
        assertEquals("暂无数据", ((TextView) fragment.emptyView).getText().toString());
        assertFalse(findText(fragment.getView(), "加载更多").isShown());
    }
}
