/*
 * Runs when the captcha image finishes loading: it clears the registration screen's message and
 * copies the captcha view's session into the dialog fragment, where the right-button handler later
 * reads it.
 */
package com.lanrelor.rubik.user;

import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

class CaptchaLoadedListener implements NetworkedCacheableImageView.OnImageLoadedListener {
    final SimpleDialogFragment fragment;

    CaptchaLoadedListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(CacheableBitmapDrawable bitmapDrawable) {
        ((UserRegisterActivity) fragment.getActivity()).onMessage(null);
        fragment.session = fragment.captchaView.getSession();
    }
}
