/*
 * Supplies the pages of a swipeable header: one inflated view per entry of a SparseArray of items,
 * showing either a bundled image resource or an image fetched from a URL with a placeholder.
 * instantiateItem hands off to createPageView, which inflates the page, adds it to the container
 * and returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches pages by identity. getCount counts entries, but getItem and
 * createPageView look items up by key, so each position from 0 to getCount()-1 must be a key in
 * the array.
 */
package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.liuzhourenmin.R;

import java.io.Serializable;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

public class HomePagerAdapter extends PagerAdapter {

    /**
     * Data for one page. When imageUrl is null or empty, imageResId is shown instead. Being
     * Serializable, it can be put into a Bundle or Intent extra.
     */
    public static class HomePagerItem implements Serializable {
        public String title;
        public String imageUrl;
        public String summary;
        public String linkUrl;
        public int imageResId;
    }

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * May be null, in which case getCount reports zero pages.
     */
    private SparseArray<HomePagerItem> items;

    public HomePagerAdapter(Context context,
            SparseArray<HomePagerItem> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public HomePagerItem getItem(final int position) {
        // SparseArray.get looks up by key, not by index, and returns null for a missing key.
        return items.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        View view = null;
        // With no items, no view is inflated and null is returned as the page object.
        if (getCount() <= 0) {
            view = null;
        } else {
            view = this.inflater.inflate(R.layout.layout_header_image,
                    container, false);

            NetworkedCacheableImageView mainImageView = (NetworkedCacheableImageView) view
                    .findViewById(R.id.header_image);

            // The click handler only reports the click to CrashTrail and performs no navigation.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomePagerAdapter.class);
                }
            });

            HomePagerItem item = items.get(position);
            // TextUtils.isEmpty is true for null as well as for an empty string, so either case
            // falls back to the bundled resource id.
            if (TextUtils.isEmpty(item.imageUrl)) {
                mainImageView.setImageResource(item.imageResId);
            } else {
                PicassoBitmapOptions picassoBitmapOptions = new PicassoBitmapOptions(
                        mainImageView)
                        .placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_side_main);
                picassoBitmapOptions
                        .recyclePolicy(BitmapLruCache.RecyclePolicy.PRE_HONEYCOMB_ONLY);
                mainImageView.loadImage(item.imageUrl,
                        picassoBitmapOptions, null);
            }

            // The view was inflated with attachToRoot false, so it must be added here; destroyItem
            // later removes the same object.
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Returns null rather than failing when no item exists for the position.
        HomePagerItem item = getItem(position);
        if (item != null) {
            return item.title;
        }
        return null;
    }

}
