package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's geocoder (com.baidu.mapapi, a network service that cannot
 * be had here). It knows no street names: a reverse geocode answers for the point it is given,
 * with the address "&lt;city&gt; &lt;lat&gt;,&lt;lng&gt;" (the city of this machine's location setting,
 * duishi.location.city, default 北京; see com.baidu.location.LocationClient) and one place at that
 * point. The answer comes on the main looper 300 ms later, as a network round trip would.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String address = String.format(Locale.US, "%s %.6f,%.6f",
                        System.getProperty("duishi.location.city", "北京"), point.latitude, point.longitude);
                PoiInfo place = new PoiInfo();
                place.name = address;
                place.address = address;
                place.location = point;
                List<PoiInfo> places = new ArrayList<PoiInfo>();
                places.add(place);
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, point, places));
            }
        }, 300);
        return true;
    }

    /** Results still on their way are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
