/*
 * Stand-in for the Baidu Location SDK (com.baidu.location): the device's position comes from a
 * setting instead of GPS and network.
 */
package com.baidu.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the position given by the setting "baidu_location" ("latitude,longitude[,radius]"):
 * the manifest meta-data of that name, or the system property of that name when it is set. Once
 * started, a fix goes to every listener on the main thread at once and then every scan span.
 * Without a setting no fix is ever reported, as on a device that cannot locate itself.
 */
public class LocationClient {
    public static final String SETTING = "baidu_location";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final String setting;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            // Without a readable position no listener is called at all, whereas the SDK still
            // calls them with a fix whose location type reports the failure.
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                value = info.metaData.getString(SETTING);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        setting = value;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    private BDLocation readLocation() {
        String value = System.getProperty(SETTING, setting);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), radius);
    }
}
