/*
 * Stand-in for widget.NetworkedCacheableImageView, which the app's copy of android-bitmapcache
 * had and the served jar (com.github.chrisbanes.bitmapcache:library:2.3) lacks. Rebuilt from its
 * callers on the served jar's BitmapLruCache.
 */
package uk.co.senab.bitmapcache.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.CacheableImageView;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;

/**
 * An image view that shows a picture from a URL. The picture comes from the Application's
 * BitmapLruCache (memory, then disk) or is downloaded into it on a worker thread; the options'
 * placeholder shows meanwhile.
 */
public class NetworkedCacheableImageView extends CacheableImageView {

    /** Implemented by the Application that owns the cache. */
    public interface BitmapLruCacheListener {
        BitmapLruCache getBitmapCache();
    }

    /** Called on the main thread when a load ends: the picture, or null when it failed. */
    public interface OnImageLoadedListener {
        void onImageLoaded(CacheableBitmapDrawable bitmapDrawable);
    }

    private LoadTask currentTask;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows url here; a later call replaces an unfinished one. listener may be null. */
    public void loadImage(String url, PicassoBitmapOptions options, OnImageLoadedListener listener) {
        if (currentTask != null) {
            currentTask.cancel(false);
            currentTask = null;
        }
        BitmapLruCache cache = ((BitmapLruCacheListener) getContext().getApplicationContext()).getBitmapCache();
        CacheableBitmapDrawable cached = TextUtils.isEmpty(url) ? null : cache.getFromMemoryCache(url);
        if (cached != null) {
            setImageDrawable(cached);
            if (listener != null) {
                listener.onImageLoaded(cached);
            }
            return;
        }
        int placeholder = options == null ? 0 : options.getPlaceholder();
        if (placeholder != 0) {
            setImageResource(placeholder);
        } else {
            setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onImageLoaded(null);
            }
            return;
        }
        currentTask = new LoadTask(cache, listener);
        currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private class LoadTask extends AsyncTask<String, Void, CacheableBitmapDrawable> {
        private final BitmapLruCache cache;
        private final OnImageLoadedListener listener;

        LoadTask(BitmapLruCache cache, OnImageLoadedListener listener) {
            this.cache = cache;
            this.listener = listener;
        }

        @Override
        protected CacheableBitmapDrawable doInBackground(String... params) {
            String url = params[0];
            CacheableBitmapDrawable result = cache.get(url);
            if (result != null) {
                return result;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        return cache.put(url, in);
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("NetworkedCacheable", "no image from " + url, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(CacheableBitmapDrawable result) {
            if (currentTask == this) {
                currentTask = null;
            }
            if (result != null) {
                setImageDrawable(result);
            }
            if (listener != null) {
                listener.onImageLoaded(result);
            }
        }
    }
}
