/*
 * Pairs a decode with a matching release: loadBitmapDrawable decodes a resource into a drawable
 * bound to the context's resources, and recycle frees that drawable's pixels once the screen that
 * loaded it is done.
 */
package zj.health.patient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Large images decoded on demand and recycled by the screen that loaded them.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static BitmapDrawable loadBitmapDrawable(Context context, int resId) {
        // No decode options are passed, so the whole image is decoded; a null result from
        // decodeResource gives a drawable with no bitmap, which recycle tolerates.
        return new BitmapDrawable(context.getResources(),
                BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * Frees the bitmap; null and already recycled drawables are left alone.
     */
    public static void recycle(BitmapDrawable drawable) {
        if (drawable == null) return;
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
