/*
 * Builds the tab pages of the article categories. Each page is a list fragment chosen by the class
 * id at the same index, and its tab title comes from the text array. The pager reads count, titles
 * and pages through the three overrides, so both arrays must stay index-aligned.
 */
package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.article.ArticleMultiListFragment;
import com.lanrelor.rubik.article.MedicineListFragment;

/**
 * One page per article category: texts[i] is the tab of class id types[i]. The medicine news
 * class gets the medicine news list, every other class the article list.
 */
public class ArticleCategroyAdapter extends FragmentPagerAdapter {
    /**
     * Class id that selects the medicine news list instead of the general article list.
     */
    private static final int MEDICINE_CLASS_ID = 2;

    private final String[] texts;
    private final int[] types;

    /**
     * types needs at least texts.length entries, because getCount counts texts while getItem
     * indexes types.
     */
    public ArticleCategroyAdapter(FragmentManager fm, String[] texts, int[] types) {
        super(fm);
        this.texts = texts;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        // With types {1, 2, 3}, position 1 gets MedicineListFragment.newInstance(2), and positions
        // 0 and 2 get article lists for ids 1 and 3.
        return types[position] == MEDICINE_CLASS_ID ? MedicineListFragment.newInstance(types[position])
                : ArticleMultiListFragment.newInstance(types[position]);
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return texts[position];
    }
}
