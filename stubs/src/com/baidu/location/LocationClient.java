// Stand-in for the Baidu location SDK (its jar can't be had): no device is read. start() reports, on
// the main thread, the position that the settings give (LOCATION_LATITUDE / LOCATION_LONGITUDE, which
// system properties of the same names override); without them it reports null (no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import com.obdera.frame.config.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class LocationClient {
    private final Handler handler;
    private BDLocationListener listener;
    private LocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            listener.onReceiveLocation(readLocation());
        }
    };

    public LocationClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    static BDLocation readLocation() {
        Properties config = ConfigManager.getInstance().getProperties();
        String latitude = config.getProperty("LOCATION_LATITUDE");
        String longitude = config.getProperty("LOCATION_LONGITUDE");
        if (latitude == null || longitude == null) {
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), time);
    }
}
