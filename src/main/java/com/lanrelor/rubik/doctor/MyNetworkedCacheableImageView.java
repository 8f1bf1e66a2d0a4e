/*
 * Subclasses the cached network image view with only the two-argument constructor that layout
 * inflation calls, so doctor layouts can name this type in XML.
 */
package com.lanrelor.rubik.doctor;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * The doctor photo view of the doctor layouts: a NetworkedCacheableImageView, also used as a Glide
 * target.
 */
public class MyNetworkedCacheableImageView extends NetworkedCacheableImageView {

    public MyNetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
