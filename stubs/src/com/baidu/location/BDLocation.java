// Stand-in for the Baidu location SDK (its jar can't be had): a position fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String time;

    BDLocation(double latitude, double longitude, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 定位时间，yyyy-MM-dd HH:mm:ss */
    public String getTime() {
        return time;
    }
}
