// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): a device service,
// so a plain stand-in. start() answers, on the caller's looper, with the position the settings
// give: system properties xj.location.lat / xj.location.lng (default: Urumqi, 43.8256 / 87.6168)
// and xj.location.type (the fix's type code; default 161 in network mode, else 61; a code such as
// 62 makes the fix fail). With a scan span of 1000 ms or more it answers again at that interval
// until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(answer);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(answer);
    }

    private BDLocation currentLocation() {
        int defaultType = option.getLocationMode() == LocationClientOption.LocationMode.Battery_Saving
                ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation;
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("xj.location.lat", "43.8256")));
        location.setLongitude(Double.parseDouble(System.getProperty("xj.location.lng", "87.6168")));
        location.setLocType(Integer.parseInt(System.getProperty("xj.location.type", String.valueOf(defaultType))));
        return location;
    }
}
