/*
 * Fetches a captcha from the server and shows it. load sends the request, parse turns the response
 * into a cached drawable and records the session, and onResult puts the drawable on screen and
 * tells the listener. getSession returns null until a response has been parsed.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import com.yaming.httpclient.RequestCallback;
import com.yaming.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;

import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * The code dialog's captcha picture. It asks the server for a captcha (U00101601: "session" and
 * the PNG in "image"), shows it through the Application's bitmap cache and keeps its session.
 */
public class CaptchaImageView extends NetworkedCacheableImageView implements RequestCallback<CacheableBitmapDrawable> {

    private String session;
    private OnImageLoadedListener listener;

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSession() {
        return session;
    }

    public void load(Activity activity, OnImageLoadedListener listener) {
        this.listener = listener;
        new AppHttpRequest<CacheableBitmapDrawable>(activity, this).setApiName("U00101601").send();
    }

    @Override
    public CacheableBitmapDrawable parse(JSONObject json) {
        // The session is stored before the image is decoded, so it is already set even if decoding
        // or caching then fails.
        session = json.optString("session");
        byte[] png = Base64.decode(json.optString("image"), Base64.DEFAULT);
        // The application context must implement BitmapLruCacheListener or this cast throws
        // ClassCastException. Each image is cached under "captcha:" plus its session, so every
        // session gets its own entry.
        return ((BitmapLruCacheListener) getContext().getApplicationContext()).getBitmapCache()
                .put("captcha:" + session, new ByteArrayInputStream(png));
    }

    @Override
    public void onResult(CacheableBitmapDrawable drawable) {
        setImageDrawable(drawable);
        listener.onImageLoaded(drawable);
    }
}
