/*
 * Stand-in for the maker's widget library (com.yaming.widget.imagemap), rebuilt from its callers.
 */
package com.yaming.widget.imagemap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Card flip between two photos: the shown one turns from {@code from} to {@code to} degrees about
 * its vertical axis and hides, then the other shows and turns from {@code -to} back to
 * {@code from}.
 */
public class AnimationAply {
    private static final long HALF_DURATION = 200;

    public static void rotate(PhotoViewAttacher shown, PhotoViewAttacher hidden, int from, int to) {
        final ImageView out = shown.getImageView();
        final ImageView in = hidden.getImageView();
        ObjectAnimator turnOut = ObjectAnimator.ofFloat(out, "rotationY", from, to);
        final ObjectAnimator turnIn = ObjectAnimator.ofFloat(in, "rotationY", -to, from);
        turnOut.setDuration(HALF_DURATION);
        turnIn.setDuration(HALF_DURATION);
        turnOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.GONE);
                out.setRotationY(0);
                in.setVisibility(View.VISIBLE);
                turnIn.start();
            }
        });
        turnOut.start();
    }
}
