/*
 * Stand-in for the maker's widget library (com.yaming.widget): a ViewPager that turns its pages
 * by itself and keeps a row of dots and a note text in step with the page shown.
 */
package com.yaming.widget.loop.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoLoopViewPager extends ViewPager implements ViewPager.OnPageChangeListener {
    private static final long LOOP_DELAY = 5000;
    public List<ImageView> dots = new ArrayList<>();
    public boolean autoLoop = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, LOOP_DELAY);
        }
    };
    private TextView noteText;
    private int focused;
    private int normal;
    private boolean change;

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(this);
    }

    public void setNoteText(TextView noteText) {
        this.noteText = noteText;
    }

    public void setFocused(int resId) {
        this.focused = resId;
    }

    public void setNormal(int resId) {
        this.normal = resId;
    }

    /** Once set, the dots and the note follow the page shown; the current page is shown now. */
    public void setChange(boolean change) {
        this.change = change;
        if (change) {
            onPageSelected(getCurrentItem());
        }
    }

    public List<ImageView> getDots() {
        return dots;
    }

    public void startLoop() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, LOOP_DELAY);
    }

    public void stopLoop() {
        handler.removeCallbacks(turn);
    }

    @Override
    public void onPageSelected(int position) {
        if (!change) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? focused : normal);
        }
        PagerAdapter adapter = getAdapter();
        if (noteText != null && adapter != null && position < adapter.getCount()) {
            noteText.setText(adapter.getPageTitle(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
