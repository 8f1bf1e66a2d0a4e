/*
 * Pages through an array of image urls, building one zoomable PhotoView per page when the pager
 * asks and removing it when the pager drops that page.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览: one zoomable photo per url, loaded from the network. A null array has no pages.
 */
public class PhotosViewPagerAdapter extends android.support.v4.view.PagerAdapter {
    private final Context context;
    /**
     * The caller's array is kept as is, not copied.
     */
    private final String[] urls;

    public PhotosViewPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // Glide loads the image asynchronously into the view, and the request is tied to the
        // adapter's context.
        Glide.with(context).load(urls[position]).into(photoView);
        // The view itself is returned as the page key, so isViewFromObject can compare by
        // identity.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
