/*
 * Plain stand-in for the Baidu location SDK: a location client. After start() it reports, on the
 * main thread, to every registered listener a BDLocation built from the location setting (see
 * LocationSetting: system properties baidu.location.latitude, baidu.location.longitude,
 * baidu.location.city, baidu.location.address). With no latitude/longitude set the report is a
 * failed one (no city, no address, coordinates 0). stop() cancels reports not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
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
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        if (!LocationSetting.hasFix()) {
            return new BDLocation(0, 0, 0, 0, null, null);
        }
        String city = option.isNeedAddress ? LocationSetting.city() : null;
        String address = option.isNeedAddress ? LocationSetting.address() : null;
        return new BDLocation(LocationSetting.latitude(), LocationSetting.longitude(), 10f, 0f, city, address);
    }
}
