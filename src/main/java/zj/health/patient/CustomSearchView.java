/*
 * Drives a search bar made of an edit field, a search button and a clear button that it finds in
 * the given activity's layout. Each text change shows or hides the clear button, enables or
 * disables the search button, passes the raw text to an optional Filter and, in instant mode, may
 * fire a search. A search from the button trims the text and shows a toast when the result is
 * empty. Otherwise it asks the listener's canSearch before calling onSearch. The setters return
 * this so a caller can chain them.
 */
package zj.health.patient;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.resource.R;
import com.yaming.utils.ViewUtils;

import zj.health.patient.utils.Toaster;

public class CustomSearchView implements TextWatcher {
    EditText editText;
    Button searchButton;
    ImageView quitButton;
    /**
     * When true, every text change the listener accepts triggers onSearch, not just button
     * presses.
     */
    private boolean instantSearch = false;
    private Filter filter;
    /**
     * Zero means unset, in which case the empty-query toast falls back to
     * R.string.search_empty_toast.
     */
    private int emptyMessageRes;
    private OnSearchListener searchListener;

    public CustomSearchView(Activity activity) {
        editText = (EditText) ViewInjector.findById(activity, R.id.search_edit);
        searchButton = (Button) ViewInjector.findById(activity, R.id.search_button);
        quitButton = (ImageView) ViewInjector.findById(activity, R.id.search_quit);
        editText.addTextChangedListener(this);
        // Starts disabled because the field starts empty; afterTextChanged enables it once text
        // appears.
        searchButton.setEnabled(false);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CustomSearchView.class);
                clearText();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // The text is trimmed first, so input such as "   " counts as empty and shows the
                // toast instead of searching.
                if (text.equals("")) {
                    if (emptyMessageRes != 0) {
                        Toaster.show(v.getContext().getApplicationContext(), emptyMessageRes);
                    } else {
                        Toaster.show(v.getContext().getApplicationContext(), R.string.search_empty_toast);
                    }
                } else {
                    // Without a listener a non-empty query is dropped silently.
                    if (searchListener == null) return;
                    if (searchListener.canSearch(text)) {
                        searchListener.onSearch(text);
                    }
                }
            }
        });
    }

    /**
     * Setting a filter also makes the search button visible.
     */
    public CustomSearchView setFilter(Filter filter) {
        this.filter = filter;
        return this.setSearchButtonVisible(true);
    }

    public CustomSearchView setHint(int hint) {
        editText.setHint(hint);
        return this;
    }

    public CustomSearchView setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
        return this;
    }

    public CustomSearchView setEmptyMessage(int res) {
        emptyMessageRes = res;
        return this;
    }

    public CustomSearchView setSearchButtonVisible(boolean visible) {
        ViewUtils.setGone(searchButton, !visible);
        return this;
    }

    public CustomSearchView clearText() {
        // Clearing goes through the TextWatcher: afterTextChanged hides the clear button, disables
        // search and re-runs the filter with an empty string.
        editText.setText(null);
        return this;
    }

    public CustomSearchView setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character; null text clears the field and places the
        // cursor at 0.
        editText.setSelection((text == null) ? 0 : text.length());
        return this;
    }

    /**
     * Same checks as the search button's click listener, usable from any view whose context can
     * show the toast.
     */
    public void onSearchClick(View view) {
        String text = editText.getText().toString().trim();
        if (text.equals("")) {
            if (emptyMessageRes != 0) {
                Toaster.show(view.getContext().getApplicationContext(), emptyMessageRes);
            } else {
                Toaster.show(view.getContext().getApplicationContext(), R.string.search_empty_toast);
            }
        } else {
            if (searchListener == null) return;
            if (searchListener.canSearch(text)) {
                searchListener.onSearch(text);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text hides the clear button and disables search; anything else, even only
        // spaces, shows and enables them.
        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            ViewUtils.setGone(quitButton, false);
            searchButton.setEnabled(true);
        } else {
            ViewUtils.setGone(quitButton, true);
            searchButton.setEnabled(false);
        }

        // The filter gets the untrimmed text on every change, including the empty string after a
        // clear.
        if (null != filter)
            filter.filter(editable.toString());


        // Instant search passes untrimmed text and skips the empty check, so canSearch is the only
        // guard here.
        if (null != searchListener && instantSearch && searchListener.canSearch(editable.toString()))
            searchListener.onSearch(editable.toString());

    }

    public CustomSearchView setInstantSearch(boolean instantSearch) {
        this.instantSearch = instantSearch;
        return this;
    }

    /**
     * canSearch lets the listener reject a keyword; onSearch runs only when it returns true.
     */
    public interface OnSearchListener {
        boolean canSearch(String keyword);

        void onSearch(String keyword);
    }

}
