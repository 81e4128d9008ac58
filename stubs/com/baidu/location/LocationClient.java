package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (com.baidu.location, a device that cannot be had
 * here). start() hands each registered listener a fix on the main looper (posted, as the real fix
 * arrives after start returns), once, or every scan span while started. The fix is this machine's
 * location setting, read from Java system properties at each fix:
 * <ul>
 * <li>duishi.location.city (default 北京)</li>
 * <li>duishi.location.cityCode, Baidu's city code (default 131, Beijing's)</li>
 * <li>duishi.location.latitude / duishi.location.longitude, bd09ll (default 39.915119 / 116.403963)</li>
 * </ul>
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    System.getProperty("duishi.location.city", "北京"),
                    System.getProperty("duishi.location.cityCode", "131"),
                    Double.parseDouble(System.getProperty("duishi.location.latitude", "39.915119")),
                    Double.parseDouble(System.getProperty("duishi.location.longitude", "116.403963")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }
}
