/*
 * Stand-in for PicassoBitmapOptions, which the app's copy of android-bitmapcache had and the
 * served jar (com.github.chrisbanes.bitmapcache:library:2.3) lacks. Rebuilt from its callers.
 */
package uk.co.senab.bitmapcache;

import android.widget.ImageView;

/** How a NetworkedCacheableImageView loads one image: the placeholder shown until it arrives. */
public class PicassoBitmapOptions {
    private int placeholder;
    private BitmapLruCache.RecyclePolicy recyclePolicy;

    /** view: the view the image is for. */
    public PicassoBitmapOptions(ImageView view) {
    }

    /** The drawable shown while loading and when the image can't be had; 0 for none. */
    public PicassoBitmapOptions placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Kept with the options; the cache applies the policy it was built with. */
    public PicassoBitmapOptions recyclePolicy(BitmapLruCache.RecyclePolicy recyclePolicy) {
        this.recyclePolicy = recyclePolicy;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
