/*
 * Bound service whose binder answers location queries on demand. Each call picks the newest
 * last-known fix from the enabled providers, then asks the Geocoder for that point's city. Nothing
 * is tracked in the background.
 */
package com.zalvanix.buyerapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

import com.zalvanix.buyerapp.entity.HCLocationEntity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 首页绑定的服务，提供定位
 */
public class HCPollService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder; it keeps no state between calls.
        return new HCServiceBinder();
    }

    public class HCServiceBinder extends Binder {

        /**
         * 最近一次定位和所在城市（如"北京市"，取不到时为null）；没有定位时为null
         */
        public HCLocationEntity getBaiduLocation() {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // getProviders(true) lists only enabled providers; when there are none, the loop is
            // skipped and null is returned.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the fix with the greatest time, whatever its accuracy: a fix at time 2000
                // replaces one at time 1000.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null) {
                return null;
            }
            String cityName = null;
            try {
                // Asks for at most one address, with names in the Chinese locale.
                List<Address> addresses = new Geocoder(HCPollService.this, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    cityName = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // 没有网络时只有经纬度
            }
            // When the geocoder fails or finds nothing, the city stays null and the coordinates
            // are still returned.
            return new HCLocationEntity(cityName, location.getLatitude(), location.getLongitude());
        }
    }
}
