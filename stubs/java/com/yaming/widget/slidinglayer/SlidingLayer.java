/*
 * Stand-in for the maker's widget library (com.yaming.widget.slidinglayer), rebuilt from its
 * callers: a panel laid over other content that slides in from the right and out again. It
 * starts closed (hidden).
 */
package com.yaming.widget.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
    private boolean opened;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnimation) {
        opened = true;
        setVisibility(View.VISIBLE);
        if (smoothAnimation && getWidth() > 0) {
            setTranslationX(getWidth());
            animate().translationX(0).setDuration(250).start();
        }
    }

    public void closeLayer(boolean smoothAnimation) {
        opened = false;
        animate().cancel();
        setTranslationX(0);
        setVisibility(View.GONE);
    }
}
