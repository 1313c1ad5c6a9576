// Stand-in for the Baidu location SDK (its jar can't be had): receives the fixes of LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
